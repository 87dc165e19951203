// Plain stand-in for a renamed internal of Gson (the context type adapters are made in); it does no real work beyond letting the project's code run.
package jsontree;

public class JsonContext {
}

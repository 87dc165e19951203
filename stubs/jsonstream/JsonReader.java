// Plain stand-in for a renamed internal of Gson (its JSON stream reader); it does no real work beyond letting the project's code run.
package jsonstream;

public class JsonReader {
}

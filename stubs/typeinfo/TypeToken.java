// Plain stand-in for a renamed internal of Gson (the description of a type to read or write); it does no real work beyond letting the project's code run.
package typeinfo;

public class TypeToken {
}

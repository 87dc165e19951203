// Plain stand-in for a renamed internal of ML Kit vision common (an image source kind of its usage log); it does no real work beyond letting the project's code run.
package d2;

public enum d4_2 {
    BITMAP
}

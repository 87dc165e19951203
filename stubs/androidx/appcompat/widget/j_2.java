// Plain stand-in for a renamed internal of a library (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package androidx.appcompat.widget;

/** The owner a MultiTaskHelper of kind 9 is built for; l holds its task record. */
public class j_2 {
    public Object l;
}

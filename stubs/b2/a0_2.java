// Plain stand-in for a renamed internal of ML Kit common (the options of a usage logger); it does no real work beyond letting the project's code run.
package b2;

import com.google.android.datatransport.Priority;

/** a library name, b and c two switches of the logger, d the transport priority, e the event type. */
public final class a0_2 {
    public final String a;
    public final Boolean b;
    public final Boolean c;
    public final Priority d;
    public final Integer e;

    public a0_2(String a, Boolean b, Boolean c, Priority d, Integer e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}

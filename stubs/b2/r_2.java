// Plain stand-in for a renamed internal of ML Kit common (the builder of a usage logger's options); it does no real work beyond letting the project's code run.
package b2;

import com.google.android.datatransport.Priority;

/** Fields set one by one; c() builds the options from them. */
public final class r_2 {
    public String a;
    public Boolean b;
    public Boolean c;
    public Priority d;
    public Integer e;

    public final a0_2 c() {
        return new a0_2(this.a, this.b, this.c, this.d, this.e);
    }
}

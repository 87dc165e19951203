// Plain stand-in for a renamed internal of ML Kit vision common (the image details of its usage log); it does no real work beyond letting the project's code run.
package d2;

import androidx.appcompat.widget.z2_2;

/** The details of an input image, as the holder they were collected in gives them. */
public final class e4_2 {
    public final z2_2 details;

    public e4_2(z2_2 details) {
        this.details = details;
    }
}

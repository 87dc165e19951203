// Plain stand-in for a renamed internal of ML Kit vision common (the input image); it does no real work beyond letting the project's code run.
package app.image;

import android.graphics.Bitmap;

/**
 * An image handed to ML Kit: the Bitmap a, its width b and height c, and its rotation d in
 * degrees (0, 90, 180 or 270) as the camera reported it.
 */
public class Frame {
    public final Bitmap a;
    public final int b;
    public final int c;
    public final int d;

    public Frame(Bitmap bitmap, int rotation) {
        this.a = bitmap;
        this.b = bitmap.getWidth();
        this.c = bitmap.getHeight();
        this.d = rotation;
    }
}

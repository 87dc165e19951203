/*
 * Immutable holder of a preview frame's raw bytes with its width and height; the array is stored
 * as given.
 */
package app.camera;

public final class PreviewFrame {
    public final byte[] data;
    public final int width;
    public final int height;

    public PreviewFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}

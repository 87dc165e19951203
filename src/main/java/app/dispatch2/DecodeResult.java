package app.dispatch2;

/**
 * A rendered preview page: the page index that was rendered, the number of pages of the document
 * and the Bitmap (null when nothing could be rendered).
 */
public final class DecodeResult {
    public final int index;
    public final int count;
    public final Object value;

    public DecodeResult(int index, int count, Object value) {
        this.index = index;
        this.count = count;
        this.value = value;
    }
}

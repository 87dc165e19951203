package androidx.appcompat.widget;

import android.content.Context;
import android.os.Bundle;

import app.base.AppLog;
import app.images.ScannedImage;
import app.images.ScannedImageStore;
import app.util.InternalFileStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder used in several roles, picked by how it is built.
 * <ul>
 * <li>{@code new x_2(7, 0)}: the travel-expense scanner state of TabBarActivity (widgetHelper),
 * re-created on logout. d is the checked barcode (a z2_2 with type, value, trip and employee
 * number), f the scanned source image, g its corrected copy, i the ScanResult of the corner
 * detection, i() the store of saved image ids and j() the images selected for the upload.</li>
 * <li>kind 4: the six values of a location listener registration, kept in d to i as given.</li>
 * <li>d to i read as six Long settings (LongSettings), and l(Bundle) as the reply mapper of a
 * messaging task (TaskDispatcher).</li>
 * </ul>
 */
public final class x_2 {
    public final int kind;
    public final int arg;

    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    // Saved scanned image ids ("scannedimages.xml"); created on first use.
    public ScannedImageStore store;
    // ScannedImage objects selected in the gallery for the upload; created on first use.
    public List selected;

    public x_2(int kind, int arg) {
        this.kind = kind;
        this.arg = arg;
    }

    public x_2(Object d, Object e, Object f, Object g, Object h, Object i, int kind) {
        this.kind = kind;
        this.arg = 0;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /**
     * The store of saved image ids. Callers load it before reading and save it after changing it.
     */
    public final ScannedImageStore i() {
        if (this.store == null) {
            this.store = new ScannedImageStore();
        }
        return this.store;
    }

    /**
     * The images selected for the upload, in selection order.
     */
    public final List j() {
        if (this.selected == null) {
            this.selected = new ArrayList();
        }
        return this.selected;
    }

    /**
     * Called after a successful travel-expense upload: the uploaded (selected) images are deleted
     * from "/scannedimages" and from the store, the selection is emptied and the barcode is
     * cleared, so the next upload starts with a new scan.
     */
    public final void e(Context context) {
        List uploaded = j();
        ScannedImageStore imageStore = i();
        imageStore.load(context);
        InternalFileStorage storage = new InternalFileStorage(context);
        for (Object item : uploaded) {
            ScannedImage image = (ScannedImage) item;
            storage.deleteFile(image.fileName, "/scannedimages");
            imageStore.images.remove(image.fileName);
        }
        imageStore.save(context);
        AppLog.logInfo(x_2.class.getName(), "e", uploaded.size() + " uploaded images deleted", null);
        uploaded.clear();
        this.d = null;
    }

    /**
     * Reply mapper of a messaging task: the reply bundle is handed on as it is.
     */
    public final Object l(Bundle result) {
        return result;
    }
}

package androidx.appcompat.widget;

import app.images.ScannerImageGroup;

import installation.PersistedInstallationEntry;
import installation.RegistrationStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holder used in several roles, picked by how it is built.
 * <ul>
 * <li>{@code new z2_2()} as TabBarActivity's widgetHandler: the Circula scanner state, re-created
 * on logout. b_3 is the displayed (source) ScannerImage, c its corrected copy, e the ScanResult of
 * the corner detection, f and g the order number and group id of an order to open in the expense
 * page, g() the store of saved scanner images and h() the images selected or pending for the
 * expense page.</li>
 * <li>{@code new z2_2(type, value)}: a scanned travel-expense barcode. a is the barcode type, b_3
 * the value; after the server check BarcodeValidationTask also fills c check number, d barcode
 * number, e project number, f trip number and g employee number.</li>
 * <li>{@code new z2_2()} with a to g set field by field: the image details of an ML Kit input
 * image log event (PreviewFrameTask).</li>
 * <li>{@code new z2_2(0)}: the values of an installation entry (a id, b_3 status, c auth token,
 * d refresh token, e expiry, f creation time, g error); f() builds the entry.</li>
 * <li>As the container handed to component factories: a, b, i and e return what was stored in
 * components under the class or key asked for.</li>
 * </ul>
 */
public final class z2_2 {
    public int kind;

    public Object a;
    public Object b_3;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    // Saved Circula scanner images ("circulascannedimages.xml"); created on first use.
    public ScannerImageGroup imageGroup;
    // ScannerImage objects selected in the gallery or pending for the expense page; created on
    // first use.
    public List selected;

    // Values of the container role, keyed by class or qualified key.
    public final HashMap components = new HashMap();

    public z2_2() {
    }

    public z2_2(int kind) {
        this.kind = kind;
    }

    public z2_2(String type, String value) {
        this.a = type;
        this.b_3 = value;
    }

    /**
     * The store of saved scanner images. Callers load it before reading its file names.
     */
    public final ScannerImageGroup g() {
        if (this.imageGroup == null) {
            this.imageGroup = new ScannerImageGroup();
        }
        return this.imageGroup;
    }

    /**
     * The selected or pending scanner images, in the order they were added.
     */
    public final List h() {
        if (this.selected == null) {
            this.selected = new ArrayList();
        }
        return this.selected;
    }

    public final void j(Object registrationStatus) {
        this.b_3 = registrationStatus;
    }

    public final PersistedInstallationEntry f() {
        return new PersistedInstallationEntry((String) this.a, (RegistrationStatus) this.b_3, (String) this.c, (String) this.d,
                (Long) this.e, (Long) this.f, (String) this.g);
    }

    public final Object a(Class type) {
        return this.components.get(type);
    }

    public final Object b(Class type) {
        return this.components.get(type);
    }

    public final Set i(Class type) {
        return (Set) this.components.get(type);
    }

    public final Object e(Object key) {
        return this.components.get(key);
    }
}

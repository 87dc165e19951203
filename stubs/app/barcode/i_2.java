// Plain stand-in for a renamed internal of ML Kit barcode scanning (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.barcode;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The source of a detected barcode: a picks the parcel type of b (0 for zzmf, otherwise zzq).
 */
public class i_2 {
    public int a;
    public AbstractSafeParcelable b;
}

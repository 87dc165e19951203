/*
 * Pairs an integer code with a safe-parcelable payload as a LifecycleTask; both fields are fixed
 * at construction.
 */
package app.barcode;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CodedParcelable implements LifecycleTask {
    public final int code;
    public final AbstractSafeParcelable parcelable;

    /**
     * The payload comes first and the code second.
     */
    public CodedParcelable(AbstractSafeParcelable abstractSafeParcelable, int code) {
        this.code = code;
        this.parcelable = abstractSafeParcelable;
    }
}

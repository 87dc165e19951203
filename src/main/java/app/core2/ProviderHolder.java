/*
 * Holds one CodedParcelable, fixed at construction, and exposes it through a LifecycleTask-typed
 * field.
 */
package app.core2;

import app.barcode.CodedParcelable;
import app.barcode.LifecycleTask;

public final class ProviderHolder {

    public final LifecycleTask provider;

    public ProviderHolder(CodedParcelable barcodeFormat) {
        this.provider = barcodeFormat;
    }
}

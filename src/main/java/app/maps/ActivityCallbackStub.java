/*
 * Binder stub holding a MapReadyCallback, which MapViewWrapper.getMapAsync sends to the delegate.
 */
package app.maps;

import app.binder.CallbackStub;

public final class ActivityCallbackStub extends CallbackStub {
    public final MapReadyCallback callback;

    public ActivityCallbackStub(MapReadyCallback mapReadyCallback) {
        this.callback = mapReadyCallback;
    }
}

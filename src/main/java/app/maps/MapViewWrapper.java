/*
 * Holds a map view's container and the delegate it talks to; getMapAsync passes the caller's
 * callback to the delegate through a binder transaction.
 */
package app.maps;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.binder.MapViewDelegate;
import app.ipc.BinderProxy;
import app.parcel.ParcelUtils;

public final class MapViewWrapper {
    public View view;
    public final MapViewDelegate delegate;
    public final ViewGroup container;

    public MapViewWrapper(ViewGroup viewGroup, MapViewDelegate mapViewDelegate) {
        this.delegate = mapViewDelegate;
        if (viewGroup == null) {
            throw new NullPointerException("null reference");
        }
        this.container = viewGroup;
    }

    /**
     * Wraps the callback in a stub, writes the stub into a parcel obtained from the delegate and
     * sends the parcel with transaction code 9; a RemoteException is rethrown wrapped in f_2.
     */
    public final void getMapAsync(MapReadyCallback mapReadyCallback) {
        try {
            BinderProxy proxy = this.delegate;
            ActivityCallbackStub callbackStub = new ActivityCallbackStub(mapReadyCallback);
            Parcel parcel = proxy.obtainParcel();
            ParcelUtils.writeBinder(parcel, callbackStub);
            proxy.transact(parcel, 9);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.f_2(e);
        }
    }
}

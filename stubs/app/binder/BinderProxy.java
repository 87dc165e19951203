// Plain stand-in for a renamed internal of Google Play services base (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.binder;

import android.os.Parcel;
import android.os.RemoteException;

/** Base of binder proxies; it is bound to no service and answers every call with an empty reply. */
public class BinderProxy {
    public Parcel obtainParcel() {
        return Parcel.obtain();
    }

    public Parcel transactAndRead(Parcel request, int code) throws RemoteException {
        request.recycle();
        return Parcel.obtain();
    }
}

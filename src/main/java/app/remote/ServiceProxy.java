/*
 * Client-side proxy that sends Parcel transactions through a wrapped IBinder and hands back the
 * reply parcel, which the caller then reads and recycles.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements RemoteInterface, IInterface {

	public final IBinder remote;

	public ServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	/**
	 * Sends the parcel with the given transaction code, recycles it and returns the reply.
	 */
	public final Parcel transact(Parcel parcel, int code) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flags 0 make this a synchronous call that blocks until the remote side has filled
			// the reply.
			this.remote.transact(code, parcel, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			// The request parcel is recycled on every path, so callers must not touch it after
			// this call.
			parcel.recycle();
		}
		return reply;
	}
}

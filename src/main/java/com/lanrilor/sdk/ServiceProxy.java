/*
 * Minimal IInterface wrapper around the anchor's binder; callers transact on the public binder
 * field directly.
 */
package com.lanrilor.sdk;

import android.os.IBinder;

public final class ServiceProxy
  implements ILanriLorSDKService
{
  public final IBinder binder;
  
  public ServiceProxy(IBinder binder)
  {
    this.binder = binder;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return this.binder;
  }
}

/*
 * Abstract Binder base whose only member is the constant defaultFlags, set to zero.
 */
package com.lanrilor.sdk;

import android.os.Binder;

public abstract class ServiceStub
  extends Binder
  implements ILanriLorSDKService
{
  public static final int defaultFlags;

  static
  {
    defaultFlags = 0;
  }
}

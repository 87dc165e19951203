/*
 * ResultReceiver that logs each result code under the ClientAppInfo tag. It is built without a
 * Handler, so results are delivered on whatever thread sends them.
 */
package com.lanrilor.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;

class ClientAppInfo$ClientInfoReceiver extends ResultReceiver
{
  @Override
  public final void onReceiveResult(int i, Bundle bundle)
  {
    super.onReceiveResult(i, bundle);
    Log.d("ClientAppInfo", " onReceiveResult - resultCode : " + i);
    throw null;
  }

  /**
   * Passes a null Handler to the ResultReceiver constructor.
   */
  protected ClientAppInfo$ClientInfoReceiver()
  {
    super((android.os.Handler) null);
  }
}

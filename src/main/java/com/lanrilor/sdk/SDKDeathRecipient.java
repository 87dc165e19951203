/*
 * Runs when the anchor service's process dies. It unlinks the shared SDKManager.deathRecipient and
 * calls SDKManager.connect to bind again, and only logs a failed reconnect. That reconnect makes a
 * new bind only if SDKManager.service is already null at that moment.
 */
package com.lanrilor.sdk;

import android.os.IBinder;
import android.util.Log;

public final class SDKDeathRecipient
  implements IBinder.DeathRecipient
{
  @Override
  public final void binderDied()
  {
    Log.i("LanriLorSDK", "Inside DeathRecipient.binderDied(). Binder process is killed!! De-Registering the DeathRecipient!!");
    ((ServiceProxy)  SDKManager.service).asBinder().unlinkToDeath(SDKManager.deathRecipient, 0);
    try
    {
      Log.i("LanriLorSDK", "Inside DeathRecipient.binderDied(). Called 'connect' to try and bind again!!");
      SDKManager.connect();
    }
    catch (LanriLorSDKException e)
    {
      Log.e("LanriLorSDK", "Exception when trying to bind again in binderDied() callback!!!" + e);
    }
  }
}

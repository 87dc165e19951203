package com.lanrilor.sdk;

import androidx.appcompat.app.c_2;

/**
 * An exception thrown by the LanriLorSDK.
 *
 */
public final class LanriLorSDKException
  extends Exception
{
  /**
   * The message comes from c_2.c(code); the code itself is not stored.
   */
  public LanriLorSDKException(int code) {
    super(c_2.c(code));
  }
}

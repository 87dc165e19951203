/*
 * Empty binder interface type that ServiceProxy and ServiceStub both implement.
 */
package com.lanrilor.sdk;

import android.os.IInterface;

public abstract interface ILanriLorSDKService
  extends IInterface
{}

// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

import app.binder.BinderProxy;

/** The binder proxy of the install referrer service. */
public class a0_2 extends BinderProxy implements c0_2 {
}

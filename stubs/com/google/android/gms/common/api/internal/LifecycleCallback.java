// Plain stand-in for a renamed internal of Google Play services base (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Lifecycle steps of a fragment-bound callback; each does nothing. */
public class LifecycleCallback {
    public void c(Bundle savedState) {
    }

    public void f() {
    }

    public void d() {
    }

    public void g() {
    }
}

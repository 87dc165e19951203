// Plain stand-in for a renamed internal of Google Play services measurement (Firebase Analytics) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package com.google.android.gms.internal.measurement;

import app.pages.ScannedPages;

import java.util.List;

/** An event evaluator callback, called with its scope and arguments. */
public interface m_2 {
    n_2 a(ScannedPages scope, List arguments);
}

// Plain stand-in for a renamed internal of the try-with-resources desugaring (its choice of suppressed-exception strategy); it does no real work beyond letting the project's code run.
package app.compat;

import app.core.SwitchSuppressionStrategy;
import app.dispatch.AtomicHelper;

/** Every supported Android version has Throwable.addSuppressed, so it is used directly. */
public final class SuppressedCompat {
    public static final AtomicHelper IMPL = new SwitchSuppressionStrategy(1);
}

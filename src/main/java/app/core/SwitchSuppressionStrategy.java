/*
 * strategyId picks how a suppressed throwable is attached: id 0 drops it, and every other id
 * forwards it to Throwable.addSuppressed.
 */
package app.core;

import app.dispatch.AtomicHelper;

public final class SwitchSuppressionStrategy extends AtomicHelper {
    public final int strategyId;

    public SwitchSuppressionStrategy(int i) {
        this.strategyId = i;
    }

    @Override // app.dispatch.AtomicHelper
    public final void addSuppressed(Throwable th, Throwable th2) {
        switch (this.strategyId) {
            case 0:
                // Strategy 0 ignores suppressed throwables.
                break;
            default:
                th.addSuppressed(th2);
                break;
        }
    }
}

/*
 * Holds six optional Long values copied once from a source object's fields d through i.
 */
package app.core;

public final class LongSettings {
    public final Long timeoutMillis;
    public final Long retryLimit;
    public final Long batchSize;
    public final Long sessionTimeout;
    public final Long pollInterval;
    public final Long maxAgeMillis;

    public LongSettings(androidx.appcompat.widget.x_2 source) {
        // A null field passes each cast, but a non-Long value throws ClassCastException here.
        this.timeoutMillis = (Long) source.d;
        this.retryLimit = (Long) source.e;
        this.batchSize = (Long) source.f;
        this.sessionTimeout = (Long) source.g;
        this.pollInterval = (Long) source.h;
        this.maxAgeMillis = (Long) source.i;
    }
}

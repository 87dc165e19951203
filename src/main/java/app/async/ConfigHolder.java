/*
 * Wraps one Firebase Provider given at construction and exposes it unchanged.
 */
package app.async;

public final class ConfigHolder {
    public final com.google.firebase.inject.Provider config;

    public ConfigHolder(com.google.firebase.inject.Provider config) {
        this.config = config;
    }

}

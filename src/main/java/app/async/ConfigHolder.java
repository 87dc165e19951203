package app.async;

/**
 * Keeps the reference it is given; nothing is copied.
 */
public final class ConfigHolder {
    public final h3.a_2 config;

    public ConfigHolder(h3.a_2 config) {
        this.config = config;
    }

}

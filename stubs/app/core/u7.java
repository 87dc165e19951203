// Plain stand-in for a renamed internal of ML Kit barcode scanning (its usage logger); it does no real work beyond letting the project's code run: nothing is logged.
package app.core;

import java.util.HashMap;

/** One logger per library name. */
public final class u7 {
    public static final HashMap loggers = new HashMap();
    public final String libraryName;

    public u7(String libraryName) {
        this.libraryName = libraryName;
    }

    public static synchronized u7 a(String libraryName) {
        u7 logger = (u7) loggers.get(libraryName);
        if (logger == null) {
            logger = new u7(libraryName);
            loggers.put(libraryName, logger);
        }
        return logger;
    }
}

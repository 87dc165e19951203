// Plain stand-in for a renamed internal of ML Kit common (its second usage-log transport); it does no real work beyond letting the project's code run: events are dropped.
package app.core;

import app.core3.MultiTaskHelper;

public final class LogTransportImpl implements LogTransport {
    @Override
    public void setEnabled(MultiTaskHelper event) {
    }
}

// Plain stand-in for a renamed internal of Google Play services clearcut (one log event to send); it does no real work beyond letting the project's code run: send() drops the event.
package app.clearcut;

/** An encoded log event and the client to send it with. */
public final class LogEventRequest {
    public final LoggerClient client;
    public final byte[] event;

    public LogEventRequest(LoggerClient client, byte[] event) {
        this.client = client;
        this.event = event;
    }

    public void send() {
    }
}

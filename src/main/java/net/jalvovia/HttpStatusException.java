/*
 * ApiException whose message is "Http status: " plus the code, so 404 gives "Http status: 404";
 * the reason text is stored separately.
 */
package net.jalvovia;

public final class HttpStatusException extends ApiException {
    public final int statusCode;
    public final String reason;

    public HttpStatusException(int status, String message) {
        super("Http status: " + status, 0);
        this.statusCode = status;
        this.reason = message;
    }
}

package app.net;

/**
 * Names of the request methods that ServerConnection takes as ints: 1 is GET, 2 is POST.
 */
public final class HttpMethodNames {

    private HttpMethodNames() {
    }

    /**
     * Any other value, including 0 for a missing method, gives "null".
     */
    public static String nameOf(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
            default:
                return "null";
        }
    }
}

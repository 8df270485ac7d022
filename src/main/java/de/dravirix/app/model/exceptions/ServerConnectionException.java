package de.dravirix.app.model.exceptions;

/**
 * The server could not be reached or answered with an HTTP error. For busy answers the caller may
 * retry after retryTime seconds.
 */
public class ServerConnectionException extends Exception {

    private final String url;
    private final int httpCode;
    /**
     * Seconds to wait before a retry; -1 when the answer gave no retry time.
     */
    private final int retryTime;

    public ServerConnectionException(String url, int httpCode, int retryTime) {
        super("HTTP " + httpCode + " " + url);
        this.url = url;
        this.httpCode = httpCode;
        this.retryTime = retryTime;
    }

    public ServerConnectionException(String url, int httpCode, String message) {
        // A null message falls back to the code and url, as in the first constructor.
        super(message != null ? message : "HTTP " + httpCode + " " + url);
        this.url = url;
        this.httpCode = httpCode;
        this.retryTime = -1;
    }

    public ServerConnectionException(String url, Throwable cause, String message) {
        super(message != null ? message : String.valueOf(cause), cause);
        this.url = url;
        // Code 0: no HTTP answer was received, only the cause.
        this.httpCode = 0;
        this.retryTime = -1;
    }

    /**
     * Codes worth a retry: the server is busy or unavailable for a while (429, 502, 503, 504).
     */
    public static boolean isErrorDoRetry(int httpCode) {
        return httpCode == 429 || httpCode == 502 || httpCode == 503 || httpCode == 504;
    }
}

package de.dravirix.app.model.exceptions;

/**
 * A connection problem that is shown as a warning, such as a timeout.
 */
public class ServerConnectionExceptionWarn extends ServerConnectionException {

    /**
     * Same fields as the parent; only the type differs, so a caller can show a warning instead.
     */
    public ServerConnectionExceptionWarn(String url, int httpCode, int retryTime) {
        super(url, httpCode, retryTime);
    }

    public ServerConnectionExceptionWarn(String url, Throwable cause, String message) {
        super(url, cause, message);
    }
}

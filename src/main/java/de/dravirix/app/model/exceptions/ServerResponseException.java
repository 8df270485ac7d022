package de.dravirix.app.model.exceptions;

import de.dravirix.app.model.ResponseStatus;

import java.util.Map;

/**
 * The server answered, but not with the result asked for: its status, the url and the response
 * data.
 */
public class ServerResponseException extends Exception {

    private final ResponseStatus status;
    private final String url;
    /**
     * May be null; the map is stored as given, not copied.
     */
    private final Map<String, Object> data;

    public ServerResponseException(ResponseStatus status, String url, Map<String, Object> data) {
        // The message is the status as text, or "null" when the status is null.
        super(String.valueOf(status));
        this.status = status;
        this.url = url;
        this.data = data;
    }

    /**
     * The server's message for the user, if it sent one.
     */
    public String getErrorMsg() {
        return status != null ? status.getErrorMsg() : null;
    }
}

package de.dravirix.app.model.exceptions;

import java.util.Map;

/**
 * An e-ticket request failed with an HTTP code; the response body, where it was JSON, comes along.
 */
public class ETicketServerException extends Exception {

    private final int httpCode;
    /**
     * Null when the body was not JSON; the message carries only the code and the url.
     */
    private final Map<String, Object> response;

    public ETicketServerException(int httpCode, String url, Map<String, Object> response) {
        super("HTTP " + httpCode + " " + url);
        this.httpCode = httpCode;
        this.response = response;
    }
}

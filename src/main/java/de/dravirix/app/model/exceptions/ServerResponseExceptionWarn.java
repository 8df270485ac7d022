package de.dravirix.app.model.exceptions;

import de.dravirix.app.model.ResponseStatus;
import de.dravirix.app.utils.CallbackFunctionalInterface;

import java.util.Map;

/**
 * A server answer shown as a warning. It may carry the callback for the user's answer, the body
 * that was posted (to send again after a login) and whether it came from a data request.
 */
public class ServerResponseExceptionWarn extends ServerResponseException {

    private CallbackFunctionalInterface callback;
    private String postBody;
    /**
     * False unless setFromDataRequest is called; no constructor sets it.
     */
    private boolean fromDataRequest;

    /**
     * Both callback and postBody stay null.
     */
    public ServerResponseExceptionWarn(ResponseStatus status, String url, Map<String, Object> data) {
        super(status, url, data);
    }

    /**
     * Each constructor sets at most one of callback and postBody; the other stays null.
     */
    public ServerResponseExceptionWarn(ResponseStatus status, String url, CallbackFunctionalInterface callback, Map<String, Object> data) {
        super(status, url, data);
        this.callback = callback;
    }

    public ServerResponseExceptionWarn(ResponseStatus status, String url, String postBody, Map<String, Object> data) {
        super(status, url, data);
        this.postBody = postBody;
    }

    public void setFromDataRequest(boolean fromDataRequest) {
        this.fromDataRequest = fromDataRequest;
    }
}

package de.dravirix.app.model.exceptions;

import de.dravirix.app.model.ResponseStatus;

import java.util.List;
import java.util.Map;

/**
 * The server sends the app elsewhere: to the url, or along the routing list.
 */
public class ServerResponseRedirectException extends ServerResponseException {

    /**
     * Stored as given and not checked: null is accepted, and later changes to the list show here.
     */
    private final List<Object> routingList;

    public ServerResponseRedirectException(ResponseStatus status, String url, List<Object> routingList, Map<String, Object> data) {
        super(status, url, data);
        this.routingList = routingList;
    }
}

package de.dravirix.app.model.exceptions;

import de.dravirix.app.model.ResponseStatus;

import java.util.Map;

/**
 * The server limits access for now; it names the url to go on with later and the template with
 * its model to show meanwhile.
 */
public class ServerResponseCapacityControlExceptionWarn extends ServerResponseExceptionWarn {

    private final String template;
    private final Map<String, Object> model;

    /**
     * template and model are kept apart from data; the url passed up is the one to go on with
     * later.
     */
    public ServerResponseCapacityControlExceptionWarn(ResponseStatus status, String url, String template, Map<String, Object> model, Map<String, Object> data) {
        super(status, url, data);
        this.template = template;
        this.model = model;
    }
}

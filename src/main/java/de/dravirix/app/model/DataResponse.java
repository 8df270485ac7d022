/*
 * Holds a server response whose fields have no setters in this class. The response is classified
 * by comparing its status text with the STATE_ constants. Each isX method checks one state, and
 * isRedirect groups three of them. With no status, every check answers false.
 */
package de.dravirix.app.model;

import java.util.List;
import java.util.Map;

/**
 * A JSON response of the server: its status, the data asked for, the server's update sequence
 * and, depending on the state, a redirect url, a routing list or a template with its model.
 */
public class DataResponse {

    /**
     * Status texts are matched exactly, case included.
     */
    public static final String STATE_OK = "STATE_OK";
    public static final String STATE_REDIRECT = "STATE_REDIRECT";
    public static final String STATE_REDIRECT_ROUTING = "STATE_REDIRECT_ROUTING";
    public static final String STATE_ACCOUNT_NOT_CONNECTED = "STATE_ACCOUNT_NOT_CONNECTED";
    public static final String STATE_ATTACH_USER_TO_UPS = "STATE_ATTACH_USER_TO_UPS";
    public static final String STATE_REPEATABLE_ERROR = "STATE_REPEATABLE_ERROR";
    public static final String STATE_LOGIN_REQUIRED = "STATE_LOGIN_REQUIRED";
    public static final String STATE_CAPACITY_CONTROL = "STATE_CAPACITY_CONTROL";
    public static final String STATE_RENEW_TOKEN = "STATE_RENEW_TOKEN";
    public static final String STATE_REINITIALIZE = "STATE_REINITIALIZE";

    /**
     * May be null, in which case getStatusText returns null and no state check matches.
     */
    private ResponseStatus status;
    private Object data;
    private Map<String, Integer> updateSequence;
    private List<Object> routingList;
    private String httpUrl;
    private String template;
    private Map<String, Object> model;

    public ResponseStatus getStatus() {
        return status;
    }

    public String getStatusText() {
        return status != null ? status.getText() : null;
    }

    /**
     * Calls equals on the constant, so a null status text yields false and does not throw.
     */
    private boolean isState(String state) {
        return state.equals(getStatusText());
    }

    public boolean isOk() {
        return isState(STATE_OK);
    }

    /**
     * Plain redirects, routing redirects and unconnected accounts all count here. A routing
     * response therefore answers true both here and in isRedirectRouting, so test
     * isRedirectRouting first to tell the two apart.
     */
    public boolean isRedirect() {
        return isState(STATE_REDIRECT) || isRedirectRouting() || isState(STATE_ACCOUNT_NOT_CONNECTED);
    }

    public boolean isRedirectRouting() {
        return isState(STATE_REDIRECT_ROUTING);
    }

    public boolean isAttachUserToUPSError() {
        return isState(STATE_ATTACH_USER_TO_UPS);
    }

    public boolean isRepeatableError() {
        return isState(STATE_REPEATABLE_ERROR);
    }

    public boolean isLoginRequired() {
        return isState(STATE_LOGIN_REQUIRED);
    }

    public boolean isCapacityControl() {
        return isState(STATE_CAPACITY_CONTROL);
    }

    public boolean isReNewToken() {
        return isState(STATE_RENEW_TOKEN);
    }

    public boolean isReinitialize() {
        return isState(STATE_REINITIALIZE);
    }

    public Object getData() {
        return data;
    }

    public Map<String, Integer> getUpdateSequence() {
        return updateSequence;
    }

    public List<Object> getRoutingList() {
        return routingList;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getTemplate() {
        return template;
    }

    public Map<String, Object> getModel() {
        return model;
    }
}

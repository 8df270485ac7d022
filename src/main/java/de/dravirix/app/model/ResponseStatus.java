package de.dravirix.app.model;

import de.dravirix.app.utils.StringUtil;

/**
 * Status part of a server response: a code (2xx when the request did what it was asked), the
 * response state as text (STATE_OK, STATE_REDIRECT, ...), an error message for the user and the
 * hash of the server's current macro set.
 */
public class ResponseStatus {

    private int code;
    private String text;
    private String errorMsg;
    /**
     * The constructor never sets this.
     */
    private String macroHash;

    public ResponseStatus(int code, String text, String errorMsg) {
        this.code = code;
        this.text = text;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccessful() {
        // Only 200 to 299 count, e.g. 204 is true and 304 is false.
        return code >= 200 && code < 300;
    }

    public String getText() {
        return text;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean hasErrorMsg() {
        return StringUtil.isNotEmpty(errorMsg);
    }

    public String getMacroHash() {
        return macroHash;
    }

    public void resetMacroHash() {
        macroHash = null;
    }

    @Override
    public String toString() {
        // Leaves out the macro hash.
        return "ResponseStatus{" + code + ", " + text + ", " + errorMsg + "}";
    }
}

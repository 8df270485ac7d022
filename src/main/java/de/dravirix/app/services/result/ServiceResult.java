package de.dravirix.app.services.result;

/**
 * Outcome of a service call: a code (CODE_OK for success) and a text.
 */
public class ServiceResult {

    /**
     * Any other code is not a success.
     */
    public static final int CODE_OK = 0;

    private final int code;
    private final String text;

    public ServiceResult(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "ServiceResult{" + code + ", " + text + "}";
    }
}

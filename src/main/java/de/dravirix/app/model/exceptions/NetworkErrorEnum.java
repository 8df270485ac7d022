package de.dravirix.app.model.exceptions;

/**
 * Kinds of network errors, each shown with its own error page.
 */
public enum NetworkErrorEnum {
    /**
     * Renaming a constant changes the text that name() and valueOf() use.
     */
    RETRY,
    SAFETYNET_ERROR,
    UNKOWN_RETRY,
    NO_NETWORK_RETRY,
    NO_RETRY
}

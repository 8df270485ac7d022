package de.dravirix.app.utils;

/**
 * Answer of the user to a warning: cancel is true when the warning was dismissed with cancel.
 */
@FunctionalInterface
public interface CallbackFunctionalInterface {
    /**
     * false means the warning was accepted rather than cancelled.
     */
    void call(boolean cancel);
}

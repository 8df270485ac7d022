package de.dravirix.app.scripting.parser;

/**
 * A script that cannot be parsed or run: a syntax error, an unknown command, or a command called
 * with the wrong arguments.
 */
public class ScriptingException extends Exception {

    public ScriptingException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is reported with this one.
     */
    public ScriptingException(String message, Throwable cause) {
        super(message, cause);
    }
}

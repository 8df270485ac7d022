package de.dravirix.app.scripting;

/**
 * The environment that scripts run in.
 */
public class Environment {

    /**
     * The value a script gets where a call has no result.
     */
    public static final Object NULL_OBJ = new Object();
}

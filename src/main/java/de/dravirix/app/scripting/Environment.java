package de.dravirix.app.scripting;

import android.content.Context;

import de.dravirix.app.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * The environment that scripts run in: the screen's context, the component whose script runs,
 * and the values that the script names and that commands set.
 */
public class Environment {

    /**
     * The value a script gets where a call has no result.
     */
    public static final Object NULL_OBJ = new Object();

    private final Context context;
    private final Component component;
    private final Map<String, Object> values = new HashMap<>();

    public Environment(Context context, Component component) {
        this.context = context;
        this.component = component;
    }

    /**
     * False for both null and NULL_OBJ, so Java null and a script's missing value count alike.
     * NULL_OBJ is compared by identity.
     */
    public static boolean isNotNull(Object value) {
        return value != null && value != NULL_OBJ;
    }

    public Context getContext() {
        return context;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * The value under the name, or NULL_OBJ when there is none.
     */
    public Object getValue(String name) {
        // A name set to null also reads back as NULL_OBJ, the same as a name never set.
        Object value = values.get(name);
        return value != null ? value : NULL_OBJ;
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }
}

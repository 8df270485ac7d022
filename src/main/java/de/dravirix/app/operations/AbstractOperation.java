/*
 * Base of the script commands. Each subclass implements execute, gets its argument expressions
 * unevaluated and evaluates them against the environment itself. The constructor fills the
 * protected service fields through the application component. checkArgs validates the argument
 * count, and the toX helpers convert evaluated values to the needed type or throw TypeError naming
 * what was expected.
 */
package de.dravirix.app.operations;

import android.content.Context;

import de.dravirix.app.Component;
import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.StateService;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A script command. The call expression creates it; its constructors inject it. It evaluates the
 * argument expressions that it needs itself.
 */
public abstract class AbstractOperation {

    /**
     * Set by the injection in the constructor, so subclasses can use them once the base
     * constructor has run.
     */
    @Inject protected Context appContext;
    @Inject protected RxBus bus;
    @Inject protected L10NService l10NService;
    @Inject protected StateService stateService;
    @Inject protected NativeViewBuildService nativeViewBuildService;
    @Inject protected MacroRegistry macroRegistry;
    @Inject protected StyleRegistry styleRegistry;

    public AbstractOperation() {
        // Runs before any subclass constructor body. A subclass with injected fields of its own
        // injects itself again, as NumberOperation does.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    public abstract Object execute(Expression[] args, Environment env) throws ScriptingException;

    protected void checkArgs(Expression[] args, int count) throws ScriptingException {
        checkArgs(args, count, count);
    }

    /**
     * Both bounds are inclusive. The message takes the command's name from its OperationName
     * annotation, so calling classes need one. For example, min 1, max 2 and three arguments gives
     * "number takes 1 to 2 arguments, not 3".
     */
    protected void checkArgs(Expression[] args, int min, int max) throws ScriptingException {
        if (args.length < min || args.length > max) {
            throw new ScriptingException(getClass().getAnnotation(OperationName.class).value() + " takes "
                    + (min == max ? String.valueOf(min) : min + " to " + max) + " arguments, not " + args.length);
        }
    }

    /**
     * The text of a string, number or boolean; null for no value.
     */
    protected String toString(Object value) throws TypeError {
        // Environment.isNotNull decides what counts as no value, and no value yields null here,
        // not an error.
        if (!Environment.isNotNull(value)) {
            return null;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            // Integer 3 gives "3" but Double 3.0 gives "3.0", since String.valueOf keeps the
            // value's own type.
            return String.valueOf(value);
        }
        throw new TypeError("text", value);
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> toObject(Object value) throws TypeError {
        if (value instanceof Map) {
            // The cast is unchecked: the map's keys are not checked to be strings.
            return (Map<String, Object>) value;
        }
        throw new TypeError("object", value);
    }

    @SuppressWarnings("unchecked")
    protected List<Object> toArray(Object value) throws TypeError {
        if (value instanceof List) {
            return (List<Object>) value;
        }
        throw new TypeError("array", value);
    }

    protected Boolean toBoolean(Object value) throws TypeError {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Only "true", in any case, gives true. Any other text, the empty one included, gives
            // false and never an error.
            return Boolean.valueOf((String) value);
        }
        throw new TypeError("boolean", value);
    }

    protected Component getComponent(Environment env) {
        return env.getComponent();
    }

    protected Context getContext(Environment env) {
        return env.getContext();
    }

    /**
     * What makes the loaded response invalid: the status text of a response that brought no data,
     * or "Null" when the data is there.
     */
    protected String matchInvalidDataResponseToString(Object response) {
        // A DataResponse without a status gives "null" through String.valueOf. Anything else, null
        // included, gives "Null".
        if (response instanceof DataResponse) {
            return String.valueOf(((DataResponse) response).getStatusText());
        }
        return "Null";
    }

    /**
     * A value of the wrong type for the command.
     */
    public static class TypeError extends ScriptingException {

        public TypeError(String expected, Object value) {
            // For example, "number expected, not null", or "text expected, not ArrayList" for a
            // list.
            super(expected + " expected, not " + (value == null ? "null" : value.getClass().getSimpleName()));
        }
    }
}

/*
 * Script operation that returns false when the second argument, taken as a string, equals an
 * element of the list given as first argument, and true in every other case, including a non-list
 * first argument or a TypeError.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.utils.Log;

import java.util.List;

/**
 * checks for the availability of a given attribute in an list attribute
 */
@OperationName("checkEditableholder")
public class CheckEditableOperation extends AbstractOperation {
    private static final String TAG = "CheckEditableOperation";

    @Override
    public Object execute(Expression[] args, Environment env) throws ScriptingException {
        checkArgs(args, 2);
        try {
            Object obj = args[0].evaluate(env);
            if (obj != null && obj instanceof List){
                List<Object> array = toArray(obj);

                String value = toString(args[1].evaluate(env));

                // equals is called on the string, so only equal String elements match: value "a"
                // with list ["a", 1] gives false, while value "1" with list [1] gives true.
                if (array != null && value != null){
                    for (Object o : array) {
                        if (value.equals(o)){
                            return false;
                        }
                    }
                }
            }
        } catch (TypeError e) {
            // After logging, control falls through to the final true.
            Log.e(TAG, "Error  " + toString(args[1].evaluate(env)));
        }
        return true;
    }
}

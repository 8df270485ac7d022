/*
 * Script command that evaluates its one argument, turns the value into text and lowercases it with
 * the injected locale. The constructor's injection call must run before execute reads that locale.
 */
package de.dravirix.app.operations.builtin;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The text in lower case, by the rules of the app's locale.
 */
@OperationName("lowercaseString")
public class LowercaseStringOperation extends AbstractOperation {

    @Inject
    Locale locale;

    public LowercaseStringOperation() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public Object execute(Expression[] args, Environment env) throws ScriptingException {
        checkArgs(args, 1);
        String text = toString(args[0].evaluate(env));
        // A null text gives the script's null object. The locale changes the result: under Turkish
        // rules "I" lowers to a dotless "ı", not to "i".
        return text != null ? text.toLowerCase(locale) : Environment.NULL_OBJ;
    }
}

/*
 * Script command "number" that formats its single argument in the injected locale. No value as
 * argument gives the environment's null object.
 */
package de.dravirix.app.operations;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The number written as the app's locale writes numbers.
 */
@OperationName("number")
public class NumberOperation extends AbstractOperation {

    @Inject
    Locale locale;

    public NumberOperation() {
        // Injects again after the base constructor, to set the locale field that the injection for
        // the base type leaves out.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public Object execute(Expression[] args, Environment env) throws ScriptingException {
        checkArgs(args, 1);
        String number = toString(args[0].evaluate(env));
        if (number == null) {
            return Environment.NULL_OBJ;
        }
        try {
            // The text is parsed as a double, then grouped and rounded by the locale's default
            // number format. For example, "1234.5678" becomes "1,234.568" in an English locale and
            // "1.234,568" in a German one. Text that is no number throws TypeError.
            return NumberFormat.getInstance(locale).format(Double.parseDouble(number));
        } catch (NumberFormatException e) {
            throw new TypeError("number", number);
        }
    }
}

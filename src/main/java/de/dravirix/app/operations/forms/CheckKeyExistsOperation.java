/*
 * Script operation registered as checkKeyExists that checks nothing: after the argument check it
 * returns a Flowable that fails as soon as it is subscribed to.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

import io.reactivex.Flowable;

@OperationName("checkKeyExists")
public class CheckKeyExistsOperation extends AbstractOperation {


    @Override
    public Object execute(Expression[] args, Environment env) throws ScriptingException {
        // The argument check still runs first; Flowable.error with a supplier creates a fresh
        // Exception for each subscriber.
        checkArgs(args, 2, 4);
        // always answers with an error
        return Flowable.error(Exception::new);
    }

}

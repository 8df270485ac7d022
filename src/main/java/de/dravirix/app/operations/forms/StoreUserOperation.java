/*
 * Script operation storeUser that saves login credentials taken from a map argument and yields a
 * one-element Flowable of true.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

import io.reactivex.Flowable;

import java.util.Map;

@OperationName("storeUser")
public class StoreUserOperation extends AbstractUserOperation {

    @Override
    public Object execute(Expression[] args, Environment environment) throws ScriptingException {
        // Exactly one argument is accepted: an expression evaluating to a map with optional email
        // and password keys.
        checkArgs(args, 1);

        Object param = args[0].evaluate(environment);

        Map<String, Object> userData = toObject(param);

        // Values missing from the given map fall back to the stored credentials
        String password = userData.containsKey("password") ? toString(userData.get("password")) : loginService.getPassword();
        String username = userData.containsKey("email") ? toString(userData.get("email")) : loginService.getEmail();

        // Example: a map holding only email "x" keeps the stored password and saves x with it.
        loginService.saveLoginCredentials(username, password);

        return Flowable.just(true) ;
    }
}

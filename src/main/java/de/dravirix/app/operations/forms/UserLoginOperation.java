/*
 * Script operation userLogin that resolves credentials, calls loginService.doLogin and, for each
 * result, records the login and returns its text.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

@OperationName(value="userLogin")
public class UserLoginOperation extends AbstractUserOperation {

    public static final String TAG = "UserLoginOperation";


    @Override
    public Object execute(Expression[] args, Environment environment) throws ScriptingException {
        // Three arguments are endpoint, username and password; an optional fourth is a flag passed
        // on to doLogin as saveLogin.
        checkArgs(args, 3, 4);

        String endpoint = toString(args[0].evaluate(environment));

        Object evaluateUsername = args[1].evaluate(environment);
        Object evaluatePassword = args[2].evaluate(environment);

        String username = "";
        String password = "";

        // A null username or password stays an empty string rather than reaching toString.
        if (Environment.isNotNull(evaluateUsername)) {
            username = toString(args[1].evaluate(environment));
        }

        if (Environment.isNotNull(evaluatePassword)) {
            password = toString(args[2].evaluate(environment));
        }


        // If either value is empty and fingerprint data is stored, both are replaced: username "a"
        // with a null password turns into the fingerprint username and password.
        if (username.isEmpty() || password.isEmpty()) {
            if(loginService.isLoginFingerprintInformationAvailable()) {
                username = loginService.getUsernameFingerprint();
                password = loginService.getPasswordFingerprint();
            }
        }


        // The argument count selects the doLogin overload; both branches map results the same way.
        if(args.length == 4){
            Boolean saveLogin =  toBoolean(args[3].evaluate(environment));
            return loginService.doLogin(endpoint, username, password, saveLogin)
                    .map(serviceResult -> {
                        loginSuccess(serviceResult);
                        return serviceResultText(serviceResult);
                    });
        }else{
            return loginService.doLogin(endpoint, username, password)
                    .map(serviceResult -> {
                        loginSuccess(serviceResult);
                        return serviceResultText(serviceResult);
                    });
        }
    }
}

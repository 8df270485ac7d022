/*
 * Script operation userDetachSSO that builds a detach request from an email and a list of SSO
 * mappings and returns the result of loginService.doSSODetach.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@OperationName(value="userDetachSSO")
public class UserDetachSSO extends AbstractUserOperation {

    public static final String TAG = "UserDetachSSO";


    @Override
    public Object execute(Expression[] args, Environment environment) throws ScriptingException {
        // Arguments are the endpoint, a list of mapping entries and the web email address.
        checkArgs(args, 3);

        String endpoint = toString(args[0].evaluate(environment));

        Object evaluate1 = args[1].evaluate(environment);
        List<Object> arrayEntries = toArray(evaluate1);

        String emailAdress = toString(args[2].evaluate(environment));

        Map<String, Object> loginData = new HashMap<>();

        loginData.put("webEmail", emailAdress);


        // Only the first Facebook mapping is sent for detaching
        for (Object object: arrayEntries) {
            // Entries that are not maps are skipped; if no entry names FACEBOOK, the request
            // carries only webEmail.
            if(object instanceof Map<?, ?>) {
                Map<String, Object> map = (Map<String, Object>)object;
                // The provider name is compared with equals, so case matters: "facebook" does not
                // match.
                if(map.get("ssoProviderName") !=null && map.get("ssoProviderName").equals("FACEBOOK")){

                    loginData.put("ssoProviderName", map.get("ssoProviderName"));
                    loginData.put("ssoIdentifier", map.get("ssoIdentifier"));
                    break;
                }
            }
        }



        return loginService.doSSODetach(endpoint, loginData);
    }
}

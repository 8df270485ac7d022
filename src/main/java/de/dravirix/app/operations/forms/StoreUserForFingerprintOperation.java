/*
 * Script operation that starts biometric authentication and hands it a callback that saves the
 * current login credentials for fingerprint use. An optional first argument becomes the prompt
 * subtitle.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.biometric.BiometricManager;

import javax.inject.Inject;

@OperationName("storeUserForFingerprint")
public class StoreUserForFingerprintOperation extends AbstractUserOperation {

    @Inject
    BiometricManager biometricManager;

    public StoreUserForFingerprintOperation() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }


    @Override
    public Object execute(Expression[] args, Environment env) throws ScriptingException {

        // Zero or one argument is allowed; with none, subTitle stays null and is passed to
        // authenticate as null.
        checkArgs(args, 0, 1);
        String subTitle = null;
        if (args.length > 0) {
            subTitle = toString(args[0].evaluate(env));
        }
        // Credentials are saved only from inside the callback; this method returns true whatever
        // the outcome of authenticate.
        biometricManager.authenticate(getContext(env),
                () -> loginService.saveLoginCredentialsForFingerprint(), subTitle, env);

        return true;

    }

}

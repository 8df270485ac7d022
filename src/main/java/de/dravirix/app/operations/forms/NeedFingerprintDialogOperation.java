/*
 * Script operation that tells whether a fingerprint dialog is needed: true only when biometrics
 * are supported, a user is logged in and the login service reports valid fingerprint credentials;
 * false otherwise.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.biometric.BiometricUtils;

import javax.inject.Inject;

@OperationName("needFingerprintDialog")
public class NeedFingerprintDialogOperation extends AbstractUserOperation {

    @Inject
    BiometricUtils biometricUtils;


    public NeedFingerprintDialogOperation() {
        // Self-injection here sets biometricUtils together with the inherited state and login
        // services before any execute call.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public Object execute(Expression[] args, Environment env) throws ScriptingException {

        checkArgs(args, 0);
        // The support check comes first, so on devices without biometrics neither login state nor
        // stored credentials are consulted.
        if (!biometricUtils.isSupported()) {
            return false;
        }

        if (stateService.isLoggedIn()) {
            return loginService.hasValidFingerprintCredentials();
        } else {
            return false;
        }

    }

}

package de.dravirix.app.operations.forms;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.services.FacebookService;
import de.dravirix.app.services.LoginService;
import de.dravirix.app.services.TimerService;
import de.dravirix.app.services.result.ServiceResult;

import javax.inject.Inject;

/**
 * A command of the user's account: login, registration and the sign-in services.
 */
public abstract class AbstractUserOperation extends AbstractOperation {

    @Inject protected FacebookService facebookService;
    @Inject protected LoginService loginService;
    @Inject protected TimerService timerService;

    public AbstractUserOperation() {
        // Injects the three user services; the same call sets the shared fields again.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    /**
     * After a successful login the user is logged in, and the session is kept.
     */
    protected void loginSuccess(ServiceResult result) {
        // Any other code leaves the timer and the logged-in state as they are.
        if (result.getCode() == ServiceResult.CODE_OK) {
            loginService.startTimer(false);
            stateService.updateLoggedInState(true);
        }
    }

    /**
     * What the script gets of the service's result: its text.
     */
    protected String serviceResultText(ServiceResult result) {
        return result.getText();
    }
}

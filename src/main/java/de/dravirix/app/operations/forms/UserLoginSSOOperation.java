/*
 * Script operation userLoginSSO that starts the Facebook SSO sequence as a login, with the
 * endpoint taken from ContextService under the key userloginsso.
 */
package de.dravirix.app.operations.forms;

import android.content.Context;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.utils.Log;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@OperationName(value="userLoginSSO")
public class UserLoginSSOOperation extends AbstractUserOperation {

    @Inject
    ContextService contextService;

    /**
     * Injects itself through the application component at construction, so contextService is set
     * before execute runs.
     */
    public UserLoginSSOOperation() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public Object execute(Expression[] args, Environment environment) throws ScriptingException {
        checkArgs(args, 0);

        try {
            final Context context = getContext(environment);
            // Passing false as the first flag makes this a login, and each result goes through
            // loginSuccess; results are buffered under backpressure rather than dropped when the
            // mapping falls behind.
            return facebookService.startSSOAttachSequence(false, context, contextService.getUrl("userloginsso"), null)
                    .observeOn(Log.androidMainScheduler())
                    .subscribeOn(Schedulers.newThread())
                    .onBackpressureBuffer()
                    .map(serviceResult -> {
                        loginSuccess(serviceResult);
                        return serviceResultText(serviceResult);
                    });
        } catch (Exception | AssertionError e) {
            Log.e(getClass().getSimpleName(), "userLoginSSO", e);
        }
        // Setup failures still yield a Flowable, holding a fixed text.
        return Flowable.just("faild !");
    }
}

/*
 * Script operation userAttachSSO that starts the Facebook SSO sequence against an endpoint and
 * maps each service result to its text.
 */
package de.dravirix.app.operations.forms;

import android.content.Context;

import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.utils.Log;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

@OperationName("userAttachSSO")
public class UserAttachSSO extends AbstractUserOperation {
    public static final String TAG = "UserAttachSSO";

    @Override
    public Object execute(Expression[] args, Environment environment) throws ScriptingException {
        checkArgs(args, 1, 2);

        try {
            final String endpoint = toString(args[0].evaluate(environment));
            final Context context = getContext(environment);


            // One argument means an SSO login; a second argument, evaluated to a map of optional
            // parameters, turns the login flag off, and only then is loginSuccess called on the
            // result.
            final boolean isSSOLogin = args.length != 2;
            Map<String, Object> optionalParameters = null;

            if (args.length == 2) {
                Object evaluate = args[1].evaluate(environment);
                optionalParameters = toObject(evaluate);
            }

            // The work is subscribed on a new thread and the mapping runs on the scheduler from
            // Log.androidMainScheduler().
            return facebookService.startSSOAttachSequence(isSSOLogin, context, endpoint, optionalParameters)
                    .observeOn(Log.androidMainScheduler())
                    .subscribeOn(Schedulers.newThread())
                    .map(serviceResult -> {
                        if (!isSSOLogin)  loginSuccess(serviceResult);
                        return serviceResultText(serviceResult);
                    });
        } catch (Exception | AssertionError e) {
            Log.e(getClass().getSimpleName(), "userAttachSSO", e);
        }
        // Reached only when setting up the stream throws; the caller then gets a plain string
        // instead of a Flowable.
        return "faild";
    }
}

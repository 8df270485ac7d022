/*
 * Script operation registered as "rxStartActivity". It evaluates one or two arguments to strings
 * and, when the environment's context is a ComponentContentInterface, delegates to
 * rxStartActivityForResult and returns that result. For any other context it starts nothing and
 * returns a Flowable emitting true. Instances inject themselves in the constructor through the
 * application component.
 */
package de.dravirix.app.operations;

import android.content.Context;

import de.dravirix.app.activities.contexthandler.ComponentContentInterface;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.consent.ConsentService;

import io.reactivex.Flowable;

import javax.inject.Inject;

@OperationName("rxStartActivity")
public class RxStartActivityOperation extends AbstractOperation {

    @Inject
    ConsentService consentService;

    public RxStartActivityOperation() {
        // The application component must already exist when this constructor runs, since injection
        // happens here and not when the operation is first used.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public Object execute(Expression[] expressionList, Environment environment) throws ScriptingException {

        checkArgs(expressionList, 1, 2);

        String activityName = toString(expressionList[0].evaluate(environment));
        // the second argument is optional
        String requestData = expressionList.length > 1 ? toString(expressionList[1].evaluate(environment)) : null;

        Context context = getContext(environment);
        if (context instanceof ComponentContentInterface) {
            return ((ComponentContentInterface)context).rxStartActivityForResult(environment, activityName, requestData);
        }

        // Reached when the context is not a ComponentContentInterface, including when getContext
        // yields null, because instanceof is false for null.
        return Flowable.just(true);
    }
}

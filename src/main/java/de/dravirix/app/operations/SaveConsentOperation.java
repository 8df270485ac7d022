/*
 * Script operation registered as "saveConsent". It evaluates only its first argument to a string
 * and passes it to ConsentService.save. It then returns a Flowable emitting true. The service is
 * injected in the constructor through the application component.
 */
package de.dravirix.app.operations;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.consent.ConsentService;

import io.reactivex.Flowable;

import javax.inject.Inject;

@OperationName("saveConsent")
public class SaveConsentOperation extends AbstractOperation {

    @Inject
    ConsentService consentService;

    public SaveConsentOperation() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public Object execute(Expression[] expressionList, Environment environment) throws ScriptingException {

        // One argument is the minimum and there is effectively no maximum, so extra arguments are
        // accepted but never evaluated.
        checkArgs(expressionList, 1, Integer.MAX_VALUE);

        String consentParam = toString(expressionList[0].evaluate(environment));

        consentService.save(consentParam);

        // True is emitted whenever save returns normally; an exception thrown by save propagates
        // out of execute instead.
        return Flowable.just(true);
    }
}

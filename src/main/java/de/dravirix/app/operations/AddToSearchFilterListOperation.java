package de.dravirix.app.operations;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.StateService;

import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;

/**
 * Stores the component's model as a filter item in the search filter list
 * named by the first argument, keyed by the model's "name" value.
 *
 * @return true
 */
@OperationName("addToSearchFilterList")
public final class AddToSearchFilterListOperation extends AbstractOperation {

    @Inject
    StateService stateService;

    public AddToSearchFilterListOperation() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public Object execute(Expression[] args, Environment env)
            throws ScriptingException {
        checkArgs(args, 1);

        Map<String, Object> filterItem = getComponent(env).getModel();
        // The filter id is the model's "name" value, or null when there is no model. The item is
        // stored under the path search/filter/<list name>/<id>.
        Object filterId = getComponent(env).getModel() != null ? getComponent(env).getModel().get("name") : null;
        stateService.init(
                Arrays.asList("search", "filter", toString(args[0]
                        .evaluate(env)), filterId), filterItem);
        return true;
    }
}

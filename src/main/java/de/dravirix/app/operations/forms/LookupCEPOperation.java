/*
 * Script operation that looks up data for the zip code held in a form model and merges the answer
 * into that model. It appends the zip to a request string, loads it through DataLoader and, in the
 * map step, either fills the model and stores it in the environment under the given key, or emits
 * the text describing an invalid response. Without a zip it emits the environment's null object at
 * once.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.utils.Log;

import io.reactivex.Flowable;

import java.util.Map;

import javax.inject.Inject;

/**
 * lookup cep Request-result-> Service ; fill model with parameters from
 * Service-result-model
 */
@OperationName("loopupCEP")
public class LookupCEPOperation extends AbstractOperation {


    private static final String ZIP = "zip";
    @Inject
    DataLoader dataLoader;



    /**
     * Asks the application component to inject this instance, so dataLoader and the inherited
     * services are set before execute is called.
     */
    public LookupCEPOperation() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }




    @SuppressWarnings("unchecked")
    @Override
    public Object execute(Expression[] args, Environment env) throws ScriptingException {
        checkArgs(args, 3);

        final String resultKey = toString(args[0].evaluate(env));

        final Map<String, Object> model = toObject(args[1].evaluate(env));
        if (model.get(ZIP) != null) {

            // With a request argument "path?a=1" and a zip of 12345, the loaded request is
            // "path?a=1&cep=12345".
            String callRequest = toString(args[2].evaluate(env)) + "&cep=" +
                    model.get(ZIP);

            return dataLoader.loadData(callRequest).map(dataMap -> {
                String invalidResponse = matchInvalidDataResponseToString(dataMap);

                // Only the text "Null" counts as a good answer; any other text, or a null one, is
                // emitted in place of the model.
                if ((Environment.isNotNull(invalidResponse)) && ("Null".equals(invalidResponse))) {
                    Map<String, Object> data = null;

                    try {
                        data = toObject(dataMap);
                    } catch (TypeError typeError) {
                        Log.d(getClass().getSimpleName(), "data map can't be converted to object", typeError);
                    }

                    // If conversion failed, data is null and fillModel changes nothing, yet the
                    // unchanged model is still stored and emitted.
                    fillModel(model, data);
                    env.setValue(resultKey, model);
                    return model;
                } else {
                    return invalidResponse;
                }
            });


        } else {
            return Flowable.just(Environment.NULL_OBJ);
        }

    }


    /**
     * Keys that exist only in data, and model keys whose value is null, are left alone. Example:
     * model {city: "", addr: {street: ""}} with data {city: "X", addr: {street: "Y"}, extra: 1}
     * becomes {city: "X", addr: {street: "Y"}}.
     */
    @SuppressWarnings("unchecked")
    private void fillModel(Map<String, Object> model, Map<String, Object> data) {
        // copies values of keys present in both maps, descending into nested maps
        if (data != null && model != null) {
            for (String key : model.keySet()) {
                if (data.containsKey(key) && model.get(key) != null) {
                    if (model.get(key) instanceof Map) {
                        fillModel((Map<String, Object>) model.get(key), (Map<String, Object>) data.get(key));
                    } else {
                        model.put(key, data.get(key));
                    }
                }
            }
        }
    }
}

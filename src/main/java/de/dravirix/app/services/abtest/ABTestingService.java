package de.dravirix.app.services.abtest;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The split tests this installation takes part in, stored as test name to variant in the
 * SPLIT_TESTS preferences, sent to the server with each request.
 */
@Singleton
public class ABTestingService {

    public static final String SPLIT_TESTS = "split_tests";

    private final Context appContext;

    @Inject
    public ABTestingService(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * The tests and their variants as a JSON object, or null when there are none.
     */
    public String getHeaderJson() {
        // getAll returns every stored entry whatever its type, so Gson writes each variant as it
        // was stored.
        Map<String, ?> tests = appContext.getSharedPreferences(SPLIT_TESTS, Context.MODE_PRIVATE).getAll();
        // An empty store gives null rather than "{}", so no empty JSON object is produced.
        return tests.isEmpty() ? null : new Gson().toJson(tests);
    }
}

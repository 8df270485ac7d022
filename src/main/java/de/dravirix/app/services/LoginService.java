package de.dravirix.app.services;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Lazy;

import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.services.result.ServiceResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Flowable;

/**
 * The app's own login (without OAuth): posts the user's email and password to the context's
 * "userlogin" url, or the one given.
 */
@Singleton
public class LoginService {

    public static final String CREDENTIALS = "login";

    private final Context appContext;
    private final ContextService contextService;
    private final StateService stateService;
    private final Lazy<DataLoader> dataLoader;

    @Inject
    public LoginService(Context appContext, ContextService contextService, StateService stateService, Lazy<DataLoader> dataLoader) {
        this.appContext = appContext;
        this.contextService = contextService;
        this.stateService = stateService;
        this.dataLoader = dataLoader;
    }

    /**
     * Logs in with the credentials stored at the last login (useStoredCredentials; without them
     * nothing is sent) and, with updateState, records the outcome as the login state.
     */
    public Flowable<ServiceResult> doLogin(boolean useStoredCredentials, String endpoint, boolean updateState) {
        SharedPreferences stored = appContext.getSharedPreferences(CREDENTIALS, Context.MODE_PRIVATE);
        if (!useStoredCredentials || !stored.contains("email")) {
            return Flowable.just(new ServiceResult(-1, "no stored login"));
        }
        Map<String, Object> login = new HashMap<>();
        login.put("email", stored.getString("email", null));
        login.put("password", stored.getString("password", null));
        return dataLoader.get().postDataToServer(endpoint != null ? endpoint : contextService.getUrl("userlogin"), login)
                .map(response -> {
                    boolean ok = response instanceof DataResponse && ((DataResponse) response).isOk();
                    if (updateState) {
                        stateService.updateLoggedInState(ok);
                    }
                    return ok ? new ServiceResult(ServiceResult.CODE_OK, "login") : new ServiceResult(-1, "login failed");
                });
    }
}

package de.dravirix.app.services;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Lazy;

import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.services.result.ServiceResult;
import de.dravirix.app.utils.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * The app's own login (without OAuth): posts the user's email and password to the context's
 * "userlogin" url, or the one given, and keeps them for the next logins and for the fingerprint
 * login. Registration and the sign-in services' logins (SSO) go through it too.
 */
@Singleton
public class LoginService {

    public static final String CREDENTIALS = "login";
    private static final String TAG = "LoginService";
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String FINGERPRINT_EMAIL = "fingerprintEmail";
    private static final String FINGERPRINT_PASSWORD = "fingerprintPassword";
    private static final long SESSION_MINUTES = 20;

    private final Context appContext;
    private final ContextService contextService;
    private final StateService stateService;
    private final Lazy<DataLoader> dataLoader;
    private Disposable timer;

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
        // Without stored credentials this answers -1 at once and sends no request.
        if (!useStoredCredentials || getEmail() == null) {
            return Flowable.just(new ServiceResult(-1, "no stored login"));
        }
        // A null endpoint falls back to the context's "userlogin" url. A failed request passes on
        // as an error and leaves the login state as it was; only an answer that is not OK marks
        // the user logged out.
        return post(endpoint != null ? endpoint : contextService.getUrl("userlogin"), credentials(getEmail(), getPassword()), "login")
                .map(result -> {
                    if (updateState) {
                        stateService.updateLoggedInState(result.getCode() == ServiceResult.CODE_OK);
                    }
                    return result;
                });
    }

    public Flowable<ServiceResult> doLogin(String endpoint, String email, String password) {
        // Saves the credentials after a successful login.
        return doLogin(endpoint, email, password, true);
    }

    /**
     * Logs in with the given credentials; with saveLogin they are stored after a successful login.
     */
    public Flowable<ServiceResult> doLogin(String endpoint, String email, String password, boolean saveLogin) {
        return post(endpoint, credentials(email, password), "login").map(result -> {
            // Only a successful login stores the credentials, so wrong ones never replace the
            // stored pair. The login state is not changed here.
            if (saveLogin && result.getCode() == ServiceResult.CODE_OK) {
                saveLoginCredentials(email, password);
            }
            return result;
        });
    }

    /**
     * Registers a user with the data given.
     */
    public Flowable<ServiceResult> doPostUserData(String endpoint, Map<String, Object> userData) {
        return post(endpoint, userData, "register");
    }

    /**
     * Sends the user's data of a sign-in service: to log in with it, or (isAttach) to attach it to
     * the web account whose credentials are given.
     */
    public Flowable<ServiceResult> doSSOAttach(String endpoint, boolean isAttach, Map<String, String> ssoData,
            Map<String, Object> webCredentials) {
        // Copies the map so the caller's map is left unchanged. The web credentials go under
        // "webCredentials", replacing any entry of that name in ssoData.
        Map<String, Object> data = new HashMap<>(ssoData);
        if (webCredentials != null) {
            data.put("webCredentials", webCredentials);
        }
        return post(endpoint, data, isAttach ? "attach" : "sso login");
    }

    public Flowable<ServiceResult> doSSODetach(String endpoint, Map<String, Object> ssoData) {
        return post(endpoint, ssoData, "detach");
    }

    /**
     * Keeps the server session: logs in again with the stored credentials every
     * SESSION_MINUTES; start logs in at once. A running timer is replaced.
     */
    public Disposable startTimer(boolean start) {
        // Disposes the previous timer so that only one session timer runs.
        if (timer != null) {
            timer.dispose();
        }
        // With start, ticks come at 0, 20, 40, ... minutes; without it, at 20, 40, ...
        timer = Flowable.interval(start ? 0 : SESSION_MINUTES, SESSION_MINUTES, TimeUnit.MINUTES)
                .flatMap(tick -> doLogin(true, null, true).onErrorReturn(error -> {
                    Log.w(TAG, "session", error);
                    return new ServiceResult(-1, "login failed");
                }))
                .subscribe(result -> Log.d(TAG, "session " + result), error -> Log.w(TAG, "session", error));
        // Disposing the returned timer stops it. A later startTimer disposes it again, which does
        // no harm.
        return timer;
    }

    public void saveLoginCredentials(String email, String password) {
        // Overwrites the previous pair. apply writes in the background.
        stored().edit().putString(EMAIL, email).putString(PASSWORD, password).apply();
    }

    public String getEmail() {
        return stored().getString(EMAIL, null);
    }

    public String getPassword() {
        return stored().getString(PASSWORD, null);
    }

    /**
     * Whether the stored login can be kept for the fingerprint login: the last login kept its email
     * and password.
     */
    public boolean hasValidFingerprintCredentials() {
        // Checks only that both values are present; whether they still work shows at the next
        // login.
        return getEmail() != null && getPassword() != null;
    }

    /**
     * Keeps the stored login for the fingerprint login, after the fingerprint was recognized.
     */
    public void saveLoginCredentialsForFingerprint() {
        // Copies the pair stored now. A later saveLoginCredentials does not change this copy.
        stored().edit().putString(FINGERPRINT_EMAIL, getEmail()).putString(FINGERPRINT_PASSWORD, getPassword()).apply();
    }

    public boolean isLoginFingerprintInformationAvailable() {
        return getUsernameFingerprint() != null && getPasswordFingerprint() != null;
    }

    public String getUsernameFingerprint() {
        return stored().getString(FINGERPRINT_EMAIL, null);
    }

    public String getPasswordFingerprint() {
        return stored().getString(FINGERPRINT_PASSWORD, null);
    }

    private SharedPreferences stored() {
        return appContext.getSharedPreferences(CREDENTIALS, Context.MODE_PRIVATE);
    }

    private static Map<String, Object> credentials(String email, String password) {
        Map<String, Object> login = new HashMap<>();
        login.put(EMAIL, email);
        login.put(PASSWORD, password);
        return login;
    }

    private Flowable<ServiceResult> post(String endpoint, Map<String, Object> data, String action) {
        // Only a DataResponse that reports ok counts as success. Any other response gives -1 with
        // "<action> failed". Request errors pass through as errors.
        return dataLoader.get().postDataToServer(endpoint, data)
                .map(response -> response instanceof DataResponse && ((DataResponse) response).isOk()
                        ? new ServiceResult(ServiceResult.CODE_OK, action) : new ServiceResult(-1, action + " failed"));
    }
}

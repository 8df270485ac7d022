package de.dravirix.app.services.oauth;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import dagger.Lazy;

import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.StateService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Flowable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OAuth login of the app: hands out the access token of the signed-in user, refreshed at the
 * context's "oauthToken" endpoint when it runs out, and logs the user in to the app's server with
 * it ("oauthLogin").
 */
@Singleton
public class OAuthService {

    /**
     * A token this close to its expiry is refreshed first.
     */
    private static final long EXPIRY_MARGIN_MS = 60_000;

    private final Context appContext;
    private final ContextService contextService;
    private final StateService stateService;
    private final Lazy<OkHttpClient> client;
    private final Lazy<DataLoader> dataLoader;
    /**
     * Volatile because it is set here and read on the refresh's thread; a successful refresh
     * clears it, so only the next refresh carries attach_user.
     */
    private volatile boolean shouldAttachUserToUPS;

    @Inject
    public OAuthService(Context appContext, ContextService contextService, StateService stateService,
                        Lazy<OkHttpClient> client, Lazy<DataLoader> dataLoader) {
        this.appContext = appContext;
        this.contextService = contextService;
        this.stateService = stateService;
        this.client = client;
        this.dataLoader = dataLoader;
    }

    private AuthStateManager authStateManager() {
        // Reads the store again on every call, so tokens replaced elsewhere are seen at once.
        return AuthStateManager.getInstance(appContext, null);
    }

    public boolean isAuthorized() {
        return authStateManager().getCurrent().isAuthorized();
    }

    /**
     * A refresh token marks a sign-in.
     */
    public boolean hasRefreshToken() {
        return isAuthorized();
    }

    /**
     * The signed-in customer, from the claims of the sign-in's ID token; null without one.
     */
    public String getCustomerNumber() {
        return claim("customer_number");
    }

    public String getEmail() {
        return claim("email");
    }

    public String getGivenName() {
        return claim("given_name");
    }

    public String getFamilyName() {
        return claim("family_name");
    }

    @SuppressWarnings("unchecked")
    private String claim(String name) {
        String idToken = authStateManager().getCurrent().idToken;
        // A JWT is header.payload.signature; the claims are in the second part.
        String[] parts = idToken != null ? idToken.split("\\.") : new String[0];
        if (parts.length < 2) {
            return null;
        }
        // JWT parts are base64url without padding.
        String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
        // Gson reads JSON numbers as Double, so a numeric claim 12345 comes back as "12345.0".
        Object value = new Gson().fromJson(payload, Map.class).get(name);
        return value != null ? value.toString() : null;
    }

    /**
     * The access token, "" when no user is signed in.
     */
    public Flowable<String> getAccessToken() {
        AuthStateManager.AuthState state = authStateManager().getCurrent();
        if (!state.isAuthorized()) {
            return Flowable.just("");
        }
        // With the 60 s margin, a token that expires in 30 s is refreshed already.
        if (state.accessToken != null && state.accessTokenExpiration > System.currentTimeMillis() + EXPIRY_MARGIN_MS) {
            return Flowable.just(state.accessToken);
        }
        return refreshToken();
    }

    /**
     * Refreshes the tokens, logs the user in to the app's server with the new access token, then
     * runs onLoggedIn.
     */
    public Flowable<Object> refreshTokenAndSend2MoaLogin(Runnable onLoggedIn) {
        return refreshToken()
                .flatMap(token -> dataLoader.get().postDataToServer(contextService.getUrl("oauthLogin"), null))
                .doOnNext(response -> {
                    // Runs only after the server answered the login.
                    stateService.updateLoggedInState(true);
                    onLoggedIn.run();
                });
    }

    /**
     * Asks the next login to attach the user to the user profile; emits the flag once it is set.
     */
    public Flowable<Boolean> updateShouldAttachUserToUPS(boolean attach) {
        shouldAttachUserToUPS = attach;
        return Flowable.just(attach);
    }

    @SuppressWarnings("unchecked")
    private Flowable<String> refreshToken() {
        // fromCallable runs the blocking call on subscription, on whatever thread the caller
        // subscribes on.
        return Flowable.fromCallable(() -> {
            AuthStateManager.AuthState state = authStateManager().getCurrent();
            FormBody.Builder form = new FormBody.Builder()
                    .add("grant_type", "refresh_token")
                    .add("refresh_token", state.refreshToken);
            if (shouldAttachUserToUPS) {
                form.add("attach_user", "true");
            }
            Request request = new Request.Builder().url(contextService.getUrl("oauthToken")).post(form.build()).build();
            try (Response response = client.get().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A failed refresh leaves the stored tokens as they were and ends the stream
                    // with an error.
                    throw new IOException("token refresh HTTP " + response.code());
                }
                Map<String, Object> tokens = new Gson().fromJson(response.body().charStream(), Map.class);
                String accessToken = (String) tokens.get("access_token");
                // When the answer leaves out a new refresh or ID token, the stored one is kept.
                String refreshToken = tokens.get("refresh_token") != null ? (String) tokens.get("refresh_token") : state.refreshToken;
                // Kept as absolute millis: expires_in 3600 gives now + 3,600,000. Without
                // expires_in it is now, so the next getAccessToken refreshes again.
                long expiresIn = tokens.get("expires_in") != null ? ((Number) tokens.get("expires_in")).longValue() : 0;
                String idToken = tokens.get("id_token") != null ? (String) tokens.get("id_token") : state.idToken;
                authStateManager().replace(new AuthStateManager.AuthState(accessToken, refreshToken, System.currentTimeMillis() + expiresIn * 1000, idToken));
                // Cleared only after the tokens are saved, so a failed refresh keeps the request
                // for the next try.
                shouldAttachUserToUPS = false;
                return accessToken;
            }
        });
    }
}

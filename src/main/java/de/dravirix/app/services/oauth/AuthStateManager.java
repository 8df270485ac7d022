package de.dravirix.app.services.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.AuthorizationServiceConfiguration;

/**
 * STAND-IN for the OAuth sign-in state of AppAuth and its browser step: it keeps the tokens of the
 * signed-in user (with the ID token, whose claims name the customer) in the app's preferences. The browser sign-in is not rebuilt; whatever signs the
 * user in hands its tokens to {@link #replace}. OAuthService refreshes them against the server.
 */
public class AuthStateManager {

    /**
     * Preferences file that holds the tokens when no store is passed in.
     */
    private static final String STORE = "auth_state";

    private final SharedPreferences store;

    /**
     * The tokens of the signed-in user; a refresh token marks a sign-in.
     */
    public static class AuthState {
        public final String accessToken;
        public final String refreshToken;
        public final long accessTokenExpiration;
        public final String idToken;

        public AuthState(String accessToken, String refreshToken, long accessTokenExpiration) {
            this(accessToken, refreshToken, accessTokenExpiration, null);
        }

        public AuthState(String accessToken, String refreshToken, long accessTokenExpiration, String idToken) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.accessTokenExpiration = accessTokenExpiration;
            this.idToken = idToken;
        }

        public boolean isAuthorized() {
            // Only the refresh token counts, so an expired or absent access token still leaves the
            // user signed in.
            return refreshToken != null;
        }

        /**
         * The authorization server that the browser step signed in at: none, as that step is not
         * rebuilt.
         */
        public AuthorizationServiceConfiguration getAuthorizationServiceConfiguration() {
            // Always null; callers must cope without a configuration.
            return null;
        }
    }

    private AuthStateManager(SharedPreferences store) {
        this.store = store;
    }

    /**
     * The manager over the given store or, for null, the app's own; all of them share the state
     * that the store holds.
     */
    public static AuthStateManager getInstance(Context context, SharedPreferences store) {
        // Builds a new manager on every call; managers share state only through the preferences
        // file, with nothing cached in memory.
        return new AuthStateManager(store != null ? store : context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE));
    }

    public AuthState getCurrent() {
        // Absent keys read as null, and the expiry reads as 0, which is always in the past and so
        // counts as expired.
        return new AuthState(store.getString("accessToken", null), store.getString("refreshToken", null),
                store.getLong("accessTokenExpiration", 0), store.getString("idToken", null));
    }

    public void replace(AuthState state) {
        // commit writes synchronously, so a getCurrent right after sees the new tokens; putting a
        // null string removes that key.
        store.edit().putString("accessToken", state.accessToken).putString("refreshToken", state.refreshToken)
                .putLong("accessTokenExpiration", state.accessTokenExpiration).putString("idToken", state.idToken).commit();
    }
}

package de.dravirix.app.services;

import android.content.Context;
import android.content.SharedPreferences;

import de.dravirix.app.DravirixApplication;
import de.dravirix.app.loader.AbstractLoader;
import de.dravirix.app.utils.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The server context of the app. Its settings (SETTINGS preferences) hold the url of each server
 * function by key ("deviceStatus", "visitorData", "oauthToken", ...), the hosts that relative
 * links are resolved against ("dataHost", "sectionHost"), the host that check-in codes name
 * ("scannHostUrl") and the comma separated url parts that need the bot-sensor header
 * ("akamaiProtection"). It also keeps the hash of the macro set in use.
 */
@Singleton
public class ContextService {

    public static final String SETTINGS = "context_settings";

    private final Context appContext;
    private volatile String newMacroHash;

    @Inject
    public ContextService(Context appContext) {
        this.appContext = appContext;
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * The host set under key, else the given default.
     */
    public static String getHost(String key, String defaultHost) {
        // Static so that callers without an injected instance can use it. It reads through the
        // application's static context, which must be set before the first call.
        return settings(DravirixApplication.applicationContext).getString(key, defaultHost);
    }

    /**
     * The url of the server function, or null when the context has none.
     */
    public String getUrl(String key) {
        return settings(appContext).getString(key, null);
    }

    /**
     * The context logs in through OAuth when it names a token endpoint.
     */
    public boolean hasOAuthLogin() {
        return getUrl("oauthToken") != null;
    }

    public List<String> getAkamaiProtectionList() {
        String list = getUrl("akamaiProtection");
        // A missing or empty setting gives an empty list. Parts are split on commas as they stand,
        // without trimming, so "a, b" keeps the space in " b". Either list returned is fixed-size.
        return StringUtil.isEmpty(list) ? Collections.emptyList() : Arrays.asList(list.split(","));
    }

    /**
     * Hash of the macro set the app renders with, stored with the macro cache file.
     */
    public String getOriginMacroHash() {
        return appContext.getSharedPreferences(AbstractLoader.STORED_MACRO_HASH, Context.MODE_PRIVATE)
                .getString(AbstractLoader.STORED_MACRO_HASH, null);
    }

    /**
     * Notes the hash of the server's newer macro set, which a macro reload then makes the origin.
     */
    public void setNewMacroHash(String macroHash) {
        // Held only in memory until commitNewMacroHash, so a restart before that loses it.
        newMacroHash = macroHash;
    }

    public void commitNewMacroHash() {
        // Stores the hash noted last. A null hash removes the stored one. RegistryService calls
        // this only after the cache file is written, so the stored hash describes that file.
        appContext.getSharedPreferences(AbstractLoader.STORED_MACRO_HASH, Context.MODE_PRIVATE)
                .edit().putString(AbstractLoader.STORED_MACRO_HASH, newMacroHash).apply();
    }
}

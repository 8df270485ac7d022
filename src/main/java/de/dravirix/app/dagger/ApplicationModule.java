/*
 * Dagger module supplying the application context and its resources, the app's language and
 * locale, a shared OkHttpClient, the section cache and several service singletons. Unscoped
 * providers run at each injection; @Singleton ones run once per component. The language and the
 * locale are derived from the device's defaults and the text files present in the assets.
 */
package de.dravirix.app.dagger;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.loader.SectionLoader;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.services.CookieService;
import de.dravirix.app.services.FacebookService;
import de.dravirix.app.services.biometric.BiometricManager;
import de.dravirix.app.utils.CrunchifyInMemoryCache;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * What the application provides to the graph, and the services that inject themselves in their
 * constructors (they have no factory).
 */
@Module
public class ApplicationModule {

    /**
     * Language of the app when the device's language has no texts.
     */
    static final String DEFAULT_LANGUAGE = "de";

    /**
     * Every provider here hands out this context for the graph's lifetime; passing an activity
     * would keep that activity alive with the graph.
     */
    private final Context appContext;

    public ApplicationModule(Context appContext) {
        this.appContext = appContext;
    }

    @Provides
    Context provideContext() {
        return appContext;
    }

    @Provides
    Resources provideResources() {
        return appContext.getResources();
    }

    @Provides
    AssetManager provideAssetManager() {
        return appContext.getAssets();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(CookieService cookieService) {
        // Created once per graph, so all requests through it share the cookie jar CookieService
        // implements.
        return new OkHttpClient.Builder().cookieJar(cookieService).build();
    }

    /**
     * The device's language where the app has texts in it, else DEFAULT_LANGUAGE.
     */
    @Provides
    @Named("appLanguage")
    String provideAppLanguage() {
        // getLanguage() gives the bare code without region, e.g. "fr" for a device set to fr_CA.
        String language = Locale.getDefault().getLanguage();
        try {
            String[] languages = appContext.getAssets().list(L10NService.ASSET_DIR);
            // "fr" is kept only when ASSET_DIR lists "fr.properties"; if it does not, or list()
            // returns null or throws, DEFAULT_LANGUAGE is used.
            return languages != null && Arrays.asList(languages).contains(language + ".properties") ? language : DEFAULT_LANGUAGE;
        } catch (IOException e) {
            return DEFAULT_LANGUAGE;
        }
    }

    @Provides
    Locale provideLocale(@Named("appLanguage") String appLanguage) {
        // Joins the app language with the device's country: a device on fr_CA without French texts
        // gives de_CA. Unscoped, so it is built again at each injection.
        return new Locale(appLanguage, Locale.getDefault().getCountry());
    }

    @Provides
    @Singleton
    DataLoader provideDataLoader() {
        return new DataLoader();
    }

    @Provides
    @Singleton
    CrunchifyInMemoryCache provideSectionCache() {
        // Sized and timed by SectionLoader's constants; as a singleton, all section loads share
        // one cache.
        return new CrunchifyInMemoryCache(SectionLoader.CACHE_TIMEOUT_IN_SEC, SectionLoader.CACHE_CLEAN_TIME_INTERVAL_IN_SEC, SectionLoader.CACHE_MAX_ENTRY);
    }

    @Provides
    @Singleton
    AddressDatabaseServiceJ256 provideAddressDatabaseService() {
        return new AddressDatabaseServiceJ256();
    }

    @Provides
    @Singleton
    BiometricManager provideBiometricManager() {
        return new BiometricManager();
    }

    @Provides
    @Singleton
    FacebookService provideFacebookService() {
        return new FacebookService();
    }
}

/*
 * Shared base for loaders that build OkHttp requests. The constructor pulls its dependencies from
 * the application component. The helpers then lazily obtain the OkHttp client and a Gson with a
 * Section deserializer, cancel running calls that share a URL-derived tag, and pick a random
 * back-off. They also decorate request builders with the A/B-test and sensor-data headers. The
 * client and Gson are cached in instance fields after first use, so each loader instance reuses
 * one of each.
 */
package de.dravirix.app.loader;

import android.content.res.AssetManager;
import android.os.Build;

import com.akamai.botman.CYFMonitor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Lazy;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.model.Section;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.CookieService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.abtest.ABTestingService;
import de.dravirix.app.services.oauth.OAuthService;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AbstractLoader {

    /**
     * Name of the request header that addABTestingHeader fills with the JSON string from
     * abTestingService.
     */
    public static final String ABTEST_HEADER = "X-MOA-Splittest";

    /**
     * Name of the request header that checkAndAddAkamaiProtectionHeader sets to
     * CYFMonitor.getSensorData() for matching URLs.
     */
    public static final String AKAMAI_HEADER = "X-acf-sensor-data";

    public static final String HTTP_AUTHORIZATION = "Authorization";

    public static final String HTTP_AUTHORIZATION_TOKEN = "Bearer ";


    public static final String IGNORE_URL = "://localhost";

    public final static boolean ENABLE_MACRO_ZIP = true;
    public final static String MACRO_SCHEME = "macro:";
    public final static String DB_SCHEME = "dbUrl:";
    public final static String MACRO_CACHE_FILE = "MacroCacheFile.gzJson";
    public final static String STORED_MACRO_HASH = "MACRO_HASH";
    public static final String INTERNAL_SCHEME = "internal:";
    public static final String ASSETS_SCHEME = "assets:";

    public static final String ASSET_FILE_PREFIX = "file:///android_asset/";

    /**
     * Asset references prefixed with ASSETS_SCHEME, so this one reads
     * "assets:server_connection_error_page.json"; the constants below follow the same pattern.
     */
    public static final String ASSET_FILE_SERVER_ERROR_NO_RETRY = ASSETS_SCHEME + "server_connection_error_page.json";

    public static final String ASSET_FILE_SERVER_ERROR_NO_NETWORK_RETRY = ASSETS_SCHEME + "network_connection_error_page_retry.json";

    public static final String ASSET_FILE_WAITING_ROOM = ASSETS_SCHEME + "waiting_room_error_page.json";

    public static final String ASSET_FILE_SAFETYNET_ERROR = ASSETS_SCHEME + "safetynet_error_page.json";

    public static final String ASSET_FILE_UNKNOWN_RETRY = ASSETS_SCHEME + "network_error_unknown_retry_page.json";

    private static final String TAG = AbstractLoader.class.getSimpleName();


    /**
     * Content string used for GSON converter and OkHttp
     */
    public static final String APPLICATION_JSON = "application/json; charset=utf-8";

    /**
     * Content Object used for OkHttp
     */
    public static final MediaType JSON = MediaType.get(APPLICATION_JSON);


    /**
     * Built once when the class loads, from the OS release and the device model, brand and device
     * name, so it stays fixed for the life of the process.
     */
    public static final String userAgent = "Dravirix/5.7.70 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL +
            "; " + Build.BRAND + "; " + Build.DEVICE + ")";


    /**
     * Lower bound of the random wait time
     */
    public static final int WAIT_TIME_503_MIN = 10;
    /**
     * Upper bound (exclusive) of the random wait time
     */
    public static final int WAIT_TIME_503_MAX = 15;


    /**
     * Held as a Lazy so the OkHttpClient is only created when getOkHttpClient first needs it.
     */
    @Inject
    Lazy<OkHttpClient> lazyClient;

    @Inject
    StateService stateService;
    @Inject
    Lazy<CookieService> cookieService;

    @Inject
    Lazy<OAuthService> lazyOAuthService;

    @Inject
    Lazy<L10NService> lazyL10NService;

    @Inject
    AssetManager assetManager;

    @Inject
    ContextService contextService;


    @Inject
    ABTestingService abTestingService;


    /**
     * Per-instance caches filled on first use by createSectionGson and getOkHttpClient; null means
     * not built yet.
     */
    private Gson gson = null;
    private OkHttpClient client = null;


    public AbstractLoader() {
        // Fills the @Inject fields from the application component during construction, so the
        // helpers below can use them as soon as the object exists.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }


    /**
     * Takes the client from the Lazy on the first call and keeps it in client, so later calls
     * return the same object without going through the Lazy again.
     */
    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = lazyClient.get();
        }

        return client;
    }


    /**
     * Builds the Gson with SectionDeserializer registered for Section only on the first call;
     * later calls return that same instance, so all parsing by this loader shares one
     * configuration.
     */
    public Gson createSectionGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Section.class, new SectionDeserializer())
                    .create();
            return gson;
        } else {
            return gson;
        }
    }


    protected String createTagAndCancel(String url) {
        /* the tag is the last path segment of the url */
        String key = null;
        try {
            // With no "/" in the URL lastIndexOf returns -1, so the substring starts at 0 and the
            // whole URL becomes the key.
            key = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            Log.e(TAG, "try to get tag url:" + url);
        }

        // URLs containing "/UserSettings" never cancel other calls, so parallel settings requests
        // all finish; the key is still returned.
        if (!url.contains("/UserSettings")) {

            if (StringUtil.isNotEmpty(key)) {
                // Only calls already running on the dispatcher are checked; queued calls with a
                // matching tag are left alone.
                for (Call c : getOkHttpClient().dispatcher().runningCalls()) {
                    if (c != null)
                        try {
                            // Matches by equals on the request tag, so only calls whose tag was
                            // set to this same string are cancelled; a failure on one call is
                            // logged and the loop goes on.
                            if (c.request() != null && c.request().tag() != null && c.request().tag().equals(key)) {
                                // cancel running calls with the same tag
                                c.cancel();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "createTagAndCancel", e);
                        }
                }
            }
        }

        return key;
    }


    protected CookieService getCookieService() {
        return cookieService.get();
    }


    /**
     * @param response
     * @return true , when the response is fetched from the cache
     */
    protected boolean isFromCache(Response response) {
        return response.cacheResponse() != null;
    }


    public int getRandomWaitTime() {
        Random random = new Random();

        // nextInt(5) yields 0 to 4, so the result is 10 to 14 seconds inclusive.
        return WAIT_TIME_503_MIN + random.nextInt(WAIT_TIME_503_MAX - WAIT_TIME_503_MIN);
    }


    /**
     * Blocks the calling thread; if the sleep throws, the exception is logged and the method
     * returns early.
     */
    public void wait500ms() {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            Log.w(TAG, "wait 500ms", e);
        }
    }


    public static boolean isValidUrl(String url) {
        // False for input StringUtil.isEmpty treats as empty or for any URL containing IGNORE_URL,
        // true otherwise.
        return !(StringUtil.isEmpty(url) || url.contains(AbstractLoader.IGNORE_URL));

    }


    public void checkAndAddAkamaiProtectionHeader(Request.Builder builder, String json) {
        List<String> akamaiList = contextService.getAkamaiProtectionList();
        if (akamaiList != null && !akamaiList.isEmpty()) {
            if (json == null) {
                return;
            }

            boolean checkAkamai = false;
            if (json.startsWith("http")) {
                // do checking
                checkAkamai = true;

            }

            if (checkAkamai) {
                for (String s : akamaiList) {
                    if (json.contains(s)) {
                        long checkTime = System.currentTimeMillis();
                        //add sensor data
                        builder.header(AKAMAI_HEADER, CYFMonitor.getSensorData());
                        // The first match is enough; header() replaces any earlier value, so the
                        // header appears once.
                        break;
                    }
                }
            }

        }

    }


    public void addABTestingHeader(Request.Builder inBuilder) {

        // Skips the header when the service's JSON is empty per StringUtil.isEmpty; addHeader
        // appends, so calling this twice on one builder sends two values.
        if (StringUtil.isEmpty(abTestingService.getHeaderJson())) return;

        inBuilder.addHeader(ABTEST_HEADER, abTestingService.getHeaderJson());

    }
}

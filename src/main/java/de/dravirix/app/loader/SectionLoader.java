/*
 * Loads page sections from server URLs, bundled asset files or macro names, and passes each one
 * through a shared style and macro expansion pipeline that runs on a four-thread executor and
 * delivers on the main scheduler. A network load first goes through the waiting-room check, then
 * fetches an access token, then makes an OkHttp call. The JSON reply becomes either an emitted
 * Section or a typed exception, and redirects, user-attach errors and first-attempt failures
 * re-enter the same chain with a higher retry count. Expanded sections may be kept in the injected
 * in-memory cache under their absolute URL, while a separate page cache keyed by each section's
 * loaded value holds pages for a later one-time restore. Error pages come from assets with a wait
 * value written into their model, and retry callbacks are parked in a small LRU map under
 * generated keys.
 */
package de.dravirix.app.loader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rits.cloning.Cloner;

import dagger.Lazy;

import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.activities.StartActivity;
import de.dravirix.app.bus.ClearSubscriptionEvent;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.model.Section;
import de.dravirix.app.model.SectionCacheEntry;
import de.dravirix.app.model.SectionCacheInfo;
import de.dravirix.app.model.SectionResponse;
import de.dravirix.app.model.exceptions.NetworkErrorEnum;
import de.dravirix.app.model.exceptions.ServerConnectionException;
import de.dravirix.app.model.exceptions.ServerConnectionExceptionWarn;
import de.dravirix.app.model.exceptions.ServerResponseCapacityControlExceptionWarn;
import de.dravirix.app.model.exceptions.ServerResponseException;
import de.dravirix.app.model.exceptions.ServerResponseExceptionWarn;
import de.dravirix.app.model.exceptions.ServerResponseRedirectException;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.MacroStateService;
import de.dravirix.app.services.RegistryService;
import de.dravirix.app.services.queueit.QueueITService;
import de.dravirix.app.services.utils.MacroReloadState;
import de.dravirix.app.utils.CallbackFunctionalInterface;
import de.dravirix.app.utils.CrunchifyInMemoryCache;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.NetworkUtils;
import de.dravirix.app.utils.StringUtil;
import de.dravirix.app.utils.SyncLruCache;
import de.dravirix.app.utils.Type;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client, state service, OAuth and localization services, asset manager, user agent, JSON
 * media type and random wait time used below are members this class inherits, since none of them
 * is declared here.
 */
@SuppressWarnings({"Convert2Lambda", "ComparatorCombinators", "Java8ListReplaceAll"})
public class SectionLoader extends AbstractLoader {

    private static String TAG = "SectionLoader";

    public static final boolean CHECK_EXPIRES_TIME = true; //Ablaufzeit aus dem Expires-Header übernehmen
    // Checked in loadSection together with the caller's useCache flag, and again before the put in
    // loadSectionFromCacheOrServer; when false, every network load goes straight to the server and
    // nothing is stored.
    private static final boolean SECTION_CACHE_ENABLED = true; //Aktiviert Section cache, es gibt einen Schutz gegen zu alte Sections
    public static final boolean DEBUG_CACHE = true; //Zum debugen
    public static final int CACHE_CLEAN_TIME_INTERVAL_IN_SEC = 60; // Intervall für iie CrunchifyInMemoryCache-Thread prüft ob im Cacha Objekte invalid sind
    public static final long CACHE_TIMEOUT_IN_SEC = 300;
    public static final int CACHE_MAX_ENTRY = 40;

    // 5 * 60 * 1000 = 300000 ms, which is five minutes.
    public static final long PAGE_CACHE_TIMEOUT_IN_MS = 5 * 60 * 1000;
    // Selects the page store: true uses the pageCache map keyed by the section's loaded value,
    // false uses the shared cache under PC plus that value, for example "pageCache_42".
    private static boolean PAGE_CACHE = true; //Cache für die aktuelle Pages
    // The prefix keeps page entries apart from section entries, which the shared cache holds under
    // their absolute URLs.
    static final String PC = "pageCache_";

    /**
     * Maximum number of redirects
     */
    private static final int MAX_RETRY_COUNT = 5;

    @Inject StyleRegistry styleRegistry;
    // The constructor only logs when this is null; isSectionUrlInCache and loadSectionFromCache
    // check it before use.
    @Inject CrunchifyInMemoryCache cache;
    @Inject RegistryService registryService;
    @Inject MacroRegistry macroRegistry;
    @Inject MacroStateService macroStateService;
    @Inject ContextService contextService;
    @Inject NetworkUtils networkUtils;
    @Inject QueueITService queueITService;
    // Resolved only when a redirect points at a waiting room and a ClearSubscriptionEvent has to
    // be posted.
    @Inject Lazy<RxBus> bus;

    private final int MAX_ACTIONS = 10;
    // Holds retry callbacks under keys built by addRetryAction, sized by MAX_ACTIONS.
    private final SyncLruCache<String, CallbackFunctionalInterface> actionLRUCache = new SyncLruCache<>(MAX_ACTIONS);
    // Runs the expansion pipeline and the macro reload subscriptions, so at most four of those run
    // at the same time.
    private final Executor executor = Executors.newFixedThreadPool(4);
    // Page store used when PAGE_CACHE is true; ConcurrentHashMap rejects null keys, so a null
    // loaded value passed to get or put throws NullPointerException.
    private final Map<Long, SectionCacheEntry> pageCache = new ConcurrentHashMap<>();

    // Every @Inject field is filled from the application component here, so the Injector must be
    // set up before any SectionLoader is created.
    public SectionLoader() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
        if (cache == null) {
            Log.e(TAG, "no CrunchifyInMemoryCache");
        }
    }

    public Flowable<Section> loadSectionFromPOST(String uri, String json) {
        Flowable<Section> section;
        // A "macro:" URI is built locally from the posted JSON and is never sent to the server.
        if (uri.startsWith("macro:")) {
            // Gson parses into a raw Map, so JSON objects become nested maps and JSON numbers
            // arrive as Double values.
            final Map res = new GsonBuilder().create().fromJson(json, Map.class);
            // The prefix is stripped and underscores become spaces, so "macro:big_banner" gives
            // the macro name "big banner".
            section = Flowable.just(new Section(uri.replace("macro:", "").replace("_", " "), res).renumberSectionId());
        } else {
            section = loadSectionFromServer(uri, json);
        }
        return expandStylesAndMacros(section);
    }

    /**
     * Loads a section and returns it
     *
     * @param useCache use section cache
     */
    public Flowable<Section> loadSection(String uri, boolean useCache) {
        // Routes by URI scheme: "assets:" reads a bundled file, "macro:" builds an empty-model
        // macro section, and any other value is fetched from the server.
        Flowable<Section> section;
        if (uri.startsWith("assets:")) { //a local asset
            section = loadSectionFromAssets(uri);
        } else if (uri.startsWith("macro:")) {
            section = Flowable.just(new Section(uri.replace("macro:", "").replace("_", " ")).renumberSectionId());
        } else {
            // The cached path returns early because loadSectionFromCacheOrServer expands the
            // server result itself and stores it already expanded, so cache hits must not go
            // through expansion a second time.
            if (SECTION_CACHE_ENABLED && useCache) { //load from cache or download
                return loadSectionFromCacheOrServer(uri);
            } else { //section cache not enabled
                section = loadSectionFromServer(uri, null);
            }
        }
        // apply client side renderering of styles and macros
        return expandStylesAndMacros(section);
    }

    /**
     * For untere Funktion, lladet macro in neuen Section
     */
    public Flowable<Section> loadSectionFromMacro(final String macroName, final Map<String, Object> model) {
        // The section is created only when subscribed, and not at all if the subscriber has
        // already cancelled.
        Flowable<Section> section = Flowable.create(e -> {
            if (e.isCancelled()) return;
            e.onNext(new Section(macroName.replace("_", " "), model).renumberSectionId());
            e.onComplete();
        }, BackpressureStrategy.BUFFER);
        return expandStylesAndMacros(section);
    }


    /**
     * renderer styles und layouts
     */
    public Flowable<Section> expandSections(final Section section) {
        // Wraps an existing section so it can go through the same expansion steps as a freshly
        // loaded one.
        Flowable<Section> f = Flowable.create(e -> {
            if (e.isCancelled()) return;
            e.onNext(section);
            e.onComplete();
        }, BackpressureStrategy.BUFFER);
        return expandStylesAndMacros(f);
    }

    /**
     * Kann einen "POST" mit "JSON string" auslösen
     */
    private Flowable<Section> loadSectionFromServer(final String link, final String json) {
        // Starting at 0 matters: the one-time retry after an IOException or other exception
        // happens only when retryCount is 0.
        return loadSectionFromServer(link, json, 0);
    }

    /**
     * Kann einen  "GET" später "POST" mit "JSON string" auslösen
     */
    private Flowable<Section> loadSectionFromServer(final String link, final String json, final int retryCount) {
        // The waiting-room service may substitute the URL, and each URL it emits is loaded;
        // retries call back into this method, so they pass through the waiting-room check and
        // token fetch again.
        return queueITService.handleWaitingRoom(link)
                .flatMap(u -> loadSectionFromServerWithAccessToken(u, json, retryCount).subscribeOn(Schedulers.io()));
    }

    private Flowable<Section> loadSectionFromServerWithAccessToken(final String link, final String json, final int retryCount) {
        // A token is requested for every attempt, so retries also pick up a refreshed token.
        return lazyOAuthService.get().getAccessToken().flatMap(at -> loadSectionFromServer(link, json, retryCount, at).subscribeOn(Schedulers.io()));
    }

    // Performs one HTTP attempt and turns its outcome into exactly one of these: a section with
    // completion, an error, a nested retry whose events are forwarded, or silence if the
    // subscriber cancelled.
    private Flowable<Section> loadSectionFromServer(final String link, final String postBody, final int retryCount, final String accessToken) {
        return Flowable.create(e -> {
            if (e.isCancelled()) {
                return;
            }
            final long be = System.currentTimeMillis();
            // The version map is handed to modifySequenceLink and later stored in the section's
            // cache info through checkNoCache.
            final Map<String, Integer> version = new ConcurrentHashMap<>();
            final String modifiedSequenceLink = stateService.modifySequenceLink(link, version);
            final String absoluteUrl = absoluteUrl(modifiedSequenceLink);
            Response response = null;
            try {
                String tag = createTagAndCancel(absoluteUrl);
                Request.Builder builder;
                // Redirect and user-attach retries pass a null body, so they are sent as GET even
                // after a POST, while IOException retries resend the original postBody.
                if (postBody != null) {
                    builder = new Request.Builder().url(absoluteUrl).post(RequestBody.create(postBody, JSON));
                } else {
                    builder = new Request.Builder().url(absoluteUrl).get();
                }
                if (StringUtil.isNotEmpty(accessToken)) {
                    builder.addHeader("Authorization", "Bearer " + accessToken);
                }
                builder.addHeader("User-Agent", userAgent);
                checkAndAddAkamaiProtectionHeader(builder, absoluteUrl);
                addABTestingHeader(builder);

                if (StringUtil.isNotEmpty(tag)) {
                    builder.tag(tag);
                }
                final Request request = builder.build();
                final Call call = getOkHttpClient().newCall(request);
                // Disposing the subscription cancels the call, and execute then fails with an
                // IOException that the IOException handler logs only at debug level.
                e.setCancellable(() -> call.cancel());
                response = call.execute();
                // The subscriber may have gone away during the blocking execute, so the body is
                // closed and nothing is emitted.
                if (e.isCancelled()) {
                    response.body().close();
                    return;
                }
                if (response.isSuccessful()) {
                    final ResponseBody body = response.body();
                    try {
                        final SectionResponse sectionResponse = readSectionResponse(body.charStream());
                        // This runs for every parsed reply, whatever its status.
                        getCookieService().checkBasketCountFromCookieWithUrl(absoluteUrl);
                        // The update sequence is recorded before the status is examined, so error
                        // replies also advance it.
                        stateService.defineUpdateSequence(sectionResponse.getUpdateSequence());
                        if (sectionResponse.isOk()) {
                            final Section section = sectionResponse.getSection();
                            // A successful status without a section becomes an error. The message
                            // starts as the localized unknown-error text and is replaced by the
                            // status text, then by the status error message, but only when the
                            // status itself is not successful.
                            if (section == null) {
                                Log.e(TAG, "Unexpected 'null' section from url " + absoluteUrl);
                                String errorMessage = lazyL10NService.get().getString("ux_servererror_unknown_error");
                                if (!sectionResponse.getStatus().isSuccessful()) {
                                    if (StringUtil.isNotEmpty(sectionResponse.getStatusText())) {
                                        errorMessage = sectionResponse.getStatusText();
                                    } else if (StringUtil.isNotEmpty(sectionResponse.getStatus().getErrorMsg())) {
                                        errorMessage = sectionResponse.getStatus().getErrorMsg();
                                    }
                                }
                                e.onError(new ServerConnectionExceptionWarn(absoluteUrl, null, errorMessage));
                                return;
                            }
                            final SectionCacheInfo ci = checkNoCache(absoluteUrl, version, response);
                            // The reload URL is the original link, not absoluteUrl, so a later
                            // reload runs modifySequenceLink again.
                            section.setReloadUrl(link);
                            section.setCacheInfo(ci);


                            // The hash is read before resetMacroHash is called on the status
                            // object.
                            String macroHash = sectionResponse.getStatus().getMacroHash();
                            sectionResponse.getStatus().resetMacroHash();
                            // When the server reports a macro hash that differs from the origin
                            // hash, emission waits until macros are reloaded, so the expansion
                            // steps downstream use the new macros.
                            if (!StringUtil.isEmpty(macroHash) && !macroHash.equals(contextService.getOriginMacroHash())) { // macro outdated
                                macroStateService.addState(MacroReloadState.sectionLoaderNewHash);
                                contextService.setNewMacroHash(macroHash);
                                // Completion is signalled from the executor after this lambda has
                                // returned; that is possible because the section is already fully
                                // parsed before the body is closed.
                                registryService.reloadMacros()
                                        .doOnComplete(() -> {
                                            macroStateService.addState(MacroReloadState.sectionLoaderOK);
                                            e.onNext(section);
                                            e.onComplete();
                                        }).subscribeOn(Schedulers.from(executor)).subscribe(res -> { },
                                                error -> { // OnError -> try to reload with old macros
                                                    Log.e(TAG, "onError load macros try again with old stored macros", error);
                                                    macroStateService.addState(MacroReloadState.sectionLoaderError);
                                                    if (registryService.isStoredMacroCacheFile()) {
                                                        registryService.reloadMacrosFromCache()
                                                            .doOnComplete(() -> {
                                                                macroStateService.addState(MacroReloadState.sectionLoaderOK2);
                                                                section.getCacheInfo().setNoCache();
                                                                e.onNext(section);
                                                                e.onComplete();
                                                            }).subscribeOn(Schedulers.from(executor))
                                                            .subscribe(res2 -> { },
                                                                    error2 -> { // OnError -> try to reload without macros
                                                                        Log.e(TAG, "onError load macros without macros", error2);
                                                                        macroStateService.addState(MacroReloadState.sectionLoaderError1);
                                                                        section.getCacheInfo().setNoCache();
                                                                        e.onNext(section);
                                                                        e.onComplete();
                                                            });
                                                    } else {
                                                        Log.e(TAG, "onError load macros without macros ...");
                                                        macroStateService.addState(MacroReloadState.sectionLoaderError2);
                                                        section.getCacheInfo().setNoCache();
                                                        e.onNext(section);
                                                        e.onComplete();
                                                    }
                                        });
                            } else {
                                e.onNext(section);
                                e.onComplete();
                            }
                        } else {
                            if (sectionResponse.isAttachUserToUPSError()) {
                                if (retryCount < MAX_RETRY_COUNT) {
                                    // Sets the attach flag and then retries as a GET against the
                                    // absolute URL. switchMap drops an earlier inner load if the
                                    // flag source emits again, and setDisposable ties that chain
                                    // to this emitter.
                                    e.setDisposable(lazyOAuthService.get().updateShouldAttachUserToUPS(true).switchMap(o -> loadSectionFromServer(absoluteUrl, null, retryCount + 1)).subscribe(e::onNext, e::onError, e::onComplete));
                                } else {
                                    Throwable exception = new ServerResponseException(sectionResponse.getStatus(), absoluteUrl, null);
                                    e.onError(exception);
                                }
                            } else if (sectionResponse.isRedirect()) {
                                // A routing redirect is not followed here; the caller receives the
                                // target URL and routing list inside the exception.
                                if (sectionResponse.isRedirectRouting()) {
                                    Throwable exception = new ServerResponseRedirectException(sectionResponse.getStatus(), sectionResponse.getHttpUrl(), sectionResponse.getRoutingList(), null);
                                    e.onError(exception);
                                } else {
                                    String url = sectionResponse.getHttpUrl();
                                    // An error message takes precedence and gives a warn-level
                                    // exception. Otherwise reaching the limit gives a plain one,
                                    // for example retryCount 5 with no message leads to
                                    // ServerResponseException.
                                    if (sectionResponse.getStatus().hasErrorMsg() || retryCount >= MAX_RETRY_COUNT) {
                                        if (sectionResponse.getStatus().hasErrorMsg()) {
                                            Throwable exception = new ServerResponseExceptionWarn(sectionResponse.getStatus(), url, null);
                                            e.onError(exception);
                                        } else {
                                            Log.e(TAG, "redirectCount " + retryCount + ", status " + sectionResponse.getStatus() + ", url " + link);
                                            Throwable exception = new ServerResponseException(sectionResponse.getStatus(), url, null);
                                            e.onError(exception);
                                        }
                                    } else {
                                        // For a waiting-room target, a ClearSubscriptionEvent is
                                        // posted and this IO thread sleeps 200 ms before the
                                        // redirect is loaded.
                                        if(queueITService.getWaitingRoomName(url) != null){
                                            bus.get().post(new ClearSubscriptionEvent());
                                            Thread.sleep(200);
                                        }
                                        // The redirect is followed with retryCount + 1 and goes
                                        // through the waiting-room and token steps again.
                                        e.setDisposable(loadSectionFromServer(url, null, retryCount + 1).subscribe(e::onNext, e::onError, e::onComplete));
                                    }
                                }
                            } else if (sectionResponse.isLoginRequired()) {
                                // Unlike the other error branches, this one passes postBody into
                                // the exception along with the URL.
                                Throwable exception = new ServerResponseExceptionWarn(sectionResponse.getStatus(), absoluteUrl, postBody, null);
                                e.onError(exception);
                            } else if (sectionResponse.isCapacityControl()) {
                                Throwable exception = new ServerResponseCapacityControlExceptionWarn(sectionResponse.getStatus(), sectionResponse.getHttpUrl(), sectionResponse.getTemplate(), sectionResponse.getModel(), null);
                                e.onError(exception);
                            } else if (sectionResponse.isReNewToken()) {
                                Throwable exception = new ServerResponseExceptionWarn(sectionResponse.getStatus(), absoluteUrl, null);
                                e.onError(exception);
                            } else if (sectionResponse.isReinitialize()) { // server session almost, or already, timed out
                                // Reinitialize is reported as a redirect with no URL, carrying
                                // only the routing list.
                                Throwable exception = new ServerResponseRedirectException(sectionResponse.getStatus(), null, sectionResponse.getRoutingList(), null);
                                e.onError(exception);
                            }  else {
                                Throwable exception = new ServerResponseException(sectionResponse.getStatus(), absoluteUrl, null);
                                e.onError(exception);
                            }
                        }
                        // Returning inside the try still runs the finally that closes the body,
                        // and the outer finally then closes the response.
                        return;
                    } finally {
                        body.close();
                    }
                } else {
                    // Any failing HTTP status closes the body first; isErrorDoRetry then decides
                    // whether the error carries a wait time.
                    response.body().close();
                    if (!ServerConnectionException.isErrorDoRetry(response.code())) {
                        Throwable exception = new ServerConnectionException(absoluteUrl, response.code(), "TXT no connection");
                        e.onError(exception);
                    } else {
                        int retryTime = getRandomWaitTime();
                        String retryString = response.header("Retry-After");
                        if (!StringUtil.isEmpty(retryString)) {
                            try {
                                // Every non-digit is stripped, so "120 seconds" becomes 120. A
                                // header with no digits leaves an empty string, and parseInt then
                                // throws, as it does on overflow; both are caught and the random
                                // wait time is kept.
                                retryString = retryString.replaceAll("\\D+", "");
                                retryTime = Integer.parseInt(retryString);
                            } catch (Exception parseErr) {
                                Log.w(TAG, response.code() + " Retry-After, parseInt :'" + retryString + "'", parseErr);
                            }
                        }
                        final Throwable exception = new ServerConnectionException(absoluteUrl, response.code(), retryTime);
                        e.onError(exception);
                    }
                }
            } catch (SocketTimeoutException exception) {
                // A timeout is not retried here; it is reported as 503 with a random wait so the
                // caller can decide.
                Log.w(TAG, "Timeout retry url :" + absoluteUrl, exception);
                e.onError(new ServerConnectionExceptionWarn(absoluteUrl, 503, getRandomWaitTime()));
            } catch (IOException ioException) {
                // A cancelled call, shown either by OkHttp's "Canceled" message or by a disposed
                // emitter, is only logged, and nothing is emitted.
                if (!"Canceled".equals(ioException.getMessage()) && !e.isCancelled()) {
                    String errMsg = "IOException redirectCount " + retryCount + ", url " + absoluteUrl + ", error: " + ioException.getMessage();
                    // Only the first attempt gets one automatic retry, and only with a connection;
                    // it waits 500 ms and replays the original link and body with retryCount 1.
                    if (retryCount == 0 && networkUtils.isNetworkConnected()) {
                        Log.w(TAG, errMsg);
                        wait500ms();
                        e.setDisposable(loadSectionFromServer(link, postBody, retryCount + 1).subscribe(e::onNext, e::onError, e::onComplete));
                    } else {
                        if (networkUtils.isNetworkConnected()) {
                            // Stream resets with CANCEL are logged as warnings instead of HTTP
                            // errors.
                            if (errMsg.contains("stream was reset: CANCEL")) {
                                Log.w(TAG, errMsg);
                            } else {
                                Log.e(TAG, Log.Type.HttpError, errMsg);
                            }
                        } else {
                            Log.w(TAG, errMsg + "; NO Network");
                        }
                        e.onError(new ServerConnectionException(absoluteUrl, ioException, "TXT no connection"));
                    }
                } else {
                    Log.d(TAG, "Canceled request url " + absoluteUrl, ioException);
                }
            } catch (Exception exception) {
                // Catches everything else thrown above, such as parse failures or an interrupted
                // sleep, and applies the same single-retry rule as for IOExceptions.
                if (!e.isCancelled()) {
                    String errMsg = "redirectCount " + retryCount + ", url '" + absoluteUrl + "', error: " + exception.getMessage();
                    if (retryCount == 0 && networkUtils.isNetworkConnected()) {
                        Log.w(TAG, errMsg);
                        wait500ms();
                        e.setDisposable(loadSectionFromServer(link, postBody, retryCount + 1).subscribe(e::onNext, e::onError, e::onComplete));
                    } else {
                        if (networkUtils.isNetworkConnected()) {
                            Log.e(TAG, Log.Type.HttpError, errMsg);
                        } else {
                            Log.w(TAG, errMsg + "; NO Network");
                        }
                        Throwable exception2 = new ServerConnectionException(absoluteUrl, exception, null);
                        e.onError(exception2);
                    }
                }
            } finally {
                // The response is closed on every path, and a failure while closing is only
                // logged.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception ex) {
                        Log.e(TAG, "close response", ex);
                    }
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    // Expiry comes from the Expires header, and the no-cache flag comes from the Cache-Control
    // no-cache directive that OkHttp parses.
    private SectionCacheInfo checkNoCache(final String url, final Map<String, Integer> pageLoadInfo, final Response response) {
        final String exp = response.headers().get("Expires");
        final long expires = Type.httpExpiresDateFormat(exp);
        final boolean noCache = response.cacheControl().noCache();
        return new SectionCacheInfo(url, pageLoadInfo, expires, noCache);
    }

    /**
     * Simply try to get section from the cache. If it is not in the cache then try to download it and place
     * into the cache unless its cache info is marked as no-cache
     */
    private Flowable<Section> loadSectionFromCacheOrServer(final String link) {
        // The lookup key is the absolute form of the modified link, while stores use the cache
        // info URL that the server load set to its own absolute URL.
        final String modifiedSequenceLink = stateService.modifySequenceLink(link);
        final String absoluteUrl = absoluteUrl(modifiedSequenceLink);
        // The cache source completes empty on a miss or an invalid entry, and switchIfEmpty then
        // starts the expanded server load. Hits arrive on the subscribing thread; server results
        // arrive on the main scheduler.
        return loadSectionFromCache(absoluteUrl).switchIfEmpty(expandStylesAndMacros(loadSectionFromServer(link, null)).map(section -> {
            if (SECTION_CACHE_ENABLED) {
                final SectionCacheInfo ci = section.getCacheInfo();
                // Sections without cache info or marked no-cache, including those from the macro
                // fallbacks, are not stored.
                if (ci != null && !ci.isNoCache()) {
                    cache.put(ci.getCacheUrl(), new SectionCacheEntry(section, stateService));
                }
            }
            return section;
        }));
    }

    // Uses the same key derivation as loadSectionFromCacheOrServer and reports false when there is
    // no cache or the entry is invalid; unlike loadSectionFromCache it leaves invalid entries in
    // place.
    public boolean isSectionUrlInCache(final String link) {
        if (cache != null) {
            final String absoluteUrl = absoluteUrl(stateService.modifySequenceLink(link));
            final SectionCacheEntry entry = cache.get(absoluteUrl);
            return entry != null && entry.isValid();
        }
        return false;
    }

    /**
     * Nutzt den CrunchifyInMemoryCache
     */
    private Flowable<Section> loadSectionFromCache(final String url) {
        // Invalid entries are removed lazily here, when they are first read.
        return Flowable.create(e -> {
            if (e.isCancelled()) return;
            if (cache != null) {
                final SectionCacheEntry entry = cache.get(url);
                if (entry != null) {
                    if (entry.isValid()) {
                        e.onNext(entry.section);
                    } else { // entry is invalid -> remove from cache
                        cache.remove(url);
                    }
                }
            }
            e.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    // "assets:foo.json" opens "foo.json" from the asset manager as UTF-8. A reply that is not ok
    // becomes a warn exception when login is required, and otherwise an IOException that is logged
    // and emitted.
    private Flowable<Section> loadSectionFromAssets(final String url) {
        Flowable<Section> section = Flowable.create(e-> {

            final long be = System.currentTimeMillis();
            if (e.isCancelled()) {
                return;
            }
            try {
                String fileName = url.substring("assets:".length());
                final InputStreamReader reader = new InputStreamReader(assetManager.open(fileName), "utf-8");
                try {
                    final SectionResponse sectionResponse = readSectionResponse(reader);
                    if (sectionResponse.isOk()) {
                        e.onNext(sectionResponse.getSection());
                        e.onComplete();
                    } else {
                        if (sectionResponse.isLoginRequired()) {
                            Throwable exception = new ServerResponseExceptionWarn(sectionResponse.getStatus(), url, null);
                            e.onError(exception);
                        } else {
                            throw new IOException("Assets section response not ok: " + sectionResponse.getStatusText());
                        }
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException exception) {
                Log.e(TAG, "load " + url, exception);
                e.onError(exception);
            }
        }, BackpressureStrategy.BUFFER);
        return section;
    }

    // A new section Gson is created for each reply, and the whole reader is parsed into a
    // SectionResponse.
    private SectionResponse readSectionResponse(final Reader reader) {
        final long be = System.currentTimeMillis();
        final Gson gson = createGson();
        final SectionResponse sectionResponse = gson.fromJson(reader, SectionResponse.class);
        return sectionResponse;
    }

    private Gson createGson() {
        return createSectionGson();
    }

    // Only paths starting with "/" are prefixed with the "sectionHost" host or its built-in
    // default, so "/home" becomes host + "/home"; full URLs, "assets:" and "macro:" values are
    // returned unchanged.
    public static String absoluteUrl(final String url) {
        String link = url;
        //Nun an die base anhängen, wenn der link mit einem '/' startet
        if (link.startsWith("/")) {
            link = ContextService.getHost("sectionHost", "https://mobile.example") + link;
        }
        return link;
    }



    private Flowable<Section> expandStylesAndMacros(Flowable<Section> section) {
        section = plainExpandStylesAndMacros(section);
        return section;
    }

    // The order is fixed: styles and macros are collected, macros are rendered, and only then are
    // styles expanded, so expandStyles sees the macro output.
    private Flowable<Section> plainExpandStylesAndMacros(Flowable<Section> section) {
        final AtomicLong bbb = new AtomicLong(System.currentTimeMillis());
        section = section.map(sectionOrig -> { // collect contained styles
            bbb.set(System.currentTimeMillis());
            return styleRegistry.collectStyles(sectionOrig);
        }).map(sectionOrig -> { // call onLoad for client side macros
            return macroRegistry.collectMacros(sectionOrig);
        }).map(sectionOrig -> { // call render function of client side macros
            // The Cloner is borrowed from the shared pool and returned with set afterwards, so
            // later expansions reuse it.
            final Cloner cloner = this.threadLocalCloner.get();
            final Section sectN = macroRegistry.expandMacros(cloner, sectionOrig);
            this.threadLocalCloner.set(cloner);
            return sectN;
        }).map(sectionOrig -> { // now renderer styles und layouts
            return styleRegistry.expandStyles(sectionOrig);
        }).map(sectionOrig -> { // renumber section ids
            // Ids are renumbered last, after expansion has changed the section tree.
            sectionOrig.renumberSectionId();
            return sectionOrig;

        }).subscribeOn(Schedulers.from(executor))
                .observeOn(Log.androidMainScheduler());

        return section;
    }

    // Pool of reusable Cloner instances, handed out by get() and returned by set()
    ThreadLocal<Cloner> threadLocalCloner = new ThreadLocal<Cloner>() {
        private static final boolean C_DEBUG = false;
        private static final String TTAG = "ThreadLocal<Cloner>";
        private AtomicInteger cCount = new AtomicInteger();
        // get and set are overridden, so no per-thread storage is used: every thread draws from
        // and returns to this one synchronized list.
        private List<Cloner> clonerList = Collections.synchronizedList(new ArrayList<Cloner>());

        // Takes the head of the list, or creates a new Cloner when the list is empty or the head
        // is null.
        @Override public Cloner get() {
            synchronized (this.clonerList) {
                if (this.clonerList.size()==0) {
                    return new Cloner();
                }
                Cloner cc = this.clonerList.remove(0);
                if (cc==null) {
                    return new Cloner();
                }
                return cc;
            }
        }
        // Appends the Cloner, so the pool holds only cloners that have been returned.
        @Override public void set(Cloner cl) {
            synchronized (this.clonerList) {
                this.clonerList.add(cl);
            }
        }
    };

    // Reads the page stored under the loaded value and then removes it, so a second call returns
    // null. The exception is pageCache entries whose reload URL contains "/home?", which remain.
    public Section loadPageFromCache(final Long loaded) {
        SectionCacheEntry entry;
        if (PAGE_CACHE) {
            entry = this.pageCache.get(loaded);
        } else {
            entry = cache.get(PC + loaded);
        }
        Section section = null;
        if (entry != null) {
            section = entry.section;
        }
        removePageFromCache(section);
        return section;
    }

    public void persistPageInCache(final Section section) {
        if (section != null) {
            if (PAGE_CACHE) {
                // When an entry with the same loaded value exists but a different reload URL, both
                // are logged, and the new section then replaces the old one.
                SectionCacheEntry entry = this.pageCache.get(section.getLoaded());
                if (entry != null) {
                    final Section cachedSection = this.pageCache.get(section.getLoaded()).section;
                    if (section.getReloadUrl()!=null && (cachedSection!=null) && cachedSection.getReloadUrl()!=null && (!section.getReloadUrl().equals(cachedSection.getReloadUrl()))) {
                        Log.w(TAG, "%% Section with diff reload url and same time stamp :"+section.toStringShort());
                        Log.w(TAG, "%% Section existing                                 :"+cachedSection.toStringShort());
                    }
                }
                // Only the pageCache branch marks the section as coming from the cache; entries in
                // both branches are stored without a state service.
                section.setFromCache(true);
                this.pageCache.put(section.getLoaded(), new SectionCacheEntry(section, null));
            } else {
                cache.put(PC + section.getLoaded(), new SectionCacheEntry(section, null));
            }
        }
    }

    private void removePageFromCache(final Section section) {
        if (section != null) {
            if (!PAGE_CACHE) {
                cache.remove(PC + section.getLoaded());
            } else {
                // Home pages stay in the map so they can be restored more than once.
                if (section.getReloadUrl() != null && section.getReloadUrl().contains("/home?")) {
                    return;
                }
                this.pageCache.remove(section.getLoaded());
            }
        }
    }

    // A no-op when the section has no cache info; otherwise removes the entry stored under its
    // cache URL.
    public void removeSectionFromCache(Section sect) {
        if (sect != null && sect.getCacheInfo() != null) {
            final String cacheUrl = sect.getCacheInfo().getCacheUrl();
            cache.remove(cacheUrl);
        }
    }

    // Derives the absolute URL the same way a server load does, then walks OkHttp's cache URL
    // iterator and removes the first match. Any exception, including one from a client without a
    // cache, is only logged.
    public void removePageFromOkCacheCache(final String link) {
        if (link != null) {
            String absoluteUrl = null;
            try {
                final Map<String, Integer> version = new ConcurrentHashMap<>();
                final String modifiedSequenceLink = stateService.modifySequenceLink(link, version);
                absoluteUrl = absoluteUrl(modifiedSequenceLink);
                Iterator<String> iterator = this.getOkHttpClient().cache().urls();
                String url = iterator.toString();
                if (url.equals(absoluteUrl)) {
                    iterator.remove();
                    return;
                }
                while (iterator.hasNext()) {
                    if (iterator.next().toString().equals(absoluteUrl)) {
                        iterator.remove();
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "remove page from http cache " + (absoluteUrl!=null?absoluteUrl:link), e);
            }
        }
    }

    // A timeout maps to RETRY and an unsupported device to SAFETYNET_ERROR. Anything else maps by
    // connectivity to UNKOWN_RETRY or NO_NETWORK_RETRY, so NO_RETRY is never produced here.
    private NetworkErrorEnum exceptionToNetworkError(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return NetworkErrorEnum.RETRY;
        } else if (throwable instanceof StartActivity.DeviceNotSupportedThrowable) {
            return NetworkErrorEnum.SAFETYNET_ERROR;
        }
        else if (networkUtils.isNetworkConnected()) {
            return NetworkErrorEnum.UNKOWN_RETRY;
        }
        return NetworkErrorEnum.NO_NETWORK_RETRY;
    }

    public Flowable<Section> handleNetworkError() {
        // Passing -1 makes handleErrorAndRetry pick a random wait time.
        return handleErrorAndRetry(NetworkErrorEnum.NO_NETWORK_RETRY, -1);
    }

    public Flowable<Section> handleErrorAndRetry(Throwable throwable, int forcedWaitTime) {
        return handleErrorAndRetry(exceptionToNetworkError(throwable), forcedWaitTime);
    }

    public Flowable<Section> handleErrorAndRetry(NetworkErrorEnum nee, int forcedWaitTime) {
        // Forced values below 10, including -1, are replaced by a random wait, so 5 gives a random
        // value while 30 stays 30.
        int waitTime = forcedWaitTime >= 10 ? forcedWaitTime : getRandomWaitTime();
        // The waiting-room page is the default and is used for RETRY and for any value the switch
        // does not match.
        String error = "assets:waiting_room_error_page.json";
        switch (nee) {
            case NO_NETWORK_RETRY:
                error = "assets:network_connection_error_page_retry.json";
                break;
            case UNKOWN_RETRY:
                error = "assets:network_error_unknown_retry_page.json";
                break;
            case NO_RETRY:
                error = "assets:server_connection_error_page.json";
                break;
            case SAFETYNET_ERROR:
                error = "assets:safetynet_error_page.json";
                break;
            case RETRY:
                break; // wating room error page
            default:
                Log.e(TAG, "Unknown Network error " + nee);
                break;
        }
        // NO_RETRY loads its page without writing a wait value into the model.
        if (NetworkErrorEnum.NO_RETRY.equals(nee)) {
            return plainExpandStylesAndMacros(loadSectionFromAssets(error));
        }
        final int wt = waitTime;
        // The chosen wait value is written under "time" in the page model, which is skipped for
        // pages that have no model.
        return plainExpandStylesAndMacros(loadSectionFromAssets(error).map(section -> {
            if (section != null && section.getModel()!=null) {
                if (wt > -1) {
                    section.getModel().put("time", wt);
                } else {
                    section.getModel().put("time", getRandomWaitTime());
                }
            }
            return section;
        }));
    }

    /*
        Action cache
     */
    public CallbackFunctionalInterface getRetryAction(String key) {
        // A null key returns null without touching the LRU map.
        if (key==null) {
            return null;
        }
        return actionLRUCache.get(key);
    }

    public void removeRetryAction(String key) {
        if (key==null) {
            return;
        }
        actionLRUCache.remove(key);
    }

    public String addRetryAction(String prefix, CallbackFunctionalInterface retryAction) {
        // The key is the prefix plus the current millisecond, for example "reload_1234"; two calls
        // with the same prefix in the same millisecond get the same key, and the second callback
        // replaces the first.
        String key = new String(prefix+"_"+System.currentTimeMillis());
        actionLRUCache.put(key, retryAction);
        return key;
    }

    public static void printSection(String cMgs, String uri, Section sec) {
    }

}

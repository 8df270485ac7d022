/*
 * Loads JSON from the data server, from gzip cache files in app storage or from bundled assets,
 * and hands it out as RxJava Flowables; it also starts PDF downloads and offers two plain GET
 * helpers. The main request paths first wait for an access token, then build an OkHttp call inside
 * Flowable.create and execute it synchronously on an io thread. They turn the DataResponse status
 * into either a value or a typed exception. Redirects, user-attach errors and first-attempt
 * failures re-enter the same chain with a higher redirectCount. The PDF path enqueues a
 * DownloadManager job and reacts to its completion broadcast by opening a viewer or posting bus
 * events.
 */
package de.dravirix.app.loader;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.dravirix.app.R;
import de.dravirix.app.bus.RoutingEvent;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.bus.ShowAlertEvent;
import de.dravirix.app.bus.ShowWebPageEvent;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.model.exceptions.ETicketServerException;
import de.dravirix.app.model.exceptions.ServerConnectionException;
import de.dravirix.app.model.exceptions.ServerConnectionExceptionWarn;
import de.dravirix.app.model.exceptions.ServerResponseCapacityControlExceptionWarn;
import de.dravirix.app.model.exceptions.ServerResponseException;
import de.dravirix.app.model.exceptions.ServerResponseExceptionWarn;
import de.dravirix.app.model.exceptions.ServerResponseRedirectException;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.MacroStateService;
import de.dravirix.app.services.utils.MacroReloadState;
import de.dravirix.app.utils.CallbackFunctionalInterface;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.NetworkUtils;
import de.dravirix.app.utils.StringUtil;
import de.dravirix.app.utils.Type;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client, token service, state service, asset manager, user agent, JSON media type and
 * helpers such as createTagAndCancel are not declared here, so they come from AbstractLoader. Raw
 * Flowable and Class types are used throughout, hence the suppressed warnings.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DataLoader extends AbstractLoader {

    private static final String TAG = DataLoader.class.getSimpleName();

    // Upper bound on redirectCount when following server redirects and user-attach retries. A
    // response at redirectCount 4 may still re-request at 5, while one at 5 fails with
    // ServerResponseException. The I/O retry paths use their own rule and retry only at
    // redirectCount 0.
    private static final int MAX_RETRY_COUNT = 5;
    // The PDF type is compared with the MIME type DownloadManager reports and is also set on the
    // viewer intent; the HTML type selects the in-app web page path instead.
    private static final String MIME_TYPE_PDF = "application/pdf";
    private static final String MIME_TYPE_HTML = "text/html";

    // These injected fields stay null until the constructor's inject call has run, and every
    // request path reads at least one of them.
    @Inject
    Context appContext;
    @Inject
    MacroStateService macroStateService;
    @Inject
    NetworkUtils networkUtils;
    @Inject
    ContextService contextService;
    @Inject
    RxBus bus;

    // Per-instance pool used by the public entry points' subscribeOn, so at most eight of their
    // subscriptions run on it at once; the HTTP work itself moves to Schedulers.io() once the
    // token arrives.
    private final Executor executor = Executors.newFixedThreadPool(8);

    // Performs field injection from the application component, so a DataLoader built this way is
    // usable right after construction.
    public DataLoader() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    // Emits only the payload: with getData true, a successful response emits
    // dataResponse.getData() when present, else the whole DataResponse. Subscription starts on the
    // pool and results are observed on the scheduler from Log.androidMainScheduler().
    public Flowable<Object> loadData(String url) {
        return sendRequestToServer(url, true, null, 0)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(Log.androidMainScheduler());
    }

    // Emits the whole DataResponse (getData false) and adds no scheduler hop of its own, so the
    // token request is subscribed on the caller's thread; postDataToServerAsync wraps this call
    // with the pool and main-scheduler hops.
    public Flowable<Object> postDataToServer(String url, Map<String, Object> postData) {
        return sendRequestToServer(url, false, postData, 0);
    }

    // Same as loadData, but sends postData as a JSON POST body; a null map makes it a GET.
    public Flowable<Object> loadDataWithPost(String url, Map<String, Object> postData) {
        return sendRequestToServer(url, true, postData, 0)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(Log.androidMainScheduler());
    }

    // A GET that emits the whole DataResponse, status included, instead of only its data part.
    public Flowable<Object> loadDataResponse(String url) {
        return sendRequestToServer(url, false, null, 0)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(Log.androidMainScheduler());
    }

    // Every follow-up request from the redirect, attach-user and I/O retry paths re-enters here,
    // so each attempt asks lazyOAuthService for the token again. The request is then subscribed on
    // Schedulers.io(), so the blocking execute() runs on an io thread.
    private Flowable<Object> sendRequestToServer(String url, boolean getData, Map<String, Object> postData, final int redirectCount) {
        // wait with execution until we get the access token

        return lazyOAuthService.get().getAccessToken()
                .flatMap(token -> sendRequestToServer(url, getData, postData, redirectCount, token)
                        .subscribeOn(Schedulers.io()));
    }

    // Runs one synchronous request and maps its outcome onto the emitter. The result is a value
    // plus completion, a typed exception, or a nested follow-up request whose events are
    // forwarded. An IOException whose message is "Canceled" ends it without any event.
    private Flowable<Object> sendRequestToServer(String url, boolean getData, Map<String, Object> postData, final int redirectCount, String token) {
        return Flowable.create(emitter -> {
            // A subscriber that has already cancelled gets no request at all.
            if (emitter.isCancelled()) {
                return;
            }

            // The sequence-link adjustment runs on the caller's url before the host is added, so
            // it sees the relative path.
            String absoluteUrl = absoluteUrl(stateService.modifySequenceLink(url));
            Response response = null;
            try {
                long msStart = System.currentTimeMillis();

                // internal: URLs name gzip JSON files in app storage; loadInternalFile reads one
                // and emits it as a DataResponse with no network call and no status handling,
                // though the token was still fetched first.
                if (absoluteUrl != null && absoluteUrl.startsWith("internal:")) {
                    loadInternalFile(absoluteUrl, emitter);
                    return;
                }

                // assets: URLs read bundled JSON. The emitted value is Gson's generic Object tree
                // of maps and lists, not a DataResponse, and getData is ignored.
                if (absoluteUrl != null && absoluteUrl.startsWith("assets:")) {
                    InputStream input;
                    try {
                        // Skips the seven characters of the assets: prefix, so
                        // assets:config/start.json opens config/start.json.
                        String fileName = absoluteUrl.substring(7);
                        input = assetManager.open(fileName);
                        // The reader closes the asset stream. Only an IOException from opening or
                        // reading is reported here; a JSON syntax error falls to the outer catch
                        // and its one-retry rule.
                        try (InputStreamReader reader = new InputStreamReader(input, "utf-8")) {
                            Gson gson = new Gson();
                            Object dataResponse = gson.fromJson(reader, Object.class);
                            emitter.onNext(dataResponse);
                            emitter.onComplete();
                        }
                    } catch (IOException e) {
                        emitter.onError(e);
                    }
                    return;
                }

                // Tag derived from the absolute URL; it is attached to the request below only when
                // non-empty.
                String tag = createTagAndCancel(absoluteUrl);


                Request.Builder requestBuilder;
                // Any non-null map, even an empty one, makes the request a POST whose body is the
                // Gson JSON of the map, so an empty map sends {}. Only null means GET.
                if (postData != null) {
                    String jsonPostData = new Gson().toJson(postData);
                    RequestBody body = RequestBody.Companion.create(jsonPostData, JSON);

                    requestBuilder = new Request.Builder().url(absoluteUrl).post(body);
                } else {
                    requestBuilder = new Request.Builder().url(absoluteUrl).get();
                }
                OkHttpClient httpClient = getOkHttpClient().newBuilder().build();

                // A null or empty token sends the request without an Authorization header instead
                // of failing.
                if (StringUtil.isNotEmpty(token)) {
                    requestBuilder.addHeader("Authorization", "Bearer " + token);
                }

                requestBuilder.addHeader("User-Agent", userAgent);

                // Adds a URL-dependent protection header, then an A/B testing header. Of the
                // request methods shown, only this one adds the A/B header.
                checkAndAddAkamaiProtectionHeader(requestBuilder, absoluteUrl);

                addABTestingHeader(requestBuilder);

                if (StringUtil.isNotEmpty(tag)) {
                    requestBuilder.tag(tag);
                }

                Request request = requestBuilder.build();

                Call call = httpClient.newCall(request);

                // Cancelling the subscription cancels the OkHttp call, which makes execute() throw
                // an IOException that the catch below drops without an event.
                emitter.setCancellable(new Cancellable() {

                    @Override
                    public void cancel() throws Exception {
                        call.cancel();
                    }
                });

                response = call.execute();

                // A cancellation that arrives while execute() is returning is honoured here, and
                // the finally block still closes the response.
                if (emitter.isCancelled()) {
                    return;
                }

                // Only 2xx responses are parsed. The JSON status in the body then decides between
                // success and which exception is emitted.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();

                    try {
                        // A parse failure skips the cookie check and goes to the outer catch,
                        // which retries once on a first attempt while the network is up.
                        DataResponse dataResponse = readDataResponse(responseBody.charStream());

                        getCookieService().checkBasketCountFromCookie();

                        // An empty body makes Gson return null. That counts as success with an
                        // empty DataResponse, even when getData is true.
                        if (dataResponse == null) {
                            emitter.onNext(new DataResponse());
                            emitter.onComplete();
                        } else {
                            // The update sequence is recorded for every parsed response before its
                            // status is examined, so later modifySequenceLink calls see it even
                            // when this response is an error.
                            stateService.defineUpdateSequence(dataResponse.getUpdateSequence());

                            // Status branches are tested in this order and the first match wins:
                            // ok, attach-user, repeatable, redirect, login, capacity control,
                            // renew token, reinitialize. Anything else becomes
                            // ServerResponseException.
                            if (dataResponse.isOk()) {
                                // A changed macro hash marks the macro for reload, except on
                                // initContext and createContext URLs. The comparison is against
                                // the origin hash, so each later response carrying the same new
                                // hash adds the state again.
                                if (!StringUtil.isEmpty(dataResponse.getStatus().getMacroHash())) {
                                    if (!absoluteUrl.contains("/initContext") && !absoluteUrl.contains("/createContext")) {
                                        String macroHash = dataResponse.getStatus().getMacroHash();
                                        if (!macroHash.equals(contextService.getOriginMacroHash())) {
                                            macroStateService.addState(MacroReloadState.dataLoaderNewHash);
                                            contextService.setNewMacroHash(macroHash);
                                        }
                                    }
                                }
                                // isOk covers the envelope only. The nested status can still be
                                // unsuccessful, and then a warning exception is emitted with the
                                // caller's url rather than the absolute one.
                                if (!dataResponse.getStatus().isSuccessful()) {
                                    emitter.onError(new ServerResponseExceptionWarn(
                                            dataResponse.getStatus(),
                                            url,
                                            Type.asMap(dataResponse.getData())
                                    ));
                                } else {
                                    // Example: with getData true and data {"a":1}, that map is
                                    // emitted; with getData true and no data, or with getData
                                    // false, the DataResponse itself is emitted.
                                    if (getData && dataResponse.getData() != null) {
                                        emitter.onNext(dataResponse.getData());
                                    } else {
                                        emitter.onNext(dataResponse);
                                    }
                                    emitter.onComplete();
                                }
                            } else if (dataResponse.isAttachUserToUPSError()) {
                                // Marks the user for attaching and repeats the request against the
                                // same absolute URL with redirectCount + 1. postData is not passed
                                // on, so the repeat is a GET.
                                if (redirectCount < MAX_RETRY_COUNT) {
                                    // setDisposable ties the nested subscription to this emitter,
                                    // so cancelling the outer Flowable also disposes the repeat;
                                    // all of its events are forwarded unchanged.
                                    emitter.setDisposable(lazyOAuthService.get()
                                            .updateShouldAttachUserToUPS(true)
                                            .switchMap(o -> sendRequestToServer(absoluteUrl, getData, null, redirectCount + 1))
                                            .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                                } else {
                                    emitter.onError(new ServerResponseException(dataResponse.getStatus(), absoluteUrl, Type.asMap(dataResponse.getData())));
                                }
                            } else if (dataResponse.isRepeatableError()) {
                                // With a routing list, the warning carries a callback that posts a
                                // RoutingEvent when invoked with true. Without one, the warning
                                // has no callback.
                                if (dataResponse.getRoutingList() != null) {
                                    CallbackFunctionalInterface callback = cancel -> {
                                        if (cancel) {
                                            bus.post(new RoutingEvent(dataResponse.getRoutingList()));
                                        }
                                    };
                                    emitter.onError(new ServerResponseExceptionWarn(dataResponse.getStatus(), absoluteUrl, callback, Type.asMap(dataResponse.getData())));
                                } else {
                                    emitter.onError(new ServerResponseExceptionWarn(dataResponse.getStatus(), absoluteUrl, Type.asMap(dataResponse.getData())));
                                }
                            } else if (dataResponse.isRedirect()) {
                                // Routing redirects go back to the caller as an exception carrying
                                // the routing list; plain HTTP redirects are followed here.
                                if (dataResponse.isRedirectRouting()) {
                                    emitter.onError(new ServerResponseRedirectException(
                                            dataResponse.getStatus(),
                                            dataResponse.getHttpUrl(),
                                            dataResponse.getRoutingList(),
                                            Type.asMap(dataResponse.getData())
                                    ));
                                } else {
                                    String uri = dataResponse.getHttpUrl();
                                    // This status text is reported as a warning, with the redirect
                                    // target as its URL, instead of being followed.
                                    if ("STATE_ACCOUNT_NOT_CONNECTED".equals(dataResponse.getStatusText())) {
                                        emitter.onError(new ServerResponseExceptionWarn(
                                                dataResponse.getStatus(),
                                                uri,
                                                Type.asMap(dataResponse.getData())
                                        ));
                                    } else if (uri != null && redirectCount < MAX_RETRY_COUNT) {
                                        // Follows the redirect target as a GET, with postData
                                        // dropped, at redirectCount + 1. With no target, or once
                                        // MAX_RETRY_COUNT is reached, ServerResponseException is
                                        // emitted instead.
                                        emitter.setDisposable(sendRequestToServer(uri, getData, null, redirectCount + 1)
                                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                                    } else {
                                        emitter.onError(new ServerResponseException(dataResponse.getStatus(), uri, Type.asMap(dataResponse.getData())));
                                    }
                                }
                            } else if (dataResponse.isLoginRequired()) {
                                emitter.onError(new ServerResponseExceptionWarn(dataResponse.getStatus(), absoluteUrl,  Type.asMap(dataResponse.getData())));
                            } else if (dataResponse.isCapacityControl()) {
                                emitter.onError(new ServerResponseCapacityControlExceptionWarn(dataResponse.getStatus(), dataResponse.getHttpUrl(), dataResponse.getTemplate(), dataResponse.getModel(),  Type.asMap(dataResponse.getData())));
                            } else if (dataResponse.isReNewToken()) {
                                // Unlike the other warnings, this one carries no data map and is
                                // marked as raised by a data request.
                                ServerResponseExceptionWarn ex = new ServerResponseExceptionWarn(dataResponse.getStatus(), absoluteUrl, null);
                                ex.setFromDataRequest(true);
                                emitter.onError(ex);
                            } else if (dataResponse.isReinitialize()) {
                                // Reinitialize is reported as a redirect exception with no URL and
                                // no data, only the routing list.
                                emitter.onError(new ServerResponseRedirectException(
                                        dataResponse.getStatus(),
                                        null,
                                        dataResponse.getRoutingList(),
                                        null)
                                );
                            } else {
                                emitter.onError(new ServerResponseException(dataResponse.getStatus(), absoluteUrl,  Type.asMap(dataResponse.getData())));
                            }
                        }
                    } finally {
                        // The body is closed whichever branch emitted; the response itself is
                        // closed again in the outer finally.
                        responseBody.close();
                    }
                } else {
                    // Non-2xx bodies are discarded unread; only the status code and the
                    // Retry-After header are used.
                    response.body().close();

                    // For codes ServerConnectionException treats as retryable, the wait hint
                    // starts random and is replaced by the digits of Retry-After. "120 s" becomes
                    // 120. A value with no digits leaves an empty string, parseInt throws, and the
                    // random wait is kept.
                    if (ServerConnectionException.isErrorDoRetry(response.code())) {
                        int retry = getRandomWaitTime();
                        String retryAfterStr = response.header("Retry-After");
                        if (!StringUtil.isEmpty(retryAfterStr)) {
                            try {
                                retryAfterStr = retryAfterStr.replaceAll("\\D+","");
                                retry = Integer.parseInt(retryAfterStr);
                            } catch (Exception e) {
                                Log.w(TAG, response.code() + " Retry-After, parseInt :'" + retryAfterStr + "'", e);
                            }
                        }
                        emitter.onError(new ServerConnectionException(absoluteUrl, response.code(), retry));
                    } else {
                        // Other failing codes carry no wait hint (null).
                        emitter.onError(new ServerConnectionException(absoluteUrl, response.code(), null));
                    }
                }
            } catch (SocketTimeoutException ex) {
                // Caught before IOException, of which it is a subclass. A timeout is not retried
                // here; it is reported as a 503 warning with a random wait hint.
                Log.w(TAG, "Timeout retry url :" + absoluteUrl, ex);
                int retry = getRandomWaitTime();
                emitter.onError(new ServerConnectionExceptionWarn(absoluteUrl, 503, retry));
            } catch (IOException ex) {
                // An IOException whose message is exactly "Canceled" emits nothing. Any other one
                // is retried once after a 500 ms pause, but only on the first attempt and while
                // the network is connected.
                if (!"Canceled".equals(ex.getMessage())) {
                    String msg = "IOException redirectCount " + redirectCount + ", url " + absoluteUrl + ", error: " + ex.getMessage();
                    if (redirectCount == 0 && networkUtils.isNetworkConnected()) {
                        Log.w(TAG, msg);

                        wait500ms();

                        // The retry re-enters through the token overload with the original url and
                        // the same postData, so, unlike the redirect paths, a POST stays a POST.
                        emitter.setDisposable(sendRequestToServer(url, getData, postData, redirectCount + 1)
                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                    } else {
                        // No retry happens on later attempts or without connectivity. The failure
                        // is logged as an HTTP error only when a network exists, then reported as
                        // a ServerConnectionException wrapping the cause.
                        if (networkUtils.isNetworkConnected()) {
                            Log.e(TAG, Log.Type.HttpError, msg, ex);
                        } else {
                            Log.w(TAG, msg + "; NO Network");
                        }
                        emitter.onError(new ServerConnectionException(absoluteUrl, ex, null));
                    }
                }
            } catch (Exception ex) {
                // Any other failure, such as a JSON parse error or an exception from a header
                // helper, follows the same one-retry rule, though a "Canceled" message gets no
                // special treatment here.
                String msg = "redirectCount " + redirectCount + ", url :'" + absoluteUrl + "', error: " + ex.getMessage();
                if (redirectCount == 0 && networkUtils.isNetworkConnected()) {
                    Log.w(TAG, msg);

                    wait500ms();

                    emitter.setDisposable(sendRequestToServer(url, getData, postData, redirectCount + 1)
                            .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                } else {
                    if (networkUtils.isNetworkConnected()) {
                        Log.e(TAG, Log.Type.HttpError, msg, ex);
                    } else {
                        Log.w(TAG, msg + "; NO Network");
                    }
                    emitter.onError(new ServerConnectionException(absoluteUrl, ex, null));
                }

            } finally {
                // Runs after every branch, including the early returns for cancellation. The
                // internal: and assets: returns leave response null, so nothing is closed then.
                if (response != null)
                    try {
                        response.close();
                    } catch (Exception e) {
                        Log.e(TAG, "close response", e);
                    }
            }

        }, BackpressureStrategy.BUFFER);

    }

    // Public variant that parses a successful body straight into the given class, with no status
    // envelope. redirectCount comes from the caller, and only the value 0 enables the single I/O
    // retry. No scheduler hop is added beyond the io subscription of the request.
    public Flowable<Object> postDataToServerAndReadJson(String url, Map<String, Object> postData, Class type, final int redirectCount) {
        return lazyOAuthService.get().getAccessToken()
                .flatMap(token -> postDataToServerAndReadJson(url, postData, type, redirectCount, token)
                        .subscribeOn(Schedulers.io()));
    }

    private Flowable<Object> postDataToServerAndReadJson(String url, Map<String, Object> postData, Class type, final int redirectCount, String token) {

        // Follows sendRequestToServer but without status handling, redirects, the A/B header or
        // the assets: scheme. Success emits the parsed object; a non-2xx code maps to
        // ServerConnectionException, with a wait hint only for 503.
        return Flowable.create(emitter -> {
            if (emitter.isCancelled()) {
                return;
            }
            Log.w(TAG, "@@ Untested Code ....");
            String absoluteUrl = absoluteUrl(stateService.modifySequenceLink(url));
            Response response = null;
            try {
                long msStart = System.currentTimeMillis();

                // Here the tag is created before the internal: check, so it is computed even for
                // local file reads.
                String tag = createTagAndCancel(absoluteUrl);

                Request.Builder requestBuilder = null;
                // An internal: URL still emits a DataResponse from loadInternalFile, whatever type
                // was requested.
                if (absoluteUrl != null && absoluteUrl.startsWith("internal:")) {
                    loadInternalFile(absoluteUrl, emitter);
                    return;
                }
                if (postData == null) {
                    requestBuilder = new Request.Builder().url(absoluteUrl).get();
                } else {
                    String params = new Gson().toJson(postData);
                    requestBuilder = new Request.Builder().url(absoluteUrl).post(RequestBody.Companion.create(params, JSON));
                }

                OkHttpClient httpClient = getOkHttpClient().newBuilder().build();

                if (StringUtil.isNotEmpty(token)) {
                    requestBuilder.addHeader("Authorization", "Bearer " + token);
                }

                requestBuilder.addHeader("User-Agent", userAgent);

                checkAndAddAkamaiProtectionHeader(requestBuilder, absoluteUrl);

                if(StringUtil.isNotEmpty(tag))
                    requestBuilder.tag(tag);

                Request request = requestBuilder.build();

                Call call = httpClient.newCall(request);

                emitter.setCancellable(call::cancel);

                response = call.execute();

                if (emitter.isCancelled()) {
                    return;
                }

                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();

                    try {
                        // Parse errors propagate to the outer catch, which retries once on a first
                        // attempt while connected.
                        Object data = readJsonData(responseBody.charStream(), type);
                        emitter.onNext(data);
                        emitter.onComplete();
                    } finally {
                        responseBody.close();
                    }
                } else {
                    response.body().close();

                    // Only 503 gets a wait hint, parsed from Retry-After the same way as in
                    // sendRequestToServer; every other code carries null.
                    if (response.code() == 503) {
                        int retry = getRandomWaitTime();
                        String retryAfterStr = response.header("Retry-After");
                        if (!StringUtil.isEmpty(retryAfterStr)) {
                            try {
                                retryAfterStr = retryAfterStr.replaceAll("\\D+","");
                                retry = Integer.parseInt(retryAfterStr);
                            } catch (Exception e) {
                                Log.w(TAG, "503 Retry-After, parseInt :'" + retryAfterStr + "'", e);
                            }
                        }
                        emitter.onError(new ServerConnectionException(absoluteUrl, response.code(), retry));
                    } else {
                        emitter.onError(new ServerConnectionException(absoluteUrl, response.code(), null));
                    }
                }
            } catch (SocketTimeoutException ex) {
                Log.w(TAG, "Timeout retry url :" + absoluteUrl, ex);
                int retry = getRandomWaitTime();
                emitter.onError(new ServerConnectionExceptionWarn(absoluteUrl, 503, retry));
            } catch (IOException ex) {
                if (!"Canceled".equals(ex.getMessage())) {
                    String msg = "IOException redirectCount " + redirectCount + ", url " + absoluteUrl + ", error: " + ex.getMessage();
                    // The retry keeps url, postData and type at redirectCount + 1, so a call
                    // started at 0 retries at most once and one started higher never retries.
                    if (redirectCount == 0 && networkUtils.isNetworkConnected()) {
                        Log.w(TAG, msg);

                        wait500ms();

                        emitter.setDisposable(postDataToServerAndReadJson(url, postData, type, redirectCount + 1)
                                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                    } else {
                        if (networkUtils.isNetworkConnected()) {
                            Log.e(TAG, Log.Type.HttpError, msg);
                        } else {
                            Log.w(TAG, msg + "; NO Network");
                        }
                        emitter.onError(new ServerConnectionException(absoluteUrl, ex, null));
                    }
                }
            } catch (Exception ex) {
                String msg = "redirectCount " + redirectCount + ", url '" + absoluteUrl + "', error: " + ex.getMessage();
                if (redirectCount == 0 && networkUtils.isNetworkConnected()) {
                    Log.w(TAG, msg);

                    wait500ms();

                    emitter.setDisposable(postDataToServerAndReadJson(url, postData, type, redirectCount + 1)
                            .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                } else {
                    if (networkUtils.isNetworkConnected()) {
                        Log.e(TAG, Log.Type.HttpError, msg);
                    } else {
                        Log.w(TAG, msg + "; NO Network");
                    }
                    emitter.onError(new ServerConnectionException(absoluteUrl, ex, null));
                }
            } finally {
                if (response != null)
                    try {
                        response.close();
                    } catch (Exception e) {
                        Log.e(TAG, "close response", e);
                    }
            }

        }, BackpressureStrategy.BUFFER);

    }

    // A new Gson per call. It returns null for an empty body, which sendRequestToServer turns into
    // an empty DataResponse.
    private DataResponse readDataResponse(Reader reader) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(reader, DataResponse.class);
    }

    // Deserialises into the raw class given by the caller and returns it as Object without any
    // cast.
    private Object readJsonData(Reader reader, Class type) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(reader, type);
    }

    // Paths starting with "/" get the data host from ContextService prefixed, with a fixed default
    // if none is set. Anything else, including internal: and assets: URLs, is returned unchanged.
    // Example: "/cart" becomes the host followed by "/cart".
    private static String absoluteUrl(String path) {
        // ToDo Default Community URL;

        if (path.startsWith("/")) {
            String hostUrl = ContextService.getHost("dataHost", "https://api.ticketshop.example");
            return hostUrl + path;
        }
        return path;
    }


    // Reads a gzip-compressed UTF-8 JSON file from app-private storage into a DataResponse, then
    // emits it with completion, or emits the failure. The substring drops the nine characters of
    // "internal:", so internal:MacroCacheFile.gzJson opens MacroCacheFile.gzJson.
    private void loadInternalFile(String url, FlowableEmitter emitter) {
        BufferedReader reader = null;
        FileInputStream input;
        String file = url.substring(9);
        try {
            input = appContext.openFileInput(file);
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(input), "utf-8"));
            Gson gson = new Gson();
            DataResponse dataResponse = gson.fromJson(reader, DataResponse.class);
            emitter.onNext(dataResponse);
            emitter.onComplete();
        } catch (Exception ex) {
            try {
                // A macro cache file that cannot be read is deleted together with its stored
                // MACRO_HASH preference, which keeps the stored hash and the file in step. Other
                // files are left in place.
                if (file.endsWith("MacroCacheFile.gzJson")) {
                    appContext.getSharedPreferences("MACRO_HASH", Context.MODE_PRIVATE)
                            .edit()
                            .remove("MACRO_HASH")
                            .apply();
                    appContext.deleteFile(file);
                }
            } catch (Exception e) {
                Log.e(TAG, "Delete file " + file);
            }
            emitter.onError(ex);
        } finally {
            // Closing the BufferedReader also closes the gzip and file streams beneath it.
            if (reader != null)
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.e(TAG, "close reader", e);
                }
        }
    }

    // Masks every password value in the JSON, then logs the text whole if it is shorter than 128
    // characters, else in 128-character slices. Example: 300 characters log as 0-128, 128-256 and
    // 256-300, the last slice shortened to 44. Exactly 128 characters log as one slice.
    private void logPostParams(String jsonData) {
        String logJsonData = jsonData.replaceAll("\"password\":\"(.*?)\"", "\"password\":\"******\"");
        if(logJsonData.length() < 128) {
            Log.d(TAG, "--> Post Data Json :" + logJsonData + "");
        } else {
            Log.d(TAG, "--> Post Data Json :");
            int start = 0;
            int len = 128;
            while(start < logJsonData.length()) {
                if (start + len >= logJsonData.length()) len = logJsonData.length() - start;
                Log.d(TAG, logJsonData.substring(start, start + len));
                start +=  len;
            }

        }
    }

    // The same request as postDataToServer, subscribed on the pool and observed on the scheduler
    // from Log.androidMainScheduler().
    public Flowable<Object> postDataToServerAsync(String url, Map<String, Object> postData) {
        return postDataToServer(url, postData)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(Log.androidMainScheduler());
    }

    // Starts the PDF download flow; errors are logged and still passed on. The Flowable emits true
    // while a permission request is pending, and otherwise no items before completion.
    public Flowable<Object> downloadPDF(final FragmentActivity activity, String downloadUrl, String title) {
        return askPermissionAndDownloadPdf(activity, downloadUrl, title)
                .subscribeOn(Schedulers.from(executor))
                .doOnError(error -> Log.e(TAG, "Error while loading pdf: " + error))
                .observeOn(Log.androidMainScheduler());
    }

    // Below Android 13, the download needs WRITE_EXTERNAL_STORAGE. If it is held, the download
    // Flowable goes to the caller. If not, both storage permissions are requested, a detached
    // subscription starts the download once they are granted, and the caller gets
    // Flowable.just(true) at once. A denial or request error only logs.
    private Flowable<Object> askPermissionAndDownloadPdf(FragmentActivity activity, String url, String documentName) {

        // Returned while the permission request is pending
        final Flowable permissionRequest = Flowable.just(true);

        // Check if we need to ask permission (only for Android < 13)
        //  - Android 13 and later do not need permission
        boolean needPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;

        if (needPermission) {
            // Do we have permission?
            boolean hasPermission = false;
            // A failing permission check leaves hasPermission false, which sends the flow down the
            // request path.
            try {
                hasPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception ex) {
                Log.e(TAG, "check askPermissionAndDownloadPdf", ex);
            }

            if (!hasPermission) {
                // Ask for permission and download PDF when permission is granted
                RxPermissions rxPermissions = new RxPermissions(activity);
                try {
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(
                                    granted -> {
                                        if (granted) {
                                            // This subscription is not tied to the returned
                                            // Flowable, so cancelling the caller's subscription
                                            // does not stop a download started here.
                                            downloadPDFFile2Directory(url, documentName)
                                                    .subscribeOn(Schedulers.from(executor))
                                                    .doOnError(error -> Log.e(TAG, "Error while loading pdf: " + error))
                                                    .observeOn(Log.androidMainScheduler())
                                                    .subscribeOn(Schedulers.newThread())
                                                    .subscribe(o -> {
                                                            },
                                                            e -> Log.e(TAG, "load pdf " + url + ", " + e));
                                        }
                                    },
                                    error -> Log.w(TAG, "Error get permission" + error)
                            );
                } catch (Exception ex) {
                    Log.e(TAG, "Requerst permission for loading PDF", ex);
                }
            } else {
                // We need no permission, we have it already. Start downloading PDF
                return downloadPDFFile2Directory(url, documentName);
            }
        } else {
            // Permission not needed (Android 13 or later), start download
            return downloadPDFFile2Directory(url, documentName);
        }
        return permissionRequest;
    }

    // Refreshes the web shop cookie first and continues even if that fails, since the error
    // becomes false. It then enqueues a DownloadManager job carrying the current cookie and
    // returns an empty Flowable, so completion means the job was queued, not finished. The file is
    // opened later, in the receiver.
    private Flowable<Object> downloadPDFFile2Directory(String pdfUrl, final String documentName) {

        return cookieService.get().forceWebShopCookieRefresh()
                .onErrorResumeNext((Throwable e) -> Flowable.just(false))
                .switchMap(result -> {

                    final DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
                    String cookie = getCookieService().getCookie();
                    if (cookie != null) {
                        request.addRequestHeader("Cookie", cookie);
                    }
                    // Title and file name: the app name, a dash, the document name and .pdf, with
                    // every space turned into an underscore. For example, app "My App" and
                    // document "Ticket 12" give My_App-Ticket_12.pdf.
                    final String title = new String(appContext.getString(R.string.app_name) + "-" + documentName + ".pdf").replace(' ', '_');
                    request.setTitle(title);
                    try {
                        // The file goes to the app's external Downloads directory. If that cannot
                        // be set, nothing is enqueued and no receiver is registered.
                        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, title);
                    } catch (Exception ex) {
                        Log.e(TAG, "set external directory for " + title, ex);
                        return Flowable.empty();
                    }
                    // The returned id is what the receiver filters on to find this job's file.
                    final long downloadReference = downloadManager.enqueue(request);

                    // Handles the first completion broadcast it receives, then unregisters itself
                    // in finally, whatever the outcome.
                    BroadcastReceiver receiverDownloadComplete = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            try {

                                //check if the broadcast message is for our enqueued download
                                DownloadManager.Query query = new DownloadManager.Query();
                                // Filters by this job's id and by successful status. If no such
                                // row exists, reading the cursor throws and the catch below shows
                                // the no-viewer alert.
                                query.setFilterById(downloadReference);
                                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                                Cursor cursor = downloadManager.query(query);
                                cursor.moveToFirst();
                                Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                                cursor.close();

                                Intent nextScreen = new Intent(Intent.ACTION_VIEW);
                                nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                File file = new File(uri.getPath());
                                String type = downloadManager.getMimeTypeForDownloadedFile(downloadReference);
                                // The viewer gets a content URI from the app's FileProvider, whose
                                // authority is the package name plus ".provider", along with read
                                // permission on it. The intent type is always PDF.
                                Uri documentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                                nextScreen.setDataAndType(documentUri, MIME_TYPE_PDF);
                                nextScreen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                // The MIME type DownloadManager reports decides the action. PDF
                                // opens an external viewer, HTML is shown in-app through a
                                // ShowWebPageEvent, and any other type does nothing.
                                if (MIME_TYPE_PDF.equals(type)) {
                                    try {
                                        context.startActivity(nextScreen);
                                    } catch (ActivityNotFoundException ex) {
                                        // When no app can view PDFs, the user gets an alert
                                        // through the bus instead.
                                        Log.e(TAG + "_BroadcastReceiver", "startActivity " + title, ex);
                                        Map<String, Object> data = new HashMap<>();
                                        data.put("text", lazyL10NService.get().getString(R.string.ux_no_pdf_viewer));
                                        ShowAlertEvent event = new ShowAlertEvent(data, true);
                                        bus.post(event);
                                    }
                                } else if (MIME_TYPE_HTML.equals(type)) {
                                    String localFile = "file://" + file;

                                    // An HTML file saved under a .pdf name is renamed to a name
                                    // ending in .html. The event uses the new path only when
                                    // renameTo succeeds, otherwise the original one.
                                    if (file.toString().endsWith(".pdf") || file.toString().contains(".pdf?")) {
                                        try {
                                            String target = file.toString().substring(0, file.toString().length() - 1) + ".html";
                                            File target_file = new File(target);

                                            if (file.renameTo(target_file)) {
                                                localFile = "file://" + target.toString();
                                            }
                                        } catch (Exception ex) {
                                            Log.w(TAG, "rename file " + file.toString(), ex);
                                        }
                                    }

                                    ShowWebPageEvent event = new ShowWebPageEvent(localFile, title);
                                    bus.post(event);
                                }

                            } catch (Exception ex) {
                                // Any failure in the handler, such as a missing cursor row or a
                                // FileProvider error, logs and posts the same no-viewer alert.
                                Log.e(TAG, "download pdf " + pdfUrl, ex);
                                Map<String, Object> data = new HashMap<>();
                                data.put("text", lazyL10NService.get().getString(R.string.ux_no_pdf_viewer));
                                ShowAlertEvent event = new ShowAlertEvent(data, true);
                                bus.post(event);
                            } finally {
                                try {
                                    appContext.unregisterReceiver(this);
                                } catch (Exception ex) {
                                    Log.w(TAG + "_BroadcastReceiver", "unregister", ex);
                                }
                            }
                        }
                    };

                    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    // From Android 13, registerReceiver takes an explicit export flag, here
                    // RECEIVER_EXPORTED; older versions use the two-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        appContext.registerReceiver(receiverDownloadComplete, intentFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        appContext.registerReceiver(receiverDownloadComplete, intentFilter);
                    }
                    // Emits nothing; the rest of the flow is driven by the receiver.
                    return Flowable.empty();
                });
    }

    // Builds the URL from uri plus each map entry as a query parameter, in the map's iteration
    // order. An unparseable uri makes HttpUrl.parse return null, and this method throws before any
    // Flowable exists. Only the User-Agent header is sent, no token. The returned Response is not
    // closed here, so the subscriber owns it and must close it.
    public Flowable apiCallWithGet(Uri uri, Map<String, String> parameter) {

        HttpUrl.Builder httpUrl = HttpUrl.parse(uri.toString()).newBuilder();
        if (parameter != null) {
            for (String key : parameter.keySet()) {
                httpUrl.addQueryParameter(key, parameter.get(key));
            }
        }

        // The call runs on whatever thread subscribes, since no scheduler is applied here.
        return Flowable.fromCallable(() -> {
            OkHttpClient httpClient = getOkHttpClient();
            Request request = new Request.Builder()
                    .url(httpUrl.build())
                    .addHeader("User-Agent", userAgent)
                    .get()
                    .build();
            return httpClient.newCall(request).execute();
        });
    }

    // A GET without an Authorization header whose JSON body is parsed into a map. Success emits
    // the map. An HTTP error emits ETicketServerException with the code, the URL and the error
    // body's map, or null if that body could not be parsed.
    public Flowable<Map<String, Object>> getGoogleWalletJwtToken(String url) {
        return Flowable.create(emitter -> {
            if (emitter.isCancelled()) {
                return;
            }

            Response response = null;
            Map<String, Object> respMap = null;
            Call call;

            // HttpUrl.parse returns null for an invalid url. The NullPointerException that follows
            // is thrown inside the create lambda and reaches the subscriber through onError.
            HttpUrl httpUrl = HttpUrl.parse(url).newBuilder().build();
            // The tag is created from the raw url before the try, so a failure there also reaches
            // onError the same way.
            String tag = createTagAndCancel(url);

            try {
                long msStart = System.currentTimeMillis();

                Request.Builder requestBuilder = new Request.Builder().url(httpUrl).get();
                if (StringUtil.isNotEmpty(tag))
                    requestBuilder.tag(tag);
                requestBuilder.addHeader("User-Agent", userAgent);
                requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");

                Request request = requestBuilder.build();
                OkHttpClient httpClient = getOkHttpClient().newBuilder().build();

                call = httpClient.newCall(request);
                emitter.setCancellable(call::cancel);

                response = call.execute();

                if (emitter.isCancelled()) {
                    return;
                }

                if (response.isSuccessful()) {
                    Gson gson = new GsonBuilder().create();
                    // Gson fills a generic map with its default types, so JSON numbers arrive as
                    // Double values.
                    respMap = gson.fromJson(response.body().charStream(), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    emitter.onNext(respMap);
                } else {
                    Log.e(TAG, Log.Type.GoogleWallet, "Not successful loading httpCode="+response.code()+", " + url);
                    try {
                        Gson gson = new GsonBuilder().create();
                        respMap = gson.fromJson(response.body().charStream(), new TypeToken<Map<String, Object>>() {
                        }.getType());
                        Log.d(TAG, "@@ resp map '" + Arrays.toString(respMap.entrySet().toArray()) + "'");
                    } catch (Exception e) {
                        Log.e(TAG, Log.Type.GoogleWallet, "getGoogleWalletJwtToken : parse result", e);
                    }
                    // The error body is read before closing; if parsing failed, respMap stays null
                    // in the exception.
                    response.body().close();
                    emitter.onError(new ETicketServerException(response.code(), url, respMap));
                }

            } catch (IOException e) {
                // I/O errors are delivered as onError unless the subscriber has gone
                if (!emitter.isCancelled()) {
                    emitter.onError(e);
                }
            } catch (Exception e) {
                Log.e(TAG, Log.Type.GoogleWallet, "Load " + url, e);
                // Other exceptions are logged and rethrown; Flowable.create passes an exception
                // thrown from its lambda to onError.
                throw e;
            } finally {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception e) {
                        Log.e(TAG, "close response", e);
                    }
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}

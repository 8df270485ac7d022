/*
 * Connects the app to Facebook for two flows: exporting the user's page likes to a server URL, and
 * attaching a Facebook single sign-on identity through LoginService. Both public sequences first
 * show the consent dialog. They then either reuse a current token that already holds the needed
 * read permissions, or start a Facebook login whose callback sits on the shared callback manager;
 * that callback only fires once onFBLoginResult forwards an activity result from the bus. The
 * export reads the user id and email, asks MediaSyncService for the last import time, then pages
 * through likes 100 at a time and posts each page.
 */
package de.dravirix.app.services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import de.dravirix.app.activities.contexthandler.ComponentContentInterface;
import de.dravirix.app.bus.FBLoginResultEvent;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.services.consent.ConsentService;
import de.dravirix.app.services.result.ServiceResult;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.Type;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * export liked artist got from api
 */
public class FacebookService {


    private static final String TAG = FacebookService.class.getSimpleName();

    /**
     * Read permissions requested at login; the likes export needs all three, SSO only the first
     * two.
     */
    private static final String FB_PERMISSION_EMAIL = "email";
    private static final String FB_PERMISSION_PUBLIC_PROFILE = "public_profile";
    private static final String FB_PERMISSION_USER_LIKES = "user_likes";

    /**
     * Graph field names requested from the me endpoint; the id and email constants are also the
     * keys read back from its JSON reply.
     */
    private static final String FB_GRAPH_PARAM_ID = "id";
    private static final String FB_GRAPH_PARAM_EMAIL = "email";
    private static final String FB_GRAPH_PARAM_FIRST_NAME = "first_name";
    private static final String FB_GRAPH_PARAM_LAST_NAME = "last_name";

    /**
     * Page size sent as the limit parameter of each likes request; getAllFBLikes keeps asking for
     * more pages while the reply carries a next link.
     */
    private static final int FB_LIMIT_PARAM = 100;
    /**
     * Shared by both login flows: each registerCallback replaces the login callback on it, and
     * onFBLoginResult feeds it the activity result so that the registered callback fires.
     */
    private CallbackManager callbackManagerLogin;

    @Inject RxBus bus;
    @Inject MediaSyncService mediaSyncService;
    @Inject DataLoader dataLoader;
    @Inject LoginService loginService;
    @Inject ConsentService consentService;

    /**
     * Holds the bus subscription plus the inner subscriptions started from login callbacks and
     * from the likes paging loop.
     */
    CompositeDisposable compSubscription;

    public FacebookService() {
        super();
        // Injection must run before the bus subscription below, because bus is an injected field
        // and stays null until this call.
        Injector.INSTANCE.getApplicationComponent().inject(this);

        this.callbackManagerLogin = CallbackManager.Factory.create();

        this.compSubscription = new CompositeDisposable();
        this.compSubscription.add(this.bus.subscribeFor(FBLoginResultEvent.class, this::onFBLoginResult));
    }


    /**
     * Emits "done" when likes were exported and completes empty when consent is refused. The
     * consent result is checked twice: true runs the export at once and its strings flow into the
     * second step, where "done" is emitted again; false ends the stream empty; any other value
     * starts the export from the second step. For example, consent true leads to the export
     * emitting "done", then the second step emits "done" and completes.
     */
    public Flowable<String> startExportLikesAttachSequence(final Context context, String sendServerUrl) {
        return this.consentService.showConsentDialogFacebook(context).flatMap(
                res -> {
                    if (res instanceof Boolean && ((Boolean) res)) {
                        return this.startExportLikesAttachSequence2(context, sendServerUrl);
                    }
                    return Flowable.just(res);
                }).flatMap(res -> {
                    if (Boolean.FALSE.equals(res) || "done".equals(res)) {
                        return Flowable.create(sub -> {
                            if (sub.isCancelled()) {
                                return;
                            }
                            if ("done".equals(res)) {
                                sub.onNext("done");
                            }
                            sub.onComplete();
                        }, BackpressureStrategy.BUFFER);
                    }
                return this.startExportLikesAttachSequence2(context, sendServerUrl);
        });
    }

    /**
     * Context must be an Activity that also implements ComponentContentInterface, since it is cast
     * to both. With a valid token holding email, public_profile and user_likes the export runs
     * immediately; otherwise a Facebook login starts and the export runs from its success
     * callback.
     */
    private Flowable<String> startExportLikesAttachSequence2(final Context context, String sendServerUrl) {
        final Collection<String> permissionList = Arrays.asList(FB_PERMISSION_EMAIL, FB_PERMISSION_PUBLIC_PROFILE, FB_PERMISSION_USER_LIKES);
        if (hasPermissionAlready(permissionList)) {
            ((ComponentContentInterface)context).showLoadingIndicator(true);
            return exportLikesAttach(context, sendServerUrl);
        } else {

            return Flowable.create(sub -> {
                if (sub.isCancelled()) {
                    return;
                }

                LoginManager.getInstance().registerCallback(callbackManagerLogin, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        ((ComponentContentInterface)context).showLoadingIndicator(true);

                        // The inner export subscription is kept in compSubscription rather than
                        // tied to sub, so each event is forwarded only while sub is not cancelled.
                        compSubscription.add(exportLikesAttach(context, sendServerUrl)
                                .subscribe((text) -> {
                                    if (!sub.isCancelled()) {
                                        sub.onNext(text);
                                    }
                                }, (error) -> {
                                    if (!sub.isCancelled()) {
                                        sub.onError(error);
                                    }
                                }, () -> {
                                    if (!sub.isCancelled()) {
                                        sub.onComplete();
                                    }
                                }));
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login completes without a value, which the public sequence
                        // passes on as an empty result.
                        sub.onComplete();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        sub.onError(exception);
                    }
                });

                // The login result arrives later through the callback manager, so the callback has
                // to be registered before this call.
                LoginManager.getInstance().logInWithReadPermissions((Activity) context, permissionList);
            }, BackpressureStrategy.BUFFER);
        }
    }

    /**
     * Sends one request to the server: external id "0", empty email, action 3 when removeAll is
     * set and 2 otherwise, with an empty artist list and lastBlock true. The server reply is
     * replaced by "done", and the dialog is dismissed on completion.
     */
    public Flowable<String> startExportLikesDetachSequence(Context context, final boolean removeAll, final String sendServerUrl) {
        ((ComponentContentInterface)context).showLoadingIndicator(true);
        return Flowable.just(createExternalMediaUser("0", "", removeAll ? 3 : 2))
                .flatMap(mapObservable -> this.dataLoader.postDataToServerAsync(sendServerUrl, buildUpServerRequestBody(mapObservable, null, true)))
                .map(o -> "done").doOnComplete(() -> {
                    if (context != null) {
                        ((ComponentContentInterface) context).dismissDialog();
                    }
                });
    }

    /**
     * Returns "done" once all new likes are posted. The chain reads id and email from the me
     * endpoint, builds the user map with action 1, stores the last import time, then pages through
     * the likes. The dialog is dismissed on a value, on cancel, on error and on completion.
     */
    final Flowable<String> exportLikesAttach(Context context, String sendServerUrl) {
        final long startTime = System.currentTimeMillis();
        // An AtomicLong lets the lambda below set the value while the later paging step, which
        // gets the same reference, reads it.
        final AtomicLong lastImportTS = new AtomicLong(0);
        return doFBMeRequest(FB_GRAPH_PARAM_ID + "," + FB_GRAPH_PARAM_EMAIL)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .flatMap(graphResponse -> createExternalMediaUserAttach(graphResponse))
                .flatMap(stringObjectMap -> this.mediaSyncService.getMediaStatusFromServer()
                        .map(mediaStatus -> {
                            // With no earlier import the timestamp becomes 0, so every like that
                            // has a creation time passes the check in extractLikeEntry.
                            lastImportTS.set((mediaStatus.getLastFacebookImport() != null ? mediaStatus.getLastFacebookImport() : new Date(0)).getTime());
                            return stringObjectMap;
                        })
                )
                .flatMap(stringObjectMap -> {
                    return this.getAllFBLikes(lastImportTS, stringObjectMap, sendServerUrl);
                })
                .map(stringObjectMap -> {
                    if (context != null) {
                        ((ComponentContentInterface) context).dismissDialog();
                    }
                    return "done";
                })
                .doOnCancel(() -> {
                    if (context != null) {
                        ((ComponentContentInterface) context).dismissDialog();
                    }
                })
                .doOnError(throwable -> {
                    if (context != null) {
                        ((ComponentContentInterface) context).dismissDialog();
                    }
                    Log.e(TAG, "load facebooks likes", throwable);
                })
                .doOnComplete(() -> {
                    Log.logTime(TAG, "startExportLikesSequence starteded total time", startTime);
                    if (context != null) {
                        ((ComponentContentInterface) context).dismissDialog();
                    }
                });

    }



    //
    // extract Method
    //


    private Flowable<Map<String, Object>> createExternalMediaUserAttach(GraphResponse graphResponse) {
        // A missing id or email makes getString throw, which becomes an error signal instead of an
        // exception escaping flatMap.
        try {
            JSONObject userInfo = graphResponse.getJSONObject();
            return Flowable.just(createExternalMediaUser(userInfo.getString(FB_GRAPH_PARAM_ID), userInfo.getString(FB_GRAPH_PARAM_EMAIL), 1));
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * Builds the user part of every request body; one map is reused for all pages of an export,
     * and buildUpServerRequestBody adds lastBlock to it in place.
     */
    private Map<String, Object> createExternalMediaUser(String externalId, String email, int action) {
        Map<String, Object> externalMediaUser = new HashMap<>();
        externalMediaUser.put("externalId", externalId);
        externalMediaUser.put("email", email);
        externalMediaUser.put("externalMediaType", 20);
        externalMediaUser.put("action", action);

        return externalMediaUser;
    }

    /**
     * Mutates externalMediaUser by setting lastBlock, so the flag sent is whatever the latest call
     * set. A null artist list is sent as an empty list.
     */
    private Map<String, Object> buildUpServerRequestBody(Map<String, Object> externalMediaUser, List<Map<String, Object>> artists, boolean lastBlock) {
        externalMediaUser.put("lastBlock", lastBlock);
        Map<String, Object> serverRequestBody = new HashMap<>();
        serverRequestBody.put("externalMediaUser", externalMediaUser);
        serverRequestBody.put("artists", (artists == null ? new ArrayList<>() : artists));
        return serverRequestBody;
    }




    /**
     * Emits all collected likes once paging stops. Each pass of the deferred chain requests one
     * page with the current cursor and updates hasMore and the cursor from the reply. It then
     * parses the entries, posts them with lastBlock set to the inverse of hasMore and adds them to
     * readLikes. repeat resubscribes for the next page until takeUntil sees no further page or a
     * cleared lastBlockSent. For example, 250 likes at limit 100 take three passes if the third
     * reply has no next link, and the third is posted with lastBlock true.
     */
    private Flowable<List<Map<String, Object>>> getAllFBLikes(AtomicLong lastImportTS, Map<String, Object> externalMediaUser, String sendServerUrl) {
        return Flowable.create(subscriber -> {

            if (subscriber.isCancelled()) {
                return;
            }

            // The first request uses an empty cursor; later ones use the after value of the
            // previous reply.
            final AtomicReference<String> after = new AtomicReference<>("");
            final AtomicBoolean hasMore = new AtomicBoolean(true);
            final AtomicBoolean lastBlockSent = new AtomicBoolean(true);
            // Shared by all passes: collectInto adds each page to this same list, and this list is
            // the value finally emitted.
            final List<Map<String, Object>> readLikes = new ArrayList<>();

            Flowable<List<Map<String, Object>>> flowableFacebook =
                    Flowable.defer(() -> requestFBLikes(after.get()).onBackpressureBuffer()
                            .flatMap(graphResponse -> {
                                hasMore.set(checkExistsMore(graphResponse));
                                after.set(getAfter(graphResponse));
                                return readInData(graphResponse, lastImportTS);
                            })
                            // a null entry stops the paging after this block
                            .flatMap(readLikesInner -> {
                                if (readLikesInner.contains(null)) {
                                    lastBlockSent.set(false);
                                    // remove(Object) drops one null per call, so the loop runs
                                    // until none remain, before the page is posted.
                                    while (readLikesInner.remove(null)) {
                                        //do nothing
                                    }
                                }
                                // The post result is replaced by the page itself, so collectInto
                                // receives the parsed entries.
                                return this.dataLoader.postDataToServerAsync(sendServerUrl, buildUpServerRequestBody(externalMediaUser, readLikesInner, !hasMore.get())).map(o -> readLikesInner);
                            })
                            .collectInto(readLikes, (b, s) -> b.addAll(s)).toFlowable()
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                    );

            this.compSubscription.add(flowableFacebook.onBackpressureBuffer().repeat()
                    .takeUntil(maps -> {
                        // The outer subscriber gets readLikes from inside this predicate, since
                        // the subscription below discards the values it receives.
                        if (!hasMore.get() || !lastBlockSent.get()) {
                            subscriber.onNext(readLikes);
                            subscriber.onComplete();
                        }
                        return !hasMore.get() || !lastBlockSent.get();
                    })
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(maps -> {
                    }, throwable -> subscriber.onError(throwable), () -> subscriber.onComplete()));

        }, BackpressureStrategy.BUFFER);
    }

    /**
     * True only when the reply has a paging object with a next entry; a missing next makes
     * getString throw, and any exception counts as no more pages.
     */
    private boolean checkExistsMore(GraphResponse graphResponse) {
        boolean hasMore = false;
        try {
            JSONObject jResult = graphResponse.getJSONObject();
            if (jResult.has("paging")) {
                JSONObject pagingObject = jResult.getJSONObject("paging");
                String next = pagingObject.getString("next");
                hasMore = (next != null);
            }
        } catch (Exception ex) {
            hasMore = false;
        }

        return hasMore;
    }

    /**
     * Returns the after cursor from paging.cursors, or an empty string when the reply lacks it or
     * reading fails.
     */
    private String getAfter(GraphResponse graphResponse) {
        String after = "";
        try {
            JSONObject jResult = graphResponse.getJSONObject();
            if (jResult.has("paging")) {
                JSONObject pagingObject = jResult.getJSONObject("paging");
                if (pagingObject.has("cursors")) {
                    JSONObject jCursors = pagingObject.getJSONObject("cursors");
                    after = jCursors.getString("after");
                }
            }
        } catch (Exception ex) {
        }

        return after;
    }

    /**
     * executeAndWait blocks and runs on the calling thread as soon as this method is called, not
     * at subscription; getAllFBLikes wraps the call in defer so each page makes a new request.
     */
    private Flowable<GraphResponse> requestFBLikes(String after) {
        Bundle params = new Bundle();
        params.putString("fields", "name,category,category_list,id,created_time");
        params.putString("limit", String.valueOf(FB_LIMIT_PARAM));
        params.putString("after", after);
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/likes", null, null, null);
        request.setParameters(params);
        return Flowable.just(request.executeAndWait()).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike requestFBLikes, the request is built now but only executed on subscription, inside
     * defer, on the io scheduler.
     */
    private Flowable<GraphResponse> doFBMeRequest(String fields) {
        Bundle params = new Bundle();
        params.putString("fields", fields);
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), null);
        request.setParameters(params);
        return Flowable.<GraphResponse>defer(() -> Flowable.just(request.executeAndWait()).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()));
    }


    /**
     * Turns one likes page into a list of entry maps. Entries that have no creation time, are
     * dated at or before lastImportTS, or fail to parse come back as empty maps and are filtered
     * out; a reply without data gives an empty list.
     */
    private Flowable<List<Map<String, Object>>> readInData(GraphResponse result, AtomicLong lastImportTS) {
        return Flowable.just(result).flatMap(graphResponse -> {
            try {
                JSONObject jResult = result.getJSONObject();
                JSONArray jArray;
                ArrayList<JSONObject> list = new ArrayList<>();
                if (jResult != null && jResult.has("data")) {
                    jArray = jResult.getJSONArray("data");

                    for (int i = 0; i < jArray.length(); i++) {
                        list.add(jArray.getJSONObject(i));
                    }
                }
                return Flowable.just(list);
            } catch (Exception e) {
                return Flowable.error(e);
            }
        })
        .flatMapIterable(jsonObjects -> jsonObjects)
        .flatMap(jsonObject -> {
            try {
                return Flowable.just(extractLikeEntry(jsonObject, lastImportTS));
            } catch (Exception e) {
                return Flowable.error(e);
            }
        }).filter(map -> map.size() != 0).toList().toFlowable();
    }

    /**
     * An empty map means skip. Dates use the pattern yyyy-MM-dd'T'HH:mm:ssZ, and an entry created
     * exactly at lastImportTS is skipped because the check is less-or-equal. Any failure,
     * including a missing name, category or id, clears the partly filled map and is logged instead
     * of thrown.
     */
    private Map<String, Object> extractLikeEntry(JSONObject jObjectEntry, AtomicLong lastImportTS) throws Exception {
        Map<String, Object> likeEntry = new HashMap<>();
        try {
            Date creationTS = new Date(System.currentTimeMillis());
            if (!jObjectEntry.has("created_time")) {
                return likeEntry;
            }
            String facebookCreationTS = jObjectEntry.getString("created_time");

            if (facebookCreationTS != null) {
                creationTS = Type.toDateWithFormat(facebookCreationTS, "yyyy-MM-dd'T'HH:mm:ssZ");
                // check if we have already imported this before
                if (creationTS.getTime() <= lastImportTS.get()) {
                    return likeEntry;
                }
            }

            likeEntry.put("name", jObjectEntry.getString("name"));
            likeEntry.put("category", jObjectEntry.getString("category"));
            likeEntry.put("externalId", jObjectEntry.getString("id"));
            likeEntry.put("createDate", Type.asServerDateTime(creationTS, true));

            if (jObjectEntry.has("category_list")) {
                List<Map<String, Object>> catList = new ArrayList<>();
                JSONArray jArrayCat = jObjectEntry.getJSONArray("category_list");
                for (int i = 0; i < jArrayCat.length(); i++) {
                    JSONObject jCategoryEntry = jArrayCat.getJSONObject(i);
                    catList.add(extractCategoryEntry(jCategoryEntry));
                }

                likeEntry.put("category_list", catList);
            }
        } catch (Exception ex) {
            likeEntry.clear();
            Log.e(TAG, "extractLikeEntry parse json", ex);
        }
        return likeEntry;
    }

    /**
     * Keeps only the name and id of a sub-category; a missing key throws, and extractLikeEntry
     * turns that into an empty entry.
     */
    private Map<String, Object> extractCategoryEntry(JSONObject jObjectEntry) throws Exception {
        Map<String, Object> catEntry = new HashMap<>();

        catEntry.put("name", jObjectEntry.getString("name"));
        catEntry.put("id", jObjectEntry.getString("id"));

        return catEntry;
    }

    /**
     * Same consent handling as the likes export but for single sign-on: a ServiceResult is emitted
     * again, false ends the stream empty, and any other value starts the attach from the second
     * step.
     */
    public Flowable<ServiceResult> startSSOAttachSequence(final boolean isAttach, final Context context, String attachUrl, Map<String, Object> webCredential) {
        return this.consentService.showConsentDialogFacebook(context).flatMap(
                res -> {
                    if (res instanceof Boolean && ((Boolean) res)) {
                        return this.startSSOAttachSequence2(isAttach, context, attachUrl, webCredential);
                    }
                    return Flowable.just(res);
                }).flatMap(res -> {
                    if (Boolean.FALSE.equals(res) || res instanceof ServiceResult) {
                        return Flowable.create(sub -> {
                            if (sub.isCancelled()) {
                                return;
                            }
                            if (res instanceof ServiceResult) {
                                sub.onNext((ServiceResult) res);
                            }
                            sub.onComplete();
                        }, BackpressureStrategy.BUFFER);
                    }
                    return this.startSSOAttachSequence2(isAttach, context, attachUrl, webCredential);
                });
    }

    private Flowable<ServiceResult> startSSOAttachSequence2(final boolean isAttach, final Context context, String attachUrl, Map<String, Object> webCredential) {
        // SSO needs only email and public_profile, so a token without user_likes is enough here.
        final Collection<String> permissionList = Arrays.asList(FB_PERMISSION_EMAIL, FB_PERMISSION_PUBLIC_PROFILE);
        if (hasPermissionAlready(permissionList)) {
            return prepareSSODataAndSendToServer(isAttach, attachUrl, webCredential);
        } else {
            return Flowable.create(sub -> {
                if (sub.isCancelled()) {
                    return;
                }

                LoginManager.getInstance().registerCallback(callbackManagerLogin, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        compSubscription.add(prepareSSODataAndSendToServer(isAttach, attachUrl, webCredential)
                                .subscribe((serviceResult) -> {
                                    sub.onNext(serviceResult);
                                }, (error) -> {
                                    sub.onError(error);
                                }, () -> {
                                    sub.onComplete();
                                }));
                    }

                    @Override
                    public void onCancel() {
                        sub.onComplete();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        sub.onError(exception);
                    }
                });

                LoginManager.getInstance().logInWithReadPermissions((Activity) context, permissionList);
            }, BackpressureStrategy.BUFFER);
        }
    }


    /**
     * Reads id, email, first and last name, maps them to SSO keys and passes them with the web
     * credentials to LoginService.doSSOAttach, whose ServiceResult flows on. Errors are logged as
     * warnings and still propagated.
     */
    final Flowable<ServiceResult> prepareSSODataAndSendToServer(boolean isAttach, String attachUrl, Map<String, Object> webCredentials) {
        final long startTime = System.currentTimeMillis();
        return doFBMeRequest(FB_GRAPH_PARAM_ID + ", " + FB_GRAPH_PARAM_EMAIL + ", " + FB_GRAPH_PARAM_FIRST_NAME + ", " + FB_GRAPH_PARAM_LAST_NAME)
                .flatMap(graphResponse -> mapGraphSSOData(graphResponse))
                .flatMap(stringStringMap -> loginService.doSSOAttach(attachUrl,isAttach,stringStringMap, webCredentials))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> Log.w(TAG, "sso attach", throwable))
                .doOnComplete(() -> {
                    Log.logTime(TAG, "startSSOAttachSequence starteded total time", startTime);
                });
    }


    /**
     * The provider name is always FACEBOOK; each other key is added only when the reply holds the
     * matching field, so the map can have fewer than five entries.
     */
    private Flowable<Map<String,String>> mapGraphSSOData(GraphResponse graphResponse) {
        try {
            JSONObject userInfo = graphResponse.getJSONObject();
            Map<String, String> ssoData = new HashMap<>();
            ssoData.put("ssoProviderName", "FACEBOOK");
            getJsonIfAvailable(ssoData, userInfo, "ssoIdentifier", FB_GRAPH_PARAM_ID);
            getJsonIfAvailable(ssoData, userInfo, "ssoEmail", FB_GRAPH_PARAM_EMAIL);
            getJsonIfAvailable(ssoData, userInfo, "lastname", FB_GRAPH_PARAM_LAST_NAME);
            getJsonIfAvailable(ssoData, userInfo, "firstname", FB_GRAPH_PARAM_FIRST_NAME);
            return Flowable.just(ssoData);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    /**
     * A field that is present but unreadable is logged and left out instead of failing the whole
     * mapping.
     */
    private void getJsonIfAvailable(Map<String, String> ssoData, JSONObject userInfo, String key, String facebookKey) {
        try {
            if(userInfo.has(facebookKey)) {
                ssoData.put(key, userInfo.getString(facebookKey));
            }
        } catch(Exception e) {
            Log.e(TAG,"unable to read facebook key :"+facebookKey+", data key :"+key);
        }
    }


    /**
     * False when there is no token, the token has expired, or any requested permission is missing
     * from it; with a valid token, an empty list gives true.
     */
    private boolean hasPermissionAlready(Collection<String> permissionList) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
            return false;
        }

        Collection<String> tokenPermissions = accessToken.getPermissions();
        for (String permissionName : permissionList) {
            if (!tokenPermissions.contains(permissionName)) {
                return false;
            }
        }

        return true;
    }

    /**
     * forwards the facebook login activity result to the login callback manager.
     */
    private void onFBLoginResult(FBLoginResultEvent event) {
        if (this.callbackManagerLogin != null) {
            this.callbackManagerLogin.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

}

package de.dravirix.app.services;

import android.content.Context;
import android.location.Location;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.services.result.ServiceResult;
import de.dravirix.app.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Runs a repeating device status report every five minutes on an RxJava interval. Each tick builds
 * a coordinate map from GpsService and, when GPS use and the state's current-location setting are
 * both on, posts it to the deviceStatus URL; a response carrying an update sequence is handed to
 * StateService. startTimer creates or returns the timer, the paused flag drops ticks without
 * stopping the interval, and stopTimer completes a subject that ends the stream, whose completion
 * then disposes the subscription. Dependencies are injected in the constructor before any timer
 * method can run.
 */
public class DeviceStatusService implements TimerInterface {
    public final static String TIMER_NAME = "DeviceStatusTimer";
    /**
     * 300 seconds: the period between ticks, and the first delay when the timer is not started
     * immediately.
     */
    private static final long TIMER_INTERVAL_IN_SEC = 60 * 5;
    private final static String TAG = DeviceStatusService.class.getSimpleName();
    @Inject
    Context appContext;
    @Inject
    ContextService contextService;
    @Inject
    DataLoader dataLoader;
    @Inject
    StateService stateService;
    @Inject
    GpsService gpsService;
    private Disposable timerSubscription;
    /**
     * Created anew for each new timer, so one completed by an earlier stopTimer does not end the
     * new interval at once.
     */
    private PublishSubject stopSubscription;

    /**
     * While true, ticks are filtered out; the interval keeps counting, so reports resume at the
     * next period boundary.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    public DeviceStatusService() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public void stopTimer() {
        if (stopSubscription != null) {
            stopSubscription.onComplete();
        }
    }

    @Override
    public Disposable startTimer(boolean start) {
        // A live subscription is reused and unpaused, so repeated calls never run a second
        // interval; a disposed one is dropped and rebuilt below.
        if (timerSubscription != null) {
            if (!timerSubscription.isDisposed()) {
                if (paused.get()) {
                    // Timer is paused, resume it
                    paused.set(false);
                }
                return timerSubscription;
            } else {
                timerSubscription = null;
            }
        }
        paused.set(false);
        stopSubscription = PublishSubject.create();

        long startSec;
        // start true gives a first report after 21 seconds and, with GPS use on, a location check
        // that starts GPS updates once it yields a non-null location; its errors are only logged.
        // With start false, ticks fall at 300, 600, 900 seconds.
        if (start) {
            startSec = 21L;
            if (gpsService.isUseGps()) {
                gpsService
                        .checkSettingsAndGetLocation(appContext)
                        .doOnNext(location -> {
                            Log.d(TAG, "GPS location " + location);
                            if (location != null) {
                                gpsService.startGps();
                            }
                        })
                        .subscribe(location -> {
                                },
                                error -> Log.w(TAG, "GPS location not available", error));
            }
        } else {
            startSec = TIMER_INTERVAL_IN_SEC;
        }

        // The interval runs on a new thread and is delivered on the main scheduler. Each tick
        // starts its own inner chain on a new thread whose items and errors are swallowed, so a
        // failing report does not end the timer; the error and complete callbacks read
        // timerSubscription when they run.
        timerSubscription =
                Flowable
                        .interval(startSec,
                                TIMER_INTERVAL_IN_SEC, TimeUnit.SECONDS)
                        .filter(tick -> (!paused.get()))
                        .takeUntil(stopSubscription.toFlowable(BackpressureStrategy.BUFFER))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Log.androidMainScheduler())
                        .subscribe(
                                // on next
                                tick ->
                                        getCoordinates()
                                                .map(coordinates -> doDeviceStatus(coordinates))
                                                .subscribeOn(Schedulers.newThread())
                                                .doOnNext(status -> {
                                                })
                                                .doOnError(this::deviceStatusRequestFailed)
                                                .subscribe(
                                                        valuesMap -> {
                                                        },
                                                        error -> {
                                                        }),
                                // on error
                                error -> doUnsubscribe(timerSubscription),
                                // on complete
                                () -> doUnsubscribe(timerSubscription)
                        );

        return timerSubscription;
    }

    /**
     * Emits one map per subscription: latitude, longitude and useCurrentLocation=true when a fix
     * with permission exists; otherwise only the flag, forced to false when permission is missing.
     * The emitter completes after the single map.
     */
    private Flowable<Map<String, Object>> getCoordinates() {
        return Flowable.create(e -> {
                    if (e.isCancelled()) {
                        return; // subscriber already cancelled, just stop
                    }
                    Map<String, Object> resultsMap = new HashMap<>();
                    Boolean sendCurrentLocation = gpsService.isUseGps();
                    // E.g. GPS use on with permission but no fix yet: the map holds only
                    // useCurrentLocation=true, without coordinates.
                    if (sendCurrentLocation && gpsService.hasPermissions() && gpsService.getCurrentLocation() != null) {
                        Location loc = gpsService.getCurrentLocation();
                        resultsMap.put("latitude", loc.getLatitude());
                        resultsMap.put("longitude", loc.getLongitude());
                        resultsMap.put("useCurrentLocation", true);
                    } else {
                        String message = "getCoordinates with out current location! sendCurrentLocation :" + sendCurrentLocation;
                        // Without permission the flag is forced to false even when GPS use is on.
                        if (!gpsService.hasPermissions()) {
                            sendCurrentLocation = false;
                        }
                        resultsMap.put("useCurrentLocation", sendCurrentLocation);
                    }
                    e.onNext(resultsMap);
                    e.onComplete();
                }
                , BackpressureStrategy.BUFFER); // add items to a buffer and emit them when requested
    }


    private Flowable<Object> doDeviceStatus(Object data) {
        final String deviceStatus = contextService.getUrl("deviceStatus");
        // Turning GPS use off changes the shared GpsService: later ticks and startTimer's GPS
        // start then see useGps false until it is set again elsewhere.
        if (!stateService.isCurrentLocation()) {
            gpsService.setUseGps(false);
        }
        if (!gpsService.isUseGps()) {
            // Nothing is posted in this case.
            return Flowable.just(Boolean.TRUE);
        }
        try {
            // The cast holds for maps from getCoordinates, which always builds a HashMap.
            HashMap<String, Object> parameterMap = (HashMap<String, Object>) data;
            try {
                // The post is subscribed here and not awaited: NULL_OBJ is returned at once, and
                // the response is handled later on the main scheduler by deviceStatusRequestOK.
                // Errors pass postDataRequestFailed and are then dropped.
                dataLoader.postDataToServer(deviceStatus, parameterMap)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Log.androidMainScheduler())
                        .doOnError(this::postDataRequestFailed)
                        .map(response -> deviceStatusRequestOK(response))
                        .subscribe(o -> {
                                    // do nothing
                                },
                                e -> {
                                    // do nothing
                                }
                        );
            } catch (Exception e) {
                Log.w(TAG, "eine exception im dataLoader ", e);
            }
            return Flowable.just(Environment.NULL_OBJ);

        } catch (Exception e) {
            Log.e(TAG, "DB error", e);
            return Flowable.just(Environment.NULL_OBJ);
        }
    }

    /**
     * Any non-DataResponse value also yields CODE_OK; only a non-null update sequence changes
     * state.
     */
    public ServiceResult deviceStatusRequestOK(Object o) {
        if (o instanceof DataResponse) {
            DataResponse dataResponse = (DataResponse) o;
            dataResponse.getStatus();
            if (dataResponse.getUpdateSequence() != null) {
                stateService.defineUpdateSequence(dataResponse.getUpdateSequence());
            }
        }
        return new ServiceResult(ServiceResult.CODE_OK, "from deviceStatusRequestOK");
    }

    /**
     * A null or already disposed subscription is left alone, so calling this again does nothing.
     */
    private void doUnsubscribe(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Used as a doOnError hook, where the returned value is ignored.
     */
    public Throwable postDataRequestFailed(Throwable e) {
        return e;
    }

    public Throwable deviceStatusRequestFailed(Throwable e) {
        return e;
    }

    @Override
    public String getTimerName() {
        // Constant name that identifies this timer.
        return TIMER_NAME;
    }
}

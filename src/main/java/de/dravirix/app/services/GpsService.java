package de.dravirix.app.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * The device location, where the user lets the app use it ("useGps" in the GPS preferences, on
 * until turned off) and has granted the location permission.
 */
@Singleton
public class GpsService {

    private static final long UPDATE_INTERVAL_MS = 60_000;
    private static final float UPDATE_DISTANCE_M = 50;

    private final Context appContext;
    private volatile Location lastUpdate;
    /**
     * Keeps only the latest fix. Updates arrive on the main looper (see startGps).
     */
    private final LocationListener listener = location -> lastUpdate = location;

    @Inject
    public GpsService(Context appContext) {
        this.appContext = appContext;
    }

    private LocationManager locationManager() {
        return (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isUseGps() {
        // Defaults to true, so location use is on until the user turns it off.
        return appContext.getSharedPreferences("gps", Context.MODE_PRIVATE).getBoolean("useGps", true);
    }

    public void setUseGps(boolean useGps) {
        appContext.getSharedPreferences("gps", Context.MODE_PRIVATE).edit().putBoolean("useGps", useGps).apply();
    }

    public boolean hasPermissions() {
        // Either permission is enough; with only the coarse one, fixes are less precise.
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The newest location known: from the updates, else the last one of the GPS or network
     * provider; null without permission or fix.
     */
    @SuppressWarnings("MissingPermission")
    public Location getCurrentLocation() {
        if (!hasPermissions()) {
            return null;
        }
        Location best = lastUpdate;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager().getLastKnownLocation(provider);
            // Picks the newest fix by time, not by accuracy, so a newer network fix beats an older
            // GPS fix.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Starts location updates from the GPS provider, where permitted.
     */
    @SuppressWarnings("MissingPermission")
    public void startGps() {
        // Only the GPS provider is asked for updates. With GPS switched off, getCurrentLocation
        // falls back to the last known locations.
        if (hasPermissions() && locationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // UPDATE_INTERVAL_MS and UPDATE_DISTANCE_M are the minimum time and distance between
            // updates.
            locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, listener, Looper.getMainLooper());
        }
    }

    /**
     * Emits the current location once, when location is switched on in the device settings and a
     * fix is known.
     */
    public Flowable<Location> checkSettingsAndGetLocation(Context context) {
        return Flowable.create(e -> {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = getCurrentLocation();
            // Without a fix, or with both providers off, nothing is emitted but the Flowable still
            // completes, so subscribers must handle an empty result.
            if (location != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                e.onNext(location);
            }
            e.onComplete();
        }, BackpressureStrategy.BUFFER);
    }
}

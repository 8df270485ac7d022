package de.dravirix.app.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's stored device data. The device id is made once, at its first use, and kept from then
 * on; the check-in sends it with the visitors it uploads.
 */
@Singleton
public class DatabaseService {

    private static final String PREFERENCES = "database";
    private static final String DEVICE_ID = "deviceId";

    private final Context appContext;

    @Inject
    public DatabaseService(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different id.
     */
    public synchronized String getDeviceId() {
        SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply() writes to disk later, but the in-memory preferences hold the id at once, so
            // later reads get the same id.
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}

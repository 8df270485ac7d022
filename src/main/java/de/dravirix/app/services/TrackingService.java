package de.dravirix.app.services;

import de.dravirix.app.core.sdk.AppSDKDelegateProvider;
import de.dravirix.app.utils.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * STAND-IN for the app's analytics service, which the build does not have: like the tracking
 * delegate that the app hands the SDK, it writes what it is given to the log (tag "Tracking").
 */
@Singleton
public class TrackingService {

    @Inject
    public TrackingService() {
    }

    /**
     * The signed-in customer that the analytics attribute events to; null for both after a logout.
     */
    public void updateUserProperties(String customerNumber, String email) {
        // Both values are written to the log as given, so after a logout they print as the text
        // null.
        Log.i(AppSDKDelegateProvider.TRACKING_TAG, "user customerNumber=" + customerNumber + " email=" + email);
    }
}

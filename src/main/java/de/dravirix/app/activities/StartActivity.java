package de.dravirix.app.activities;

import android.app.Activity;

/**
 * The app's start screen. Only its integrity failure is in the build so far: the loaders show
 * its error page.
 */
public class StartActivity extends Activity {

    /**
     * The device failed the integrity check at start, so the app does not run on it.
     */
    public static class DeviceNotSupportedThrowable extends Throwable {
    }
}

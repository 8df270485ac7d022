package de.dravirix.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Intents the app starts other apps' screens with.
 */
@Singleton
public class IntentBuilder {

    @Inject
    public IntentBuilder() {
    }

    /**
     * The system settings of this app, where the user grants a permission refused before.
     */
    public Intent createSystemSettingPermission(Context context) {
        // The details screen needs a "package:" URI naming the app, here package:<this app's
        // package name>; the fragment part stays null.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}

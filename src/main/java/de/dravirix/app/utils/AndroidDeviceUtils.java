package de.dravirix.app.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Android device helpers, injected where they are used. The services in the build only hold it.
 */
@Singleton
public class AndroidDeviceUtils {

    /**
     * Stateless; Dagger supplies the single instance.
     */
    @Inject
    public AndroidDeviceUtils() {
    }
}

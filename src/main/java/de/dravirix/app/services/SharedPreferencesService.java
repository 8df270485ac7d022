package de.dravirix.app.services;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's shared preferences service. The check-in screens in the build only hold it.
 */
@Singleton
public class SharedPreferencesService {

    /**
     * Has no state or methods. Injecting it only gives one shared instance.
     */
    @Inject
    public SharedPreferencesService() {
    }
}

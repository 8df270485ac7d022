package de.dravirix.app.services;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's timer service. The user commands in the build only hold it; the services keep their
 * own timers (TimerInterface).
 */
@Singleton
public class TimerService {

    /**
     * Holds no timer state of its own; Dagger supplies the single instance.
     */
    @Inject
    public TimerService() {
    }
}

/*
 * Takes each reload step it is handed and writes it to the log with Log.d under its own tag;
 * nothing is kept between calls.
 */
package de.dravirix.app.services;

import de.dravirix.app.services.utils.MacroReloadState;
import de.dravirix.app.utils.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Logs the steps of macro reloads.
 */
@Singleton
public class MacroStateService {

    @Inject
    public MacroStateService() {
    }

    public void addState(MacroReloadState state) {
        Log.d("MacroStateService", "macro reload: " + state);
    }
}

package de.dravirix.app.bus;

import java.util.Map;

/**
 * Asks the host screen for an alert; data holds its texts ("text" at least).
 */
public class ShowAlertEvent {

    /**
     * Kept as given, not copied; later changes to the map show in the event.
     */
    public final Map<String, Object> data;
    public final boolean cancelable;

    public ShowAlertEvent(Map<String, Object> data, boolean cancelable) {
        this.data = data;
        this.cancelable = cancelable;
    }
}

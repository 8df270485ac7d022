package de.dravirix.app.bus;

/**
 * Asks the host screen to open a url in the browser.
 */
public class OpenBrowserEvent {

    /**
     * Any string is accepted; nothing here checks its form.
     */
    public final String url;

    public OpenBrowserEvent(String url) {
        this.url = url;
    }
}

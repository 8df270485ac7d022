package de.dravirix.app.bus;

/**
 * Asks the host screen to show a web page.
 */
public class ShowWebPageEvent {

    /**
     * Both are kept as given; nothing here checks them.
     */
    public final String url;
    public final String title;

    public ShowWebPageEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }
}

package de.dravirix.app.qrscan.model;

/**
 * One visitor of the upload: the event of the scanned code and the visitor's data.
 */
public class Visitor {

    /**
     * These fields are package-private and have no getters, so code outside this package cannot
     * read them directly.
     */
    EventData eventData;
    VisitorData visitorData;

    public Visitor(EventData eventData, VisitorData visitorData) {
        this.eventData = eventData;
        this.visitorData = visitorData;
    }
}

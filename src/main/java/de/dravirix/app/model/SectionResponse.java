package de.dravirix.app.model;

/**
 * A server response that carries a section, a page of the server-driven UI.
 */
public class SectionResponse extends DataResponse {

    /**
     * No setter here: nothing in this class assigns it, so it may be null.
     */
    private Section section;

    public Section getSection() {
        return section;
    }
}

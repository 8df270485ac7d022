package de.dravirix.app.model;

import de.dravirix.app.utils.Type;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

/**
 * What the server imported of the user's media: the time of the last Facebook import, null
 * before the first.
 */
public class MediaStatus {

    private final Date lastFacebookImport;

    /**
     * A null map or a missing value gives a null time. A value not in the server date-time format
     * throws ParseException, and a non-text value throws ClassCastException.
     */
    public MediaStatus(Map<String, Object> data) throws ParseException {
        String lastImport = data != null ? (String) data.get("lastFacebookImport") : null;
        lastFacebookImport = lastImport != null ? Type.toDateWithFormat(lastImport, Type.SERVER_DATE_TIME) : null;
    }

    public Date getLastFacebookImport() {
        return lastFacebookImport;
    }
}

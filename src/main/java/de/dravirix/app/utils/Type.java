package de.dravirix.app.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Conversions of loosely typed server values.
 */
public final class Type {

    private Type() {
    }

    /**
     * The value as a map, or null when it is none (such as a list or a string).
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /**
     * Milliseconds of an HTTP date such as "Wed, 21 Oct 2015 07:28:00 GMT"; 0 when the value is
     * missing or not a date (an "Expires: 0" header, for example).
     */
    public static long httpExpiresDateFormat(String value) {
        if (StringUtil.isEmpty(value)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}

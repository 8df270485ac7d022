package de.dravirix.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Conversions of loosely typed server values.
 */
public final class Type {

    /**
     * How the server writes a time: "2024-03-01T18:00:00+0000".
     */
    public static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ssZ";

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
        // Locale.US for English day and month names; a new format per call, since SimpleDateFormat
        // is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (Exception e) {
            // Any text that does not parse, "0" included, gives 0 rather than an exception.
            return 0;
        }
    }

    public static Date toDateWithFormat(String value, String format) throws ParseException {
        // Parses in the device's time zone unless the text carries one; throws ParseException on
        // text it cannot read.
        return new SimpleDateFormat(format, Locale.US).parse(value);
    }

    /**
     * The time as the server writes it, in UTC or in the device's time zone.
     */
    public static String asServerDateTime(Date date, boolean utc) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_TIME, Locale.US);
        // Without utc the device's zone applies, and Z writes its offset, such as +0100.
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(date);
    }
}

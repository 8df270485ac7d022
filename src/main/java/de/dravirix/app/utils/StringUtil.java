package de.dravirix.app.utils;

/**
 * Null-safe string checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}

package de.dravirix.app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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

    /**
     * "" for null.
     */
    public static String notNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * SHA-256 (hex) of the values with the key. With sortKeys the entries are taken in key order,
     * so the same values give the same checksum whatever the map's order.
     */
    public static String getChecksum(Map<String, Object> values, String key, boolean sortKeys) {
        List<String> names = new ArrayList<>(values.keySet());
        if (sortKeys) {
            Collections.sort(names);
        }
        // A null key counts as "", so null and "" give the same checksum.
        StringBuilder text = new StringBuilder(notNull(key));
        for (String name : names) {
            // Key k with {b=2, a=1}, sorted, hashes "k|a=1|b=2"; a null value is written as null.
            text.append('|').append(name).append('=').append(values.get(name));
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, 64 characters in all for SHA-256.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}

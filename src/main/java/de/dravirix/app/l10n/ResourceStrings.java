/*
 * Holds key-to-text pairs read from a line-based, properties-like stream and formats them with
 * arguments for one locale. load fills the map and may be called repeatedly, with later keys
 * overwriting earlier ones. getString then reads the map. The argument form hands the stored
 * pattern and arguments to MessageFormat, using the locale given at construction.
 */
package de.dravirix.app.l10n;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ResourceStrings {
    /**
     * Filled only by load. Keys are stored trimmed, and values are stored already unescaped.
     */
    private final Map<String, String> strings = new HashMap<String, String>();
    private final Locale locale;

    public ResourceStrings(Locale locale) {
        this.locale = locale;
    }

    /**
     * Decodes the stream as UTF-8 whatever the platform default, before parsing.
     */
    public void load(InputStream is) throws IOException {
        load(new InputStreamReader(is, "utf-8"));
    }

    /**
     * The reader is not closed here, so the caller keeps ownership of it.
     */
    public void load(Reader reader) throws IOException {
        String k, v;
        int i;

        BufferedReader in = new BufferedReader(reader);
        String l = in.readLine();
        while (l != null) {
            String line = l.trim();
            // Lines are trimmed first, so an indented # still marks a comment. Blank lines and
            // lines without = are skipped silently.
            if (!line.startsWith("#")) {
                // Splits at the first =, so "a = b=c" yields key "a" and value "b=c".
                i = line.indexOf('=');
                if (i != -1) {
                    k = line.substring(0, i).trim();
                    v = line.substring(i + 1).trim();
                    strings.put(k, unescape(v));
                }
            }
            l = in.readLine();
        }
    }

    private String unescape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        int i = 0;
        int length = s.length();
        while (i < length) {
            char c = s.charAt(i++);
            if (c == '\\' && i < length) {
                c = s.charAt(i++);
                switch (c) {
                    case '\\':
                        c = '\\';
                        break;
                    case 'n':
                        c = '\n';
                        break;
                    case 'r':
                        c = '\r';
                        break;
                    case 't':
                        c = '\t';
                        break;
                    case 'f':
                        c = '\f';
                        break;
                    case 'b':
                        c = '\b';
                        break;
                    case 'u':
                        int code = 0;
                        for (int count = 0; count < 4; ++count) {
                            char ch = i == length ? ' ' : s.charAt(i++);
                            int k = Character.digit(ch, 16);
                            if (k == -1) {
                                // invalid escape: emit the backslash and rewind
                                i -= count + 1;
                                c = '\\';
                                code = -1;
                                break;
                            }
                            code = code * 16 + k;
                        }
                        if (code != -1) {
                            c = (char) code;
                        }
                        break;
                    case 'U':
                        code = 0;
                        for (int count = 0; count < 8; ++count) {
                            char ch = i == length ? ' ' : s.charAt(i++);
                            int k = Character.digit(ch, 16);
                            if (k == -1) {
                                // invalid escape: emit the backslash and rewind
                                i -= count + 1;
                                c = '\\';
                                code = -1;
                                break;
                            }
                            code = code * 16 + k;
                        }
                        if (code != -1 && code <= 0x10ffff) {
                            out.appendCodePoint(code);
                            // Skips the single-char append at the loop end, because
                            // appendCodePoint has already written the output.
                            continue;
                        }
                        break;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    public String getString(String key) {
        return strings.get(key);
    }

    /**
     * Returns null when the key is missing or the pattern fails to parse. Returns "" without
     * formatting when args is empty or every argument is null.
     */
    public String getString(String key, Object... args) {
        String res = getString(key);
        if (res == null)
            return null;
        if (checkNullString(args))
            return "";
        try {
            MessageFormat tmpl = new MessageFormat(locale, res);
            return tmpl.format(args);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Replaces each null in the caller's array with "" in place, so nulls reach MessageFormat as
     * empty strings. It returns true only when no argument was non-null.
     */
    private boolean checkNullString(Object... args) {
        boolean nullArguments = true;
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null)
                args[i] = "";
            else
                nullArguments = false;
        }
        return nullArguments;
    }
}

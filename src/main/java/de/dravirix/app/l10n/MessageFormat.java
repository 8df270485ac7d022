/*
 * Fills a pattern string with positional arguments using a hand-written recursive-descent parser.
 * The parser walks format with the shared cursor index and appends to output. formatMessage copies
 * plain text, resolves single-quote escapes and passes each '{' to formatReplacement. That method
 * reads an argument index, an optional type (number, date, time, plural or select) and an optional
 * style. For plural and select it scans the named blocks, formats the matching one by recursing
 * into formatMessage and steps over the others with skipBlock. All parse state lives in fields
 * that format() resets, so calls to format on one instance must not overlap.
 */
package de.dravirix.app.l10n;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A {@link java.text.MessageFormat} clone with support for plural and select replacements.
 */
public class MessageFormat {
    private final Locale locale;
    private final String format;
    private final int length;
    /**
     * The cursor always points at the next unread character. Every helper advances it, and at()
     * and expect() depend on it staying in place when nothing matches.
     */
    private int index;
    /**
     * Nested plural and select blocks append to the same builder as the enclosing text.
     */
    private StringBuilder output;
    /**
     * May be null, in which case every replacement value becomes null.
     */
    private Object[] args;

    public MessageFormat(Locale locale, String format) {
        this.locale = locale;
        this.format = format;
        // format must be non-null, because its length is read here.
        this.length = format.length();
    }

    public String format(Object... args) throws ParseException {
        this.args = args;
        // Resetting the cursor and output lets one instance be reused for several format calls.
        this.index = 0;
        this.output = new StringBuilder();

        formatMessage(false);

        return output.toString();
    }

    /**
     * When skip is true, the first unquoted '}' is consumed and ends the nested block. At top
     * level a stray '}' is copied as text. For example, "{0} file''s" with 3 yields "3 file's".
     */
    private void formatMessage(boolean skip) throws ParseException {
        while (index < length) {
            char c = format.charAt(index++);

            if (skip && c == '}') {
                return;
            }

            // A quote that is the last character fails this test and falls through to be copied
            // literally.
            if (c == '\'' && index < length) {
                c = format.charAt(index++);

                if (c == '\'') {  // two single quotes make a literal single quote
                    output.append(c);
                } else if (c == '{' || c == '}') { // single quote followed by delimiter starts literal string
                    output.append(c);

                    while (index < length) {
                        c = format.charAt(index++);

                        if (c == '\'') {
                            if ((index == length) || (format.charAt(index) != '\'')) {
                                break;
                            }

                            index++;   // two single quotes make a literal single quote
                        }

                        output.append(c);
                    }
                } else {
                    // Any other character after a quote keeps both characters, so "it's" stays
                    // "it's".
                    output.append('\'').append(c);     // single quote doesn't mean a quoted literal string
                }
            } else if (c == '{') {
                formatReplacement();
            } else {
                output.append(c);
            }
        }
    }

    /**
     * Skips whitespace before testing and consumes c only on a match. The skipped whitespace stays
     * consumed even when nothing matches.
     */
    private boolean at(char c) {
        skipWhitespace();

        if (index < length && format.charAt(index) == c) {
            index++;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The error offset is the cursor position after whitespace has been skipped.
     */
    private void expect(char c) throws ParseException {
        if (!at(c)) {
            String s = (index < length) ? String.valueOf(format.charAt(index)) : "end of string";
            throw new ParseException("expected " + c + " but found " + s, index);
        }
    }

    private void formatReplacement() throws ParseException {
        Object value = getValue(getName());

        // A bare "{0}" appends the value through StringBuilder.append, so a null value prints
        // "null".
        if (at('}')) {
            output.append(value);
            return;
        } else {
            expect(',');
        }

        String type = getName();

        if ("number".equalsIgnoreCase(type)) {
            formatNumberReplacement(value);
        } else if ("date".equalsIgnoreCase(type)) {
            formatDateReplacement(value);
        } else if ("time".equalsIgnoreCase(type)) {
            formatTimeReplacement(value);
        } else if ("plural".equalsIgnoreCase(type)) {
            formatPluralReplacement(value);
        } else if ("select".equalsIgnoreCase(type)) {
            formatSelectReplacement(value);
        } else {
            throw new ParseException("unknown replacement type " + type, index);
        }
        
        // For plural and select, the scan stops at the first character that is not a comma, so
        // this '}' must come directly after the last block.
        expect('}');
    }

    private void formatNumberReplacement(Object value) throws ParseException {
        NumberFormat format = null;

        // The style runs up to the unbalanced '}'. It can be integer, currency, percent, or a
        // DecimalFormat pattern, so "{0,number,#.##}" with 3.14159 gives "3.14". An empty style
        // after the comma is an error.
        if (at(',')) {
            String type = getPattern();

            if ("integer".equalsIgnoreCase(type)) {
                format = NumberFormat.getIntegerInstance(locale);
            } else if ("currency".equalsIgnoreCase(type)) {
                format = NumberFormat.getCurrencyInstance(locale);
            } else if ("percent".equalsIgnoreCase(type)) {
                format = NumberFormat.getPercentInstance(locale);
            } else if (type.length() != 0) {
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
                format = new DecimalFormat(type, symbols);
            } else {
                throw new ParseException("missing number replacement subtype", index);
            }
        } else {
            format = NumberFormat.getNumberInstance(locale);
        }

        // NumberFormat.format(Object) accepts only Number values.
        output.append(format.format(value));
    }

    private void formatDateReplacement(Object value) throws ParseException {
        DateFormat format = null;

        // The four style keywords map to DateFormat styles, any other text is a SimpleDateFormat
        // pattern, and no style at all means MEDIUM. formatTimeReplacement uses the same scheme
        // with time instances.
        if (at(',')) {
            String subtype = getPattern();

            if ("short".equalsIgnoreCase(subtype)) {
                format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
            } else if ("medium".equalsIgnoreCase(subtype)) {
                format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            } else if ("long".equalsIgnoreCase(subtype)) {
                format = DateFormat.getDateInstance(DateFormat.LONG, locale);
            } else if ("full".equalsIgnoreCase(subtype)) {
                format = DateFormat.getDateInstance(DateFormat.FULL, locale);
            } else if (subtype.length() != 0) {
                format = new SimpleDateFormat(subtype, locale);
            } else {
                throw new ParseException("missing date replacement subtype", index);
            }
        } else {
            format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        }

        output.append(format.format(value));
    }

    private void formatTimeReplacement(Object value) throws ParseException {
        DateFormat format = null;

        if (at(',')) {
            String subtype = getPattern();

            if ("short".equalsIgnoreCase(subtype)) {
                format = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
            } else if ("medium".equalsIgnoreCase(subtype)) {
                format = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            } else if ("long".equalsIgnoreCase(subtype)) {
                format = DateFormat.getTimeInstance(DateFormat.LONG, locale);
            } else if ("full".equalsIgnoreCase(subtype)) {
                format = DateFormat.getTimeInstance(DateFormat.FULL, locale);
            } else if (subtype.length() != 0) {
                format = new SimpleDateFormat(subtype, locale);
            } else {
                throw new ParseException("missing time replacement subtype", index);
            }
        } else {
            format = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
        }

        output.append(format.format(value));
    }

    private void formatPluralReplacement(Object value) throws ParseException {
        // The plural category comes from PluralRule for the locale's language code. A null value
        // goes straight to "other".
        String category = (value != null) ? PluralRule.getRule(locale.getLanguage()).getCategory(value) : "other";

        // Each block has the form ",name{text}". Every block whose name matches the category is
        // formatted, and formatMessage(true) consumes its closing brace. Blocks that do not match
        // are skipped.
        while (at(',')) {
            String name = getName();
            expect('{');

            if (name.equalsIgnoreCase(category)) {
                formatMessage(true);
            } else {
                skipBlock();
            }
        }
    }

    private void formatSelectReplacement(Object value) throws ParseException {
        // Select has no fallback. With "{0,select,male{he},other{they}}", the value "male" gives
        // "he", but "female" matches no name and outputs nothing. A null value never matches.
        String category = (value != null) ? value.toString() : null;

        while (at(',')) {
            String name = getName();
            expect('{');

            if (name.equalsIgnoreCase(category)) {
                formatMessage(true);
            } else {
                skipBlock();
            }
        }
    }

    /**
     * Stops at ',', '{', '}' or whitespace and leaves that character unread, so the result can be
     * empty. An empty index fails parseInt, and getValue then returns null.
     */
    private String getName() {
        skipWhitespace();
        StringBuilder buffer = new StringBuilder(32);

        while (index < length) {
            char c = format.charAt(index++);

            if (c == ',' || c == '{' || c == '}' || Character.isWhitespace(c)) {
                index--;
                break;
            }

            buffer.append(c);
        }

        return buffer.toString();
    }

    /**
     * Copies the style verbatim, quotes included, so DecimalFormat and SimpleDateFormat do their
     * own unquoting. Nested braces are kept, and scanning stops only at an unquoted '}' that
     * closes nothing.
     */
    private String getPattern() {
        skipWhitespace();
        int braceCount = 0;
        StringBuilder buffer = new StringBuilder(32);

        while (index < length) {
            char c = format.charAt(index++);

            if (c == '\'' && index < length) {
                buffer.append(c);
                c = format.charAt(index++);

                if (c == '\'') {
                    buffer.append(c);
                } else {
                    buffer.append(c);

                    while (true) {
                        if (index >= length) {
                            break;
                        }

                        c = format.charAt(index++);
                        buffer.append(c);

                        if (c == '\'') {
                            if ((index == length) || (format.charAt(index) != '\'')) {
                                break;
                            }

                            buffer.append(c);
                            index++;
                        }
                    }
                }

                continue;
            }

            if (c == '{') {
                braceCount++;
            }

            if (c == '}') {
                if (braceCount == 0) {
                    // Un-reads the brace so that the expect('}') in formatReplacement finds it.
                    this.index--;
                    break;
                }

                braceCount--;
            }

            buffer.append(c);
        }

        return buffer.toString();
    }

    /**
     * Consumes everything up to and including the '}' that closes the current block. It counts
     * nested braces and ignores braces inside quoted literals, which starts the same way as in
     * formatMessage. Skipping "a{1}b}" counts 1 and then 0, and stops at the last brace.
     */
    private void skipBlock() {
        int braceCount = 0;
        boolean literalString = false;

        for (;;) {
            if (index >= length) {
                break;
            }

            char c = format.charAt(index++);

            if (c == '\'' && index < length) {
                c = format.charAt(index++);

                // Doubled quotes are stepped over, so they neither open nor close a literal.
                if (c == '\'') {
                    continue;
                } else if (!literalString) {
                    literalString = (c == '{') || (c == '}');
                } else {
                    literalString = false;
                }
            }

            if (literalString) {
                continue;
            }

            if (c == '{') {
                braceCount++;
            } else if (c == '}') {
                if (braceCount == 0) {
                    break;
                }

                braceCount--;
            }
        }
    }

    private void skipWhitespace() {
        while (index < length && Character.isWhitespace(format.charAt(index))) {
            index++;
        }
    }

    private Object getValue(String n) {
        if (args != null) {
            try {
                // The name is parsed as a decimal index. A non-numeric, negative or out-of-range
                // index, or null args, yields null instead of throwing.
                return args[Integer.parseInt(n)];
            } catch (NumberFormatException nfex) {
            } catch (ArrayIndexOutOfBoundsException oobex) {
            }
        }

        return null;
    }
}

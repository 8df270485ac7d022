/*
 * Maps a whole number to a plural category name (zero, one, two, few, many or other) for a
 * language code. A static block fills a shared map with one anonymous subclass per language, and
 * each subclass overrides getCategory(long). A few codes reuse another code's instance instead of
 * defining their own. getRule looks a code up and falls back to the English rule.
 * getCategory(Object) narrows boxed or atomic integral values to long and then delegates to the
 * subclass.
 */
package de.dravirix.app.l10n;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PluralRule {
    /**
     * Every rule returns one of these constants, so callers can compare against these exact
     * lowercase strings.
     */
    public static final String ZERO = "zero";
    public static final String ONE = "one";
    public static final String TWO = "two";
    public static final String FEW = "few";
    public static final String MANY = "many";
    public static final String OTHER = "other";

    /**
     * Each rule here takes the absolute value first, so -2 and 2 fall into the same category.
     */
    public abstract String getCategory(long number);

    /**
     * Keyed by bare language code such as "cs". It is filled once in the static block and
     * afterwards only read, by getRule.
     */
    private static final Map<String, PluralRule> RULES = new HashMap<String, PluralRule>();
    static {
        RULES.put("en", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Only one plural form in English.
                return Math.abs(number) == 1 ? ONE : OTHER;
            }
        });
        // Example: 3 is few, while 0 and 5 are other.
        RULES.put("cs", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Czech has one, few and other plural forms.
                number = Math.abs(number);
                if (number == 1) {
                    return ONE;
                } else if ((number >= 2) && (number <= 4)) {
                    return FEW;
                } else {
                    return OTHER;
                }
            }
        });
        // Example: 6 is many, while 4 and 5 fall through to other.
        RULES.put("cy", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Welsh has six plural forms.
                number = Math.abs(number);
                if (number == 0) {
                    return ZERO;
                } else if (number == 1) {
                    return ONE;
                } else if (number == 2) {
                    return TWO;
                } else if (number == 3) {
                    return FEW;
                } else if (number == 6) {
                    return MANY;
                } else {
                    return OTHER;
                }

            }
        });
        RULES.put("fr", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // French has two: for 0 and 1 a singular is always used.
                number = Math.abs(number);
                if (number >= 0 && number < 2) {
                    return ONE;
                } else {
                    return OTHER;
                }
            }
        });
        // Example: 20 and 30 are many, but 10 is other because the test needs a value above ten.
        RULES.put("he", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Hebrew has four plural forms.
                number = Math.abs(number);
                if (number == 1) {
                    return ONE;
                } else if (number == 2) {
                    return TWO;
                } else if ((number > 10) && ((number % 10) == 0)) {
                    return MANY;
                } else {
                    return OTHER;
                }
            }
        });
        // Decides on the last digit and the last two digits together. For example, 21 is one but
        // 11 is other, 23 is few but 13 is other, and 25 is other.
        RULES.put("hr", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Croatian (and Serbian) has three plural forms.
                number = Math.abs(number);
                long rem10 = number % 10;
                long rem100 = number % 100;
                if ((rem10 == 1) && (rem100 != 11)) {
                    return ONE;
                } else if ((rem10 >= 2) && (rem10 <= 4)
                        && (((rem100 < 12) || (rem100 > 14)))) {
                    return FEW;
                } else {
                    return OTHER;
                }
            }
        });
        // Alias entries reuse the instance already stored, so each must come after the entry it
        // copies. If it came earlier, get would return null, a null would be stored, and getRule
        // would then hand out the English rule for the alias.
        RULES.put("iw", RULES.get("he"));
        // Here one covers exactly 1 only: 21 has last digit 1 and goes to many, 22 is few, and 12
        // is many because 12 to 14 fail the few test.
        RULES.put("pl", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Polish has four plural forms.
                number = Math.abs(number);
                if (number == 1) {
                    return ONE;
                }
                long rem10 = number % 10;
                long rem100 = number % 100;
                if ((rem10 >= 2) && (rem10 <= 4)
                        && ((rem100 < 12) || (rem100 > 14))) {
                    return FEW;
                } else if ((rem10 == 0) || (rem10 == 1) || (rem10 >= 5)
                        && (rem10 <= 9) || (rem100 >= 12) && (rem100 <= 14)) {
                    return MANY;
                } else {
                    return OTHER;
                }
            }
        });
        // Example: 0 and 105 (remainder 5) are few, and 120 (remainder 20) is other. 1 is returned
        // before the remainder test is reached.
        RULES.put("ro", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Romanian has three plural forms.
                number = Math.abs(number);
                if (number == 1) {
                    return ONE;
                }
                long rem100 = number % 100;
                if ((number == 0) || ((rem100 >= 1) && (rem100 <= 19))) {
                    return FEW;
                } else {
                    return OTHER;
                }
            }
        });
        // Example: 101 is one, 23 is few, and both 5 and 12 are many.
        RULES.put("ru", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Russian has four plural categories.
                number = Math.abs(number);
                long rem10 = number % 10;
                long rem100 = number % 100;
                if ((rem10 == 1) && (rem100 != 11)) {
                    return ONE;
                } else if ((rem10 >= 2) && (rem10 <= 4)
                        && ((rem100 < 12) || (rem100 > 14))) {
                    return FEW;
                } else if ((rem10 == 0) || (rem10 >= 5) && (rem10 <= 9)
                        || (rem100 >= 12) && (rem100 <= 14)) {
                    return MANY;
                } else {
                    return OTHER;
                }
            }
        });
        RULES.put("sk", RULES.get("cs"));
        // Only the last two digits count, so 101 is one, 102 is two, 104 is few, and 105 and 111
        // are other.
        RULES.put("sl", new PluralRule() {
            @Override
            public String getCategory(long number) {
                // Slovenian has four plural forms.
                number = Math.abs(number);
                number = number % 100;
                if (number == 1) {
                    return ONE;
                } else if (number == 2) {
                    return TWO;
                } else if ((number == 3) || (number == 4)) {
                    return FEW;
                } else {
                    return OTHER;
                }
            }
        });
        // Like iw and sk, this shares the instance stored earlier, here the Croatian one.
        RULES.put("sr", RULES.get("hr"));
    }

    /**
     * Gets the plural rule for the given language code, falling back to
     * the English rule for unknown codes.
     */
    public static PluralRule getRule(String locale) {
        // The key must match exactly and case-sensitively, so "en-US" or "de" find no entry and
        // get the English rule. A null code also finds nothing and gets English.
        PluralRule rule = RULES.get(locale);
        if (rule == null) {
            rule = RULES.get("en");
        }
        return rule;
    }

    /**
     * Accepts integral boxed or atomic types, plus a BigInteger that fits in a long. Anything
     * else, including Double, BigDecimal and null, throws IllegalArgumentException.
     */
    public String getCategory(Object number) {
        // && binds tighter than ||, so the bitLength test applies to the BigInteger branch alone.
        // A bitLength below 64 guarantees that longValue keeps the exact value.
        if (number instanceof Long || number instanceof Integer
                || number instanceof Short || number instanceof Byte
                || number instanceof AtomicInteger
                || number instanceof AtomicLong
                || number instanceof BigInteger
                && ((BigInteger) number).bitLength() < 64) {
            return getCategory(((Number) number).longValue());
        }
        throw new IllegalArgumentException(
                "Cannot format given Object as a Number");
    }
}

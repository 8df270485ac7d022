/*
 * Script operation validateZip that checks a postal code for a country and returns a localized
 * error text, or null when the code passes or the country is not listed.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

import java.util.StringTokenizer;

@OperationName("validateZip")
public class ValidateZipOperation extends AbstractOperation {

    @Override
    public Object execute(Expression[] args, Environment environment) throws ScriptingException {
        checkArgs(args, 0, Integer.MAX_VALUE);

        String postalCode = toString(args[0].evaluate(environment));
        String country = toString(args[1].evaluate(environment));

        // Only outer whitespace is removed; inner spaces remain, which the NL case needs to split
        // the code.
        String strippedTrimmedPostalCode = postalCode.trim();
        switch (country) {
            case "CH":
            case "DK":
            case "AT":
                // Four digits exactly: "1234" passes, while "123" or "12a4" gets the message.
                if (!validLength(strippedTrimmedPostalCode, 4) || !onlyDigits(strippedTrimmedPostalCode)) {
                    return l10NService.getString("ux_more_userdata_postcode_at_ch_dk");
                }
                break;
            case "DE":
                // Five digits exactly: "01234" passes, leading zero included.
                if (!validLength(strippedTrimmedPostalCode, 5) || !onlyDigits(strippedTrimmedPostalCode)) {
                    return l10NService.getString("ux_more_userdata_postcode_de");
                }
                break;
            case "NL":
                int counter = 0;
                String firstPart = null, secondPart = null;
                // Tokens are split on spaces; only the first two are kept, and further ones are
                // read and ignored.
                StringTokenizer st = new StringTokenizer(strippedTrimmedPostalCode, " ");
                while (st.hasMoreTokens()) {
                    if (counter == 0) firstPart = st.nextToken();
                    else if (counter == 1) secondPart = st.nextToken();
                    else st.nextToken();
                    counter++;
                }
                // Only lengths are checked: "1234 AB" passes, "1234AB" has one token and fails,
                // and "1234 AB X" passes because the third token is ignored.
                if (firstPart == null || secondPart == null || !validLength(firstPart, 4) || !validLength(secondPart, 2)) {
                    return l10NService.getString("ux_more_userdata_postcode_nl");
                }
                break;
        }
        return null;
    }

    private boolean onlyDigits(String strippedTrimmedPostalCode) {
        // The plus needs at least one digit, so an empty string fails.
        return strippedTrimmedPostalCode.matches("[0-9]+");
    }

    private boolean validLength(String strippedTrimmedPostalCode, int expectedPostalCodeLength) {
        return strippedTrimmedPostalCode != null && strippedTrimmedPostalCode.length() == expectedPostalCodeLength;
    }
}

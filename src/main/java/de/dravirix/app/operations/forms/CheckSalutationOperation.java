/*
 * Script operation that rewrites the salutation entry of an account map in place to a localized
 * female or male gender string, and always returns true.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

import java.util.Map;

/**
 * checks for the users salutation
 * 
 * 
 */
@OperationName("checkSalutation")
public class CheckSalutationOperation extends AbstractOperation {

    private static final String SALUTATION_KEY = "salutation";

    // Parameter:
    // - Account map

    @Override
    public Object execute(Expression[] args, Environment env)
            throws ScriptingException {
        checkArgs(args, 1);

        // The map is changed in place, so the caller's account object carries the rewritten
        // salutation after the call.
        Map<String, Object> accountData = toObject(args[0].evaluate(env));

        if (accountData.get(SALUTATION_KEY) == null) {
            return true; // there is no knowledge about the salutation, so it
                         // is left unchanged
        }

        // An empty salutation is mapped to the female value, not to the male fallback further
        // down.
        if (accountData.get(SALUTATION_KEY).equals("")) {
            accountData.put(SALUTATION_KEY,
                    l10NService.getString("ux_account_gender_female"));
            return true;
        }

        // The localized list is split on comma plus space exactly: a text "A, B" yields "A" and
        // "B", while "A,B" yields the single entry "A,B".
        String[] femaleSalutations = l10NService
                .getString("ux_account_female_salutation_list").split(", ");

        for (int i = 0; i < femaleSalutations.length; i += 1) {
            // Matching is exact and case-sensitive, and a non-String salutation never matches, so
            // it ends in the male fallback.
            if (femaleSalutations[i].equals(accountData.get(SALUTATION_KEY))) {
                accountData.put(SALUTATION_KEY,
                        l10NService.getString("ux_account_gender_female"));
                return true;
            }
        }

        // seems to be no female .. we will select male as fallback
        accountData.put(SALUTATION_KEY,
                l10NService.getString("ux_account_gender_male"));
        return true;

    }

}

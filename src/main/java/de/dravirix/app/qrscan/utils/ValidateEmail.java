package de.dravirix.app.qrscan.utils;

import android.util.Patterns;

import de.dravirix.app.utils.StringUtil;

/**
 * The e-mail check of the visitor form.
 */
public final class ValidateEmail {

    private ValidateEmail() {
    }

    /**
     * True for an e-mail address; false for null, "" and anything else.
     */
    public static boolean validateEmail(String email) {
        // Surrounding spaces are trimmed before matching, so they do not fail the check.
        return StringUtil.isNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}

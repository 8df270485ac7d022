package de.dravirix.app.qrscan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen helpers of the check-in.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Hides the soft keyboard of the view that has the focus, if any.
     */
    public static void hideKeyboard(Activity activity) {
        // A null activity, or no focused view, does nothing.
        View view = activity != null ? activity.getCurrentFocus() : null;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The focused view's token names the window. Flags 0 hide the keyboard even when
                // it was shown explicitly.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}

/*
 * Stand-in for androidx.databinding's adapters (not served by the registry): sets a bound text.
 */
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        // Unlike the library, this sets the text even when it has not changed.
        view.setText(text);
    }
}

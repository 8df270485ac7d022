/*
 * Marks a text field as filled or empty after every edit. afterTextChanged reads the watched
 * view's text. Any non-empty value clears the layout error and shows the end icon. An empty value
 * sets an empty error and hides the icon. The other two callbacks do nothing.
 */
package de.dravirix.app.qrscan.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import de.dravirix.app.utils.StringUtil;

import javax.inject.Inject;

public class SimpleTextWatcher implements TextWatcher {
    private static final String TAG = SimpleTextWatcher.class.getSimpleName();
    EditText view;
    TextInputLayout layout;

    @Inject
    public SimpleTextWatcher(TextInputLayout layout,
                             EditText view) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads from the watched view instead of the Editable argument, so it checks the view
        // given to the constructor.
        String phoneNumber = getText(view.getText());

        if (StringUtil.isNotEmpty(phoneNumber)) {
            layout.setError(null);
            layout.setEndIconVisible(true);
        } else {
            // Unlike null, an empty string still passes a non-null error to TextInputLayout while
            // showing no message text.
            layout.setError("");
            layout.setEndIconVisible(false);
        }
    }

    private String getText(Editable editText_new) {
        return (editText_new != null) ? editText_new.toString() : null;
    }
}

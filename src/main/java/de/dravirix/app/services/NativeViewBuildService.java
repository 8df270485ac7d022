package de.dravirix.app.services;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Emitter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the app's native dialogs on a screen's context: alerts, simple alerts and the loading
 * indicator.
 */
@Singleton
public class NativeViewBuildService {

    @Inject
    public NativeViewBuildService() {
    }

    /**
     * Shows an alert with the content's "title" and "text". Each label of its "buttonList" becomes
     * a button that closes the alert and hands the label to buttonEmitter; without buttons, an OK
     * button closes it when closeButton is set.
     */
    @SuppressWarnings("unchecked")
    public AlertDialog showAlert(Context context, Map<String, Object> content, Emitter<Object> buttonEmitter, boolean cancelable, boolean closeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle((String) content.get("title"))
                .setMessage((String) content.get("text"))
                .setCancelable(cancelable);
        // A "buttonList" that is not a list of strings fails with a ClassCastException.
        List<String> buttons = (List<String>) content.get("buttonList");
        if (buttons != null && !buttons.isEmpty()) {
            // At most three buttons fit an alert: the first is the negative one, the last the positive.
            String[] labels = buttons.toArray(new String[0]);
            // One label gives only a negative button. Two give negative and positive. With more
            // than three, the middle labels after the second are dropped: ["No", "Later", "Maybe",
            // "Yes"] shows No, Later and Yes.
            builder.setNegativeButton(labels[0], (dialog, which) -> emit(buttonEmitter, labels[0]));
            if (labels.length > 2) {
                builder.setNeutralButton(labels[1], (dialog, which) -> emit(buttonEmitter, labels[1]));
            }
            if (labels.length > 1) {
                builder.setPositiveButton(labels[labels.length - 1], (dialog, which) -> emit(buttonEmitter, labels[labels.length - 1]));
            }
        } else if (closeButton) {
            // The OK button only closes the alert and emits nothing. Without buttons, closeButton
            // and cancelable, the user cannot close the alert.
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.show();
    }

    /**
     * A null emitter is allowed. onComplete is never called, so subscribers get labels but no end.
     */
    private void emit(Emitter<Object> buttonEmitter, String label) {
        if (buttonEmitter != null) {
            buttonEmitter.onNext(label);
        }
    }

    public AlertDialog showSimpleAlert(Context context, String title, String text, boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A spinning indicator over the screen, until dismissDialog.
     */
    public Dialog showLoadingIndicator(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // The back key does not close it, so the caller must call dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void dismissDialog(Dialog dialog) {
        // Accepts null and a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

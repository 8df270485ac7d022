package de.dravirix.app.services.biometric;

/**
 * The fingerprint dialog, as its view model closes it.
 */
public interface BiometricDialogContextHandler {

    /**
     * Called by the dialog's view model to close it.
     */
    void dismissDialog();
}

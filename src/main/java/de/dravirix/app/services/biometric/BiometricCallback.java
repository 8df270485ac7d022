package de.dravirix.app.services.biometric;

/**
 * Told by BiometricManager when the fingerprint was recognized.
 */
public interface BiometricCallback {

    /**
     * The interface reports success alone; it has no failure case.
     */
    void onAuthenticationSuccessful();
}

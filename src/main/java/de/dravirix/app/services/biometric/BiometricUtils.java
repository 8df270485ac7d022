package de.dravirix.app.services.biometric;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import javax.inject.Inject;

/**
 * Whether the device can log in by fingerprint.
 */
public class BiometricUtils {

    /**
     * Field injection sets appContext only after construction, so isSupported must not run from
     * the constructor.
     */
    @Inject Context appContext;

    @Inject
    public BiometricUtils() {
    }

    /**
     * The device has a fingerprint reader and a fingerprint enrolled.
     */
    public boolean isSupported() {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(appContext);
        // Enrolled fingerprints are queried only once a reader is detected.
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }
}

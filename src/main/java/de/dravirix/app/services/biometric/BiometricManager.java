/*
 * Runs one fingerprint authentication. Each authenticate call creates an AES key in the Android
 * keystore that requires user authentication. It opens an AES/CBC/PKCS7 encryption cipher on that
 * key, hands the cipher to FingerprintManagerCompat as a crypto object, and then shows a
 * BiometricDialog. Fingerprint callbacks send their messages to that dialog through updateStatus,
 * and a success notifies the caller and may evaluate a script expression. cancelAuthentication
 * stops the pending request; it shares the cancellation signal and dialog fields with
 * authenticate.
 */
package de.dravirix.app.services.biometric;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.ExpressionParser;
import de.dravirix.app.utils.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.cert.CertificateException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.inject.Inject;

public class BiometricManager {
  private static final String TAG = "BiometricManager";
  /**
   * Random alias fixed once per class load, so every instance in the process generates and reads
   * its key under the same name.
   */
  private static final String KEY_NAME = UUID.randomUUID().toString();

  @Inject L10NService l10NService;

  private CancellationSignal cancellationSignal;
  private KeyGenerator keyGenerator;
  private Cipher cipher;
  private KeyStore keyStore;
  private FingerprintManagerCompat.CryptoObject cryptoObject;
  private BiometricDialog biometricDialog;

  public BiometricManager() {
    Injector.INSTANCE.getApplicationComponent().inject(this);
  }

  public void authenticate(final Context context, final BiometricCallback biometricCallback) {
    authenticate(context, biometricCallback, null, null);
  }

  /**
   * If cipher setup fails, no request is made, no dialog is shown and the callback is never
   * called. postExpression runs only when both it and environment are non-null.
   */
  public void authenticate(final Context context, final BiometricCallback biometricCallback, final String postExpression, final Environment environment) {
    generateKey();
    if (initCipher()) {
      cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
      cancellationSignal = new CancellationSignal();
      FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
      // Callbacks read biometricDialog from the field when they run, so any message arriving
      // before the assignment below is dropped by updateStatus.
      fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
          super.onAuthenticationError(errMsgId, errString);
          updateStatus(String.valueOf(errString));
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
          super.onAuthenticationHelp(helpMsgId, helpString);
          updateStatus(String.valueOf(helpString));
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
          super.onAuthenticationSucceeded(result);
          // Clears the status line before notifying the caller; exceptions from parsing or
          // evaluating the post expression are logged, not rethrown.
          updateStatus("");
          biometricCallback.onAuthenticationSuccessful();
          if(postExpression != null && environment != null) {
            try {
              new ExpressionParser(postExpression).parse().evaluate(environment);
            } catch (Exception e) {
              Log.e(TAG, "exec post expression '" + postExpression + "'", e);
            }
          }
        }

        @Override
        public void onAuthenticationFailed() {
          super.onAuthenticationFailed();
          updateStatus(l10NService.getString(R.string.ux_android_fingerprint_not_recognized));
        }
      }, null);
      biometricDialog = new BiometricDialog(context);
      biometricDialog.show();
    }
  }

  /**
   * Each step checks for null and then clears its field, so a second call, or a call before
   * authenticate, does nothing.
   */
  public void cancelAuthentication() {
    if (cancellationSignal != null) {
      cancellationSignal.cancel();
      cancellationSignal = null;
    }
    if (biometricDialog != null) {
      biometricDialog.dismiss();
      biometricDialog = null;
    }
  }

  private void updateStatus(String status) {
    if(biometricDialog != null) {
      biometricDialog.updateStatus(status);
    }
  }

  private void generateKey() {
    try {
      // Loading with null reads the provider's existing entries; initCipher reuses this keystore.
      keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The key is bound to the alias and can be used only after the user authenticates; its
        // block mode and padding match the transformation that initCipher requests.
        keyGenerator.init(new
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(true)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .build());
        keyGenerator.generateKey();
      } else {
        // Below API 23 no key is created, and errors here are only logged, so initCipher decides
        // whether authentication goes ahead.
        Log.w(getClass().getSimpleName(), "NO for Android 4");
      }
    } catch (KeyStoreException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException | ProviderException | CertificateException | IOException e) {
      Log.e(TAG, "generateKey", e);
    }
  }

  /**
   * Returns false on any exception, such as a key that was never created or a keystore left null
   * by a failed generateKey; the error is logged and authenticate then stops.
   */
  private boolean initCipher() {
    try {
      cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
          + KeyProperties.BLOCK_MODE_CBC + "/"
          + KeyProperties.ENCRYPTION_PADDING_PKCS7);
      keyStore.load(null);
      SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return true;
    } catch (Exception e) {
      Log.e(TAG, "initCipher", e);
      return false;
    }
  }
}

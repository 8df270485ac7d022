/*
 * Holds the observable texts that a bound fingerprint sheet displays. The title, description and
 * cancel label are filled once from localized strings at construction. The status text changes
 * through updateStatusText, and cancel asks the handler to dismiss the dialog.
 */
package de.dravirix.app.services.biometric;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;

import javax.inject.Inject;

public class BiometricViewModel extends BaseObservable {
  public final ObservableField<String> title = new ObservableField<>();
  public final ObservableField<String> description = new ObservableField<>();
  public final ObservableField<String> statusText = new ObservableField<>();
  public final ObservableField<String> cancelButtonText = new ObservableField<>();
  /**
   * Package-visible; this handler is the only way cancel closes anything.
   */
  BiometricDialogContextHandler biometricDialogContextHandler;
  @Inject L10NService l10NService;

  public BiometricViewModel(BiometricDialogContextHandler biometricDialogContextHandler) {
    // Injection comes first because the lines below read l10NService.
    Injector.INSTANCE.getApplicationComponent().inject(this);
    this.biometricDialogContextHandler = biometricDialogContextHandler;
    title.set(l10NService.getString(R.string.ux_android_fingerprint_dialog_title));
    description.set(l10NService.getString(R.string.ux_android_fingerprint_dialog_description));
    cancelButtonText.set(l10NService.getString(R.string.ux_button_cancel));
  }

  public void updateStatusText(String status) {
    statusText.set(status);
  }

  public void cancel() {
    biometricDialogContextHandler.dismissDialog();
  }
}

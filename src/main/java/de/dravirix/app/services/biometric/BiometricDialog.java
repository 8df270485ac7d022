/*
 * Shows a bottom sheet whose content comes from a data-binding layout. The layout is bound to a
 * BiometricViewModel that has this dialog as its handler, so the view model's cancel dismisses
 * this sheet. Messages passed to updateStatus reach the bound status text.
 */
package de.dravirix.app.services.biometric;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.databinding.FingerprintBottomSheetBinding;
import de.dravirix.app.l10n.L10NService;

import javax.inject.Inject;

public class BiometricDialog extends BottomSheetDialog implements BiometricDialogContextHandler {
  private BiometricViewModel biometricViewModel;

  @Inject protected L10NService l10NService;


  public BiometricDialog(Context context) {
    super(context, R.style.BottomSheetDialogTheme);
    // Field injection runs first so that l10NService is set before the rest of the constructor.
    Injector.INSTANCE.getApplicationComponent().inject(this);

    biometricViewModel = new BiometricViewModel(this);

    // Inflated with a null parent and then set as the sheet's content; the binding is kept only
    // long enough to attach the view model.
    FingerprintBottomSheetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fingerprint_bottom_sheet, null, false);
    setContentView(binding.getRoot());
    binding.setViewModel(biometricViewModel);
  }

  public void updateStatus(String message) {
    biometricViewModel.updateStatusText(message);
  }

  @Override
  public void dismissDialog() {
    dismiss();
  }
}

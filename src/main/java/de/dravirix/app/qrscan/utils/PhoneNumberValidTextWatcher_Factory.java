/*
 * Builds PhoneNumberValidTextWatcher instances from one javax.inject Provider per input. get()
 * asks each constructor provider for a value, calls the constructor through newInstance, and then
 * sets the localisation service and bus through PhoneNumberValidTextWatcher_MembersInjector. The
 * static helpers create and newInstance let callers either build the factory or skip it and
 * construct the watcher directly.
 */
package de.dravirix.app.qrscan.utils;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import dagger.internal.Factory;

import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.PhoneNumberValid;

import java.util.List;

import javax.inject.Provider;

public final class PhoneNumberValidTextWatcher_Factory implements Factory<PhoneNumberValidTextWatcher> {
  private final Provider<QrBarcodeHelper> qrCodeProvider;

  private final Provider<Boolean> editModeProvider;

  private final Provider<Boolean> matchOnlyProvider;

  private final Provider<TextInputLayout> layoutProvider;

  private final Provider<EditText> viewProvider;

  private final Provider<List<PhoneNumberValid>> phoneNumberValidsProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<RxBus> busProvider;

  /**
   * Only stores the providers. None of them is called until get().
   */
  public PhoneNumberValidTextWatcher_Factory(Provider<QrBarcodeHelper> qrCodeProvider,
      Provider<Boolean> editModeProvider, Provider<Boolean> matchOnlyProvider,
      Provider<TextInputLayout> layoutProvider, Provider<EditText> viewProvider,
      Provider<List<PhoneNumberValid>> phoneNumberValidsProvider,
      Provider<L10NService> l10NServiceProvider, Provider<RxBus> busProvider) {
    this.qrCodeProvider = qrCodeProvider;
    this.editModeProvider = editModeProvider;
    this.matchOnlyProvider = matchOnlyProvider;
    this.layoutProvider = layoutProvider;
    this.viewProvider = viewProvider;
    this.phoneNumberValidsProvider = phoneNumberValidsProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.busProvider = busProvider;
  }

  /**
   * Calls every provider again on each call, so each get() returns a new watcher built from fresh
   * provider values. The two field injections run after the constructor's own inject call, so the
   * service and bus kept are the ones from these providers.
   */
  @Override
  public PhoneNumberValidTextWatcher get() {
    PhoneNumberValidTextWatcher instance = newInstance(qrCodeProvider.get(), editModeProvider.get(), matchOnlyProvider.get(), layoutProvider.get(), viewProvider.get(), phoneNumberValidsProvider.get());
    PhoneNumberValidTextWatcher_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    PhoneNumberValidTextWatcher_MembersInjector.injectBus(instance, busProvider.get());
    return instance;
  }

  /**
   * Same as the constructor, for callers that prefer a static factory method.
   */
  public static PhoneNumberValidTextWatcher_Factory create(Provider<QrBarcodeHelper> qrCodeProvider,
      Provider<Boolean> editModeProvider, Provider<Boolean> matchOnlyProvider,
      Provider<TextInputLayout> layoutProvider, Provider<EditText> viewProvider,
      Provider<List<PhoneNumberValid>> phoneNumberValidsProvider,
      Provider<L10NService> l10NServiceProvider, Provider<RxBus> busProvider) {
    return new PhoneNumberValidTextWatcher_Factory(qrCodeProvider, editModeProvider, matchOnlyProvider, layoutProvider, viewProvider, phoneNumberValidsProvider, l10NServiceProvider, busProvider);
  }

  /**
   * Plain construction with no field injection from this factory. The watcher's constructor still
   * calls the application component itself.
   */
  public static PhoneNumberValidTextWatcher newInstance(QrBarcodeHelper qrCode, boolean editMode,
      boolean matchOnly, TextInputLayout layout, EditText view,
      List<PhoneNumberValid> phoneNumberValids) {
    return new PhoneNumberValidTextWatcher(qrCode, editMode, matchOnly, layout, view, phoneNumberValids);
  }
}

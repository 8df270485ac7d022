/*
 * Dagger component listing each class that receives field injection from the graph, and the
 * objects the graph hands out directly. Each inject overload takes a concrete type because Dagger
 * fills only the fields of the declared parameter type and its supertypes. Classes the graph does
 * not construct, such as activities, fragments, adapters and watchers, pass themselves in, and
 * their injected fields stay null until they do. The provision methods at the end let code outside
 * Dagger, such as the Koin module, reach shared graph objects.
 */
package de.dravirix.app.dagger;

import dagger.Component;

import de.dravirix.app.activities.LicenseActivity;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.AbstractLoader;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.loader.SectionLoader;
import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.AddToSearchFilterListOperation;
import de.dravirix.app.operations.NumberOperation;
import de.dravirix.app.operations.RxStartActivityOperation;
import de.dravirix.app.operations.SaveConsentOperation;
import de.dravirix.app.operations.builtin.LowercaseStringOperation;
import de.dravirix.app.operations.builtin.UppercaseStringOperation;
import de.dravirix.app.operations.forms.AbstractUserOperation;
import de.dravirix.app.operations.forms.LookupCEPOperation;
import de.dravirix.app.operations.forms.NeedFingerprintDialogOperation;
import de.dravirix.app.operations.forms.StoreUserForFingerprintOperation;
import de.dravirix.app.operations.forms.UserLoginSSOOperation;
import de.dravirix.app.qrscan.AGBFragment;
import de.dravirix.app.qrscan.AddressEditFragment;
import de.dravirix.app.qrscan.AddressResultFragment;
import de.dravirix.app.qrscan.AddressResultRecyclerViewAdapter;
import de.dravirix.app.qrscan.AddressUploadFragment;
import de.dravirix.app.qrscan.DecoderFragment;
import de.dravirix.app.qrscan.FailureFragment;
import de.dravirix.app.qrscan.HistoryFragment;
import de.dravirix.app.qrscan.HistoryRecyclerViewAdapter;
import de.dravirix.app.qrscan.ScanFragment;
import de.dravirix.app.qrscan.SeatInfoFragment;
import de.dravirix.app.qrscan.SelectionFragment;
import de.dravirix.app.qrscan.TanValidateFragment;
import de.dravirix.app.qrscan.UserScanActivity;
import de.dravirix.app.qrscan.UserScanExtraActivity;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.qrscan.utils.AddressTextWatcher;
import de.dravirix.app.qrscan.utils.PhoneNumberValidTextWatcher;
import de.dravirix.app.services.CookieService;
import de.dravirix.app.services.DeviceStatusService;
import de.dravirix.app.services.FacebookService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.UserAddressService;
import de.dravirix.app.services.biometric.BiometricDialog;
import de.dravirix.app.services.biometric.BiometricManager;
import de.dravirix.app.services.biometric.BiometricViewModel;
import de.dravirix.app.wallet.injection.WalletSDKOAuthServiceImpl;

import javax.inject.Singleton;

/**
 * The app's dependency graph. Its implementation, DaggerApplicationComponent, is written by hand
 * in the form Dagger generates, over the injectors and factories in the source tree.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * Java picks the overload by the argument's static type at the call site, so a loader typed as
     * AbstractLoader gets only the fields declared in AbstractLoader and above, even if it is a
     * DataLoader.
     */
    void inject(AbstractLoader loader);

    void inject(DataLoader loader);

    void inject(SectionLoader loader);

    /**
     * Services listed here are filled after construction, not by the graph creating them, so any
     * use of an injected field before the call sees null.
     */
    void inject(UserAddressService service);

    void inject(DeviceStatusService service);

    void inject(AddressDatabaseServiceJ256 service);

    void inject(PhoneNumberValidationService service);

    void inject(BarcodeValidationService service);

    /**
     * Activities and fragments are created by Android, not by the graph, so each must call its own
     * overload before using its injected fields.
     */
    void inject(UserScanActivity activity);

    void inject(UserScanExtraActivity activity);

    void inject(AGBFragment fragment);

    void inject(SelectionFragment fragment);

    void inject(ScanFragment fragment);

    void inject(DecoderFragment fragment);

    void inject(FailureFragment fragment);

    void inject(AddressEditFragment fragment);

    void inject(AddressResultFragment fragment);

    void inject(AddressUploadFragment fragment);

    void inject(HistoryFragment fragment);

    void inject(SeatInfoFragment fragment);

    void inject(TanValidateFragment fragment);

    /**
     * Adapters and text watchers are constructed by hand and take their fields from the same graph
     * through these overloads.
     */
    void inject(AddressResultRecyclerViewAdapter adapter);

    void inject(HistoryRecyclerViewAdapter adapter);

    void inject(AddressTextWatcher watcher);

    void inject(PhoneNumberValidTextWatcher watcher);

    /**
     * The base overload fills only fields declared in AbstractOperation and above; a subclass
     * whose own fields need filling must be passed through its own overload listed below.
     */
    void inject(AbstractOperation operation);

    void inject(SaveConsentOperation operation);

    void inject(AddToSearchFilterListOperation operation);

    void inject(RxStartActivityOperation operation);

    /**
     * Same split for form operations: the base overload fills only the fields of
     * AbstractUserOperation and its supertypes.
     */
    void inject(AbstractUserOperation operation);

    void inject(NeedFingerprintDialogOperation operation);

    void inject(StoreUserForFingerprintOperation operation);

    void inject(UserLoginSSOOperation operation);

    void inject(FacebookService service);

    void inject(NumberOperation operation);

    void inject(LowercaseStringOperation operation);

    void inject(UppercaseStringOperation operation);

    void inject(LookupCEPOperation operation);

    void inject(BiometricManager manager);

    void inject(BiometricDialog dialog);

    void inject(BiometricViewModel viewModel);
    void inject(LicenseActivity activity);

    void inject(WalletSDKOAuthServiceImpl service);

    /**
     * The Koin module's text mapper and translator get the graph's L10NService through this
     * method.
     */
    L10NService l10NService();

    StateService stateService();

    /**
     * CookieService is also the type the module wires into the OkHttpClient as its cookie jar.
     */
    CookieService cookieService();

    RxBus rxBus();

    NativeViewBuildService nativeViewBuildService();
}

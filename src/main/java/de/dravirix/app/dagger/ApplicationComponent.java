package de.dravirix.app.dagger;

import dagger.Component;

import de.dravirix.app.activities.LicenseActivity;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.AbstractLoader;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.loader.SectionLoader;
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
import de.dravirix.app.services.DeviceStatusService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.UserAddressService;
import de.dravirix.app.services.oauth.OAuthService;

import javax.inject.Singleton;

/**
 * The app's dependency graph. Its implementation, DaggerApplicationComponent, is written by hand
 * in the form Dagger generates, over the injectors and factories in the source tree.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(AbstractLoader loader);

    void inject(DataLoader loader);

    void inject(SectionLoader loader);

    void inject(UserAddressService service);

    void inject(DeviceStatusService service);

    void inject(AddressDatabaseServiceJ256 service);

    void inject(PhoneNumberValidationService service);

    void inject(BarcodeValidationService service);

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

    void inject(AddressResultRecyclerViewAdapter adapter);

    void inject(HistoryRecyclerViewAdapter adapter);

    void inject(AddressTextWatcher watcher);

    void inject(PhoneNumberValidTextWatcher watcher);

    void inject(LicenseActivity activity);

    L10NService l10NService();

    StateService stateService();

    OAuthService oAuthService();
}

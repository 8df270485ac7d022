package de.dravirix.app.dagger;

import dagger.Component;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.AbstractLoader;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.loader.SectionLoader;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.services.DeviceStatusService;
import de.dravirix.app.services.UserAddressService;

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

    L10NService l10NService();
}

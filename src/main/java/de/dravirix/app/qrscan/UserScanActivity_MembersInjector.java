/*
 * Implements Dagger's MembersInjector for UserScanActivity. It holds one Provider for each of the
 * seven @Inject fields, and injectMembers takes one instance from each provider and assigns it to
 * the matching field. The static inject methods each do a single assignment and can be called on
 * their own. They write package-private fields, which is why this class has to be in the same
 * package as the activity. create builds the same object as the constructor.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.SharedPreferencesService;
import de.dravirix.app.services.UserAddressService;
import de.dravirix.app.utils.DeviceInfo;

import javax.inject.Provider;

public final class UserScanActivity_MembersInjector implements MembersInjector<UserScanActivity> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<ContextService> contextServiceProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<UserAddressService> userAddressServiceProvider;

  private final Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  /**
   * Only keeps the providers. No get is called until injectMembers runs.
   */
  public UserScanActivity_MembersInjector(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<UserAddressService> userAddressServiceProvider,
      Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.contextServiceProvider = contextServiceProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.userAddressServiceProvider = userAddressServiceProvider;
    this.phoneNumberValidationServiceProvider = phoneNumberValidationServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<UserScanActivity> create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<UserAddressService> userAddressServiceProvider,
      Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider) {
    return new UserScanActivity_MembersInjector(
        addressDatabaseServiceJ256Provider,
        sharedPreferencesServiceProvider,
        contextServiceProvider,
        deviceInfoProvider,
        userAddressServiceProvider,
        phoneNumberValidationServiceProvider,
        nativeViewBuildServiceProvider);
  }

  /**
   * Each provider's get is called once per call. An unscoped provider therefore hands out a new
   * instance for each injection. The seven assignments do not depend on each other's order.
   */
  @Override
  public void injectMembers(UserScanActivity instance) {
    injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectContextService(instance, contextServiceProvider.get());
    injectDeviceInfo(instance, deviceInfoProvider.get());
    injectUserAddressService(instance, userAddressServiceProvider.get());
    injectPhoneNumberValidationService(instance, phoneNumberValidationServiceProvider.get());
    injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
  }

  /**
   * Assigns the field directly; this works because the field has package access.
   */
  public static void injectAddressDatabaseServiceJ256(UserScanActivity instance,
      AddressDatabaseServiceJ256 addressDatabaseServiceJ256) {
    instance.addressDatabaseServiceJ256 = addressDatabaseServiceJ256;
  }

  public static void injectSharedPreferencesService(UserScanActivity instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectContextService(UserScanActivity instance,
      ContextService contextService) {
    instance.contextService = contextService;
  }

  public static void injectDeviceInfo(UserScanActivity instance, DeviceInfo deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }

  public static void injectUserAddressService(UserScanActivity instance,
      UserAddressService userAddressService) {
    instance.userAddressService = userAddressService;
  }

  public static void injectPhoneNumberValidationService(UserScanActivity instance,
      PhoneNumberValidationService phoneNumberValidationService) {
    instance.phoneNumberValidationService = phoneNumberValidationService;
  }

  public static void injectNativeViewBuildService(UserScanActivity instance,
      NativeViewBuildService nativeViewBuildService) {
    instance.nativeViewBuildService = nativeViewBuildService;
  }
}

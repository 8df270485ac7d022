/*
 * Builds fully injected AddressEditFragment instances. get creates a fragment with the no-argument
 * constructor, then fills its eleven dependencies through the static setters of
 * AddressEditFragment_MembersInjector. The providers are stored at construction and resolved only
 * inside get, so each call to get asks every provider again and receives whatever its binding
 * yields. create and the public constructor are two equivalent ways to build the factory, and
 * newInstance returns a fragment without running these injection steps.
 */
package de.dravirix.app.qrscan;

import dagger.internal.Factory;

import de.dravirix.app.IntentBuilder;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.database.DatabaseService;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.UserAddressService;

import javax.inject.Provider;

public final class AddressEditFragment_Factory implements Factory<AddressEditFragment> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  private final Provider<DataLoader> dataLoaderProvider;

  private final Provider<ContextService> contextServiceProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<RxBus> busProvider;

  private final Provider<DatabaseService> databaseServiceProvider;

  private final Provider<UserAddressService> userAddressServiceProvider;

  private final Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider;

  private final Provider<String> appLanguageProvider;

  private final Provider<IntentBuilder> intentBuilderProvider;

  public AddressEditFragment_Factory(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<DataLoader> dataLoaderProvider, Provider<ContextService> contextServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider, Provider<RxBus> busProvider,
      Provider<DatabaseService> databaseServiceProvider,
      Provider<UserAddressService> userAddressServiceProvider,
      Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider,
      Provider<String> appLanguageProvider, Provider<IntentBuilder> intentBuilderProvider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
    this.dataLoaderProvider = dataLoaderProvider;
    this.contextServiceProvider = contextServiceProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.busProvider = busProvider;
    this.databaseServiceProvider = databaseServiceProvider;
    this.userAddressServiceProvider = userAddressServiceProvider;
    this.phoneNumberValidationServiceProvider = phoneNumberValidationServiceProvider;
    this.appLanguageProvider = appLanguageProvider;
    this.intentBuilderProvider = intentBuilderProvider;
  }

  @Override
  public AddressEditFragment get() {
    // The instance is created first because each inject call below writes straight into a field of
    // this object.
    AddressEditFragment instance = newInstance();
    // Fields are set one at a time in a fixed order; if a provider throws, get propagates the
    // exception and the partly injected local instance is never returned.
    AddressEditFragment_MembersInjector.injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
    AddressEditFragment_MembersInjector.injectDataLoader(instance, dataLoaderProvider.get());
    AddressEditFragment_MembersInjector.injectContextService(instance, contextServiceProvider.get());
    AddressEditFragment_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    AddressEditFragment_MembersInjector.injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    AddressEditFragment_MembersInjector.injectBus(instance, busProvider.get());
    AddressEditFragment_MembersInjector.injectDatabaseService(instance, databaseServiceProvider.get());
    AddressEditFragment_MembersInjector.injectUserAddressService(instance, userAddressServiceProvider.get());
    AddressEditFragment_MembersInjector.injectPhoneNumberValidationService(instance, phoneNumberValidationServiceProvider.get());
    // The value is read at this call, so a fragment built later may get a different language
    // String if the provider returns one.
    AddressEditFragment_MembersInjector.injectAppLanguage(instance, appLanguageProvider.get());
    AddressEditFragment_MembersInjector.injectIntentBuilder(instance, intentBuilderProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor that forwards all eleven providers unchanged and
   * performs no checks on them.
   */
  public static AddressEditFragment_Factory create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<DataLoader> dataLoaderProvider, Provider<ContextService> contextServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider, Provider<RxBus> busProvider,
      Provider<DatabaseService> databaseServiceProvider,
      Provider<UserAddressService> userAddressServiceProvider,
      Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider,
      Provider<String> appLanguageProvider, Provider<IntentBuilder> intentBuilderProvider) {
    return new AddressEditFragment_Factory(addressDatabaseServiceJ256Provider, dataLoaderProvider, contextServiceProvider, l10NServiceProvider, nativeViewBuildServiceProvider, busProvider, databaseServiceProvider, userAddressServiceProvider, phoneNumberValidationServiceProvider, appLanguageProvider, intentBuilderProvider);
  }

  /**
   * Calls only the constructor, without the injection steps that get performs afterwards.
   */
  public static AddressEditFragment newInstance() {
    return new AddressEditFragment();
  }
}

/*
 * Dagger-style member injector that fills three package-visible fields of an AddressResultFragment
 * from providers. The constructor or the static create method stores the providers. injectMembers
 * calls get() on each provider in turn and passes each result to one of the static inject methods,
 * which assigns a single field. Those static methods can also be called directly with a value that
 * was obtained elsewhere.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.services.NativeViewBuildService;

import javax.inject.Provider;

public final class AddressResultFragment_MembersInjector implements MembersInjector<AddressResultFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, so the provider's own scope
   * decides whether fragments share one instance or each get a fresh one.
   */
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  public AddressResultFragment_MembersInjector(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
  }

  public static MembersInjector<AddressResultFragment> create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider) {
    return new AddressResultFragment_MembersInjector(addressDatabaseServiceJ256Provider, l10NServiceProvider, nativeViewBuildServiceProvider);
  }

  @Override
  public void injectMembers(AddressResultFragment instance) {
    // The fields are assigned in a fixed order: database service, then localization, then view
    // building. None of them depends on another here.
    injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
    injectL10NService(instance, l10NServiceProvider.get());
    injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
  }

  public static void injectAddressDatabaseServiceJ256(AddressResultFragment instance,
      AddressDatabaseServiceJ256 addressDatabaseServiceJ256) {
    // This is a plain field store with no null check, so a provider that returns null leaves the
    // fragment's field null.
    instance.addressDatabaseServiceJ256 = addressDatabaseServiceJ256;
  }

  public static void injectL10NService(AddressResultFragment instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }

  public static void injectNativeViewBuildService(AddressResultFragment instance,
      NativeViewBuildService nativeViewBuildService) {
    instance.nativeViewBuildService = nativeViewBuildService;
  }
}

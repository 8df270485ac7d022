/*
 * Sets the two injected fields of ScanFragment from providers. On every call, injectMembers asks
 * each provider for a value and hands it to the matching static method, which assigns the
 * package-private field directly. The static methods can also be called on their own.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  // Queried on each injection; whether it returns a new or a shared instance depends on the
  // provider passed in.
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  private final Provider<L10NService> l10NServiceProvider;

  public ScanFragment_MembersInjector(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<L10NService> l10NServiceProvider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
    this.l10NServiceProvider = l10NServiceProvider;
  }

  // Returns a new injector built from the two providers, typed as MembersInjector.
  public static MembersInjector<ScanFragment> create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<L10NService> l10NServiceProvider) {
    return new ScanFragment_MembersInjector(addressDatabaseServiceJ256Provider, l10NServiceProvider);
  }

  @Override
  public void injectMembers(ScanFragment instance) {
    // The database service is assigned before the localization service.
    injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
    injectL10NService(instance, l10NServiceProvider.get());
  }

  public static void injectAddressDatabaseServiceJ256(ScanFragment instance,
      AddressDatabaseServiceJ256 addressDatabaseServiceJ256) {
    instance.addressDatabaseServiceJ256 = addressDatabaseServiceJ256;
  }

  public static void injectL10NService(ScanFragment instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }
}

/*
 * Sets the database service field on an existing BarcodeValidationService, either through
 * injectMembers with the stored provider or through the static helper that the factory calls.
 */
package de.dravirix.app.qrscan.services;

import dagger.MembersInjector;

import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;

import javax.inject.Provider;

public final class BarcodeValidationService_MembersInjector implements MembersInjector<BarcodeValidationService> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  public BarcodeValidationService_MembersInjector(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
  }

  public static MembersInjector<BarcodeValidationService> create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    return new BarcodeValidationService_MembersInjector(addressDatabaseServiceJ256Provider);
  }

  @Override
  public void injectMembers(BarcodeValidationService instance) {
    // Each call asks the provider again, so whether instances are shared depends on the provider's
    // scope.
    injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
  }

  public static void injectAddressDatabaseServiceJ256(BarcodeValidationService instance,
      AddressDatabaseServiceJ256 addressDatabaseServiceJ256) {
    // Writes the package-private field directly, which works only because this class is in the
    // same package as the service.
    instance.addressDatabaseServiceJ256 = addressDatabaseServiceJ256;
  }
}

/*
 * Supplies the database service to a PhoneNumberValidationService that already exists, either
 * through injectMembers with the stored provider or through the static injector method that the
 * factory uses.
 */
package de.dravirix.app.qrscan.services;

import dagger.MembersInjector;

import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;

import javax.inject.Provider;

public final class PhoneNumberValidationService_MembersInjector implements MembersInjector<PhoneNumberValidationService> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  public PhoneNumberValidationService_MembersInjector(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
  }

  public static MembersInjector<PhoneNumberValidationService> create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    return new PhoneNumberValidationService_MembersInjector(addressDatabaseServiceJ256Provider);
  }

  @Override
  public void injectMembers(PhoneNumberValidationService instance) {
    // Each call looks up the provider again, so the provider's scope decides whether callers share
    // one database service.
    injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
  }

  public static void injectAddressDatabaseServiceJ256(PhoneNumberValidationService instance,
      AddressDatabaseServiceJ256 addressDatabaseServiceJ256) {
    // The direct field write relies on the field being package-private and on this class being in
    // the same package.
    instance.addressDatabaseServiceJ256 = addressDatabaseServiceJ256;
  }
}

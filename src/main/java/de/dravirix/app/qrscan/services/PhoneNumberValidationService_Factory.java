/*
 * Creates PhoneNumberValidationService instances on request: get builds one through newInstance
 * and then sets its database service from the provider passed to the constructor or to create.
 */
package de.dravirix.app.qrscan.services;

import dagger.internal.Factory;

import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;

import javax.inject.Provider;

public final class PhoneNumberValidationService_Factory implements Factory<PhoneNumberValidationService> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  public PhoneNumberValidationService_Factory(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
  }

  @Override
  public PhoneNumberValidationService get() {
    // newInstance runs the constructor, which injects through the application component; the next
    // line then replaces that field value with the provider's.
    PhoneNumberValidationService instance = newInstance();
    PhoneNumberValidationService_MembersInjector.injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
    return instance;
  }

  public static PhoneNumberValidationService_Factory create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    return new PhoneNumberValidationService_Factory(addressDatabaseServiceJ256Provider);
  }

  public static PhoneNumberValidationService newInstance() {
    return new PhoneNumberValidationService();
  }
}

/*
 * Builds BarcodeValidationService instances for the injection framework: get creates the object
 * through newInstance and then assigns the database service from the held provider.
 */
package de.dravirix.app.qrscan.services;

import dagger.internal.Factory;

import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;

import javax.inject.Provider;

public final class BarcodeValidationService_Factory implements Factory<BarcodeValidationService> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  public BarcodeValidationService_Factory(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
  }

  @Override
  public BarcodeValidationService get() {
    // The constructor already calls the application component to inject; the assignment after it
    // runs last, so the object keeps the provider's instance.
    BarcodeValidationService instance = newInstance();
    BarcodeValidationService_MembersInjector.injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
    return instance;
  }

  public static BarcodeValidationService_Factory create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    return new BarcodeValidationService_Factory(addressDatabaseServiceJ256Provider);
  }

  public static BarcodeValidationService newInstance() {
    return new BarcodeValidationService();
  }
}

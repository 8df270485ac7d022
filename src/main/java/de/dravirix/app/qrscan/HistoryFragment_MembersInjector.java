/*
 * Sets the four injected fields of a HistoryFragment. An instance holds one Provider per field.
 * injectMembers takes a value from each, in this order: database service, context service, barcode
 * validation service, localisation service. Each value goes to the matching static setter, which
 * writes the fragment's field directly. HistoryFragment reads addressDatabaseServiceJ256 in its
 * constructor straight after asking the application component to inject it.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.services.ContextService;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  private final Provider<ContextService> contextServiceProvider;

  private final Provider<BarcodeValidationService> barcodeValidationServiceProvider;

  private final Provider<L10NService> l10NServiceProvider;

  public HistoryFragment_MembersInjector(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<ContextService> contextServiceProvider,
      Provider<BarcodeValidationService> barcodeValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
    this.contextServiceProvider = contextServiceProvider;
    this.barcodeValidationServiceProvider = barcodeValidationServiceProvider;
    this.l10NServiceProvider = l10NServiceProvider;
  }

  /**
   * Same as the constructor, with the providers in the same order. The injector is returned as the
   * MembersInjector interface type.
   */
  public static MembersInjector<HistoryFragment> create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider,
      Provider<ContextService> contextServiceProvider,
      Provider<BarcodeValidationService> barcodeValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider) {
    return new HistoryFragment_MembersInjector(addressDatabaseServiceJ256Provider, contextServiceProvider, barcodeValidationServiceProvider, l10NServiceProvider);
  }

  /**
   * Each call asks all four providers again. If one throws, the fields set before it stay set and
   * the later ones keep their previous values.
   */
  @Override
  public void injectMembers(HistoryFragment instance) {
    injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
    injectContextService(instance, contextServiceProvider.get());
    injectBarcodeValidationService(instance, barcodeValidationServiceProvider.get());
    injectL10NService(instance, l10NServiceProvider.get());
  }

  /**
   * Static, so callers can set this one field alone. The value is stored without any check, so
   * null is stored as null.
   */
  public static void injectAddressDatabaseServiceJ256(HistoryFragment instance,
      AddressDatabaseServiceJ256 addressDatabaseServiceJ256) {
    instance.addressDatabaseServiceJ256 = addressDatabaseServiceJ256;
  }

  public static void injectContextService(HistoryFragment instance,
      ContextService contextService) {
    instance.contextService = contextService;
  }

  public static void injectBarcodeValidationService(HistoryFragment instance,
      BarcodeValidationService barcodeValidationService) {
    instance.barcodeValidationService = barcodeValidationService;
  }

  /**
   * Like the other setters here, this only assigns the field and does nothing else.
   */
  public static void injectL10NService(HistoryFragment instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }
}

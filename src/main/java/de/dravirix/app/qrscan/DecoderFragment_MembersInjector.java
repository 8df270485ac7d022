/*
 * Fills the four injectable fields of a DecoderFragment that already exists. An instance keeps one
 * Provider per field. injectMembers pulls a value from each provider in a fixed order and writes
 * it through the matching static setter. DecoderFragment_Factory calls these same setters
 * directly. Each setter assigns the fragment's field directly, so those fields must be visible
 * from this package.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.IntentBuilder;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.services.NativeViewBuildService;

import javax.inject.Provider;

public final class DecoderFragment_MembersInjector implements MembersInjector<DecoderFragment> {
  private final Provider<BarcodeValidationService> barcodeValidationServiceProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<IntentBuilder> intentBuilderProvider;

  public DecoderFragment_MembersInjector(
      Provider<BarcodeValidationService> barcodeValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<IntentBuilder> intentBuilderProvider) {
    this.barcodeValidationServiceProvider = barcodeValidationServiceProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.intentBuilderProvider = intentBuilderProvider;
  }

  /**
   * Static entry point with the same provider order as the constructor. It returns the injector as
   * the MembersInjector interface type.
   */
  public static MembersInjector<DecoderFragment> create(
      Provider<BarcodeValidationService> barcodeValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<IntentBuilder> intentBuilderProvider) {
    return new DecoderFragment_MembersInjector(barcodeValidationServiceProvider, l10NServiceProvider, nativeViewBuildServiceProvider, intentBuilderProvider);
  }

  /**
   * Each injection calls every provider once. A provider without a scope therefore yields a new
   * service object for each fragment. If one provider throws, the fields before it are already set
   * and the ones after it are left as they were.
   */
  @Override
  public void injectMembers(DecoderFragment instance) {
    injectBarcodeValidationService(instance, barcodeValidationServiceProvider.get());
    injectL10NService(instance, l10NServiceProvider.get());
    injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    injectIntentBuilder(instance, intentBuilderProvider.get());
  }

  /**
   * Static, so it can be used without an injector instance. There is no null check, so passing
   * null simply clears the field.
   */
  public static void injectBarcodeValidationService(DecoderFragment instance,
      BarcodeValidationService barcodeValidationService) {
    instance.barcodeValidationService = barcodeValidationService;
  }

  public static void injectL10NService(DecoderFragment instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }

  public static void injectNativeViewBuildService(DecoderFragment instance,
      NativeViewBuildService nativeViewBuildService) {
    instance.nativeViewBuildService = nativeViewBuildService;
  }

  public static void injectIntentBuilder(DecoderFragment instance, IntentBuilder intentBuilder) {
    instance.intentBuilder = intentBuilder;
  }
}

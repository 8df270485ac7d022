/*
 * Builds a ready-to-use DecoderFragment for Dagger. One Provider is stored per dependency. get()
 * creates a bare fragment through newInstance() and then passes it to the static setters of
 * DecoderFragment_MembersInjector, one for each field. Every call to get() asks all four providers
 * again, so whether fragments share the same services depends on how those providers were bound.
 */
package de.dravirix.app.qrscan;

import dagger.internal.Factory;

import de.dravirix.app.IntentBuilder;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.services.NativeViewBuildService;

import javax.inject.Provider;

public final class DecoderFragment_Factory implements Factory<DecoderFragment> {
  private final Provider<BarcodeValidationService> barcodeValidationServiceProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<IntentBuilder> intentBuilderProvider;

  public DecoderFragment_Factory(Provider<BarcodeValidationService> barcodeValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<IntentBuilder> intentBuilderProvider) {
    this.barcodeValidationServiceProvider = barcodeValidationServiceProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.intentBuilderProvider = intentBuilderProvider;
  }

  @Override
  public DecoderFragment get() {
    // The fragment is built first and its fields are filled afterwards, so none of the values set
    // by the four calls below exist while its constructor runs.
    DecoderFragment instance = newInstance();
    DecoderFragment_MembersInjector.injectBarcodeValidationService(instance, barcodeValidationServiceProvider.get());
    DecoderFragment_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    DecoderFragment_MembersInjector.injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    DecoderFragment_MembersInjector.injectIntentBuilder(instance, intentBuilderProvider.get());
    return instance;
  }

  /**
   * Same as the constructor, and takes the providers in the same order. Callers can use it without
   * naming the class's constructor.
   */
  public static DecoderFragment_Factory create(
      Provider<BarcodeValidationService> barcodeValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<IntentBuilder> intentBuilderProvider) {
    return new DecoderFragment_Factory(barcodeValidationServiceProvider, l10NServiceProvider, nativeViewBuildServiceProvider, intentBuilderProvider);
  }

  /**
   * Returns a fragment whose injected fields are all still unset. The caller must inject them
   * before the fragment is used.
   */
  public static DecoderFragment newInstance() {
    return new DecoderFragment();
  }
}

/*
 * Fills a RxStartActivityOperation's injected fields from eight providers. The constructor and
 * create only store the providers. injectMembers calls get() on each of them once per instance.
 * The seven dependencies every operation shares go through AbstractOperation_MembersInjector's
 * static setters, and consentService is set last through injectConsentService. Values are looked
 * up at injection time, not when the injector is built.
 */
package de.dravirix.app.operations;

import android.content.Context;

import dagger.MembersInjector;

import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.consent.ConsentService;

import javax.inject.Provider;

public final class RxStartActivityOperation_MembersInjector implements MembersInjector<RxStartActivityOperation> {
  /**
   * Providers are kept rather than resolved values, so every injected instance gets whatever each
   * provider returns when injectMembers runs.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<RxBus> busProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<MacroRegistry> macroRegistryProvider;

  private final Provider<StyleRegistry> styleRegistryProvider;

  private final Provider<ConsentService> consentServiceProvider;

  /**
   * Stores the eight providers without validating them; a null one only fails, with a
   * NullPointerException, once injectMembers calls get() on it.
   */
  public RxStartActivityOperation_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<RxBus> busProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider,
      Provider<StyleRegistry> styleRegistryProvider,
      Provider<ConsentService> consentServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.busProvider = busProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.macroRegistryProvider = macroRegistryProvider;
    this.styleRegistryProvider = styleRegistryProvider;
    this.consentServiceProvider = consentServiceProvider;
  }

  /**
   * Static factory that mirrors the constructor; the argument order must match the fields, since
   * several parameters cannot be told apart by a reader at the call site.
   */
  public static MembersInjector<RxStartActivityOperation> create(
      Provider<Context> appContextProvider,
      Provider<RxBus> busProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider,
      Provider<StyleRegistry> styleRegistryProvider,
      Provider<ConsentService> consentServiceProvider) {
    return new RxStartActivityOperation_MembersInjector(
        appContextProvider,
        busProvider,
        l10NServiceProvider,
        stateServiceProvider,
        nativeViewBuildServiceProvider,
        macroRegistryProvider,
        styleRegistryProvider,
        consentServiceProvider);
  }

  @Override
  public void injectMembers(RxStartActivityOperation instance) {
    // Shared dependencies are set first through the common helpers, in this fixed order, before
    // the operation's own consent service.
    AbstractOperation_MembersInjector.injectAppContext(instance, appContextProvider.get());
    AbstractOperation_MembersInjector.injectBus(instance, busProvider.get());
    AbstractOperation_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    AbstractOperation_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    AbstractOperation_MembersInjector.injectNativeViewBuildService(
        instance, nativeViewBuildServiceProvider.get());
    AbstractOperation_MembersInjector.injectMacroRegistry(
        instance, macroRegistryProvider.get());
    AbstractOperation_MembersInjector.injectStyleRegistry(
        instance, styleRegistryProvider.get());
    // One get() call per injection, so two instances receive separate objects unless the provider
    // hands back the same one.
    injectConsentService(instance, consentServiceProvider.get());
  }

  /**
   * Static so consentService can be assigned on its own; it writes the field directly, which
   * requires the field to be visible from this package.
   */
  public static void injectConsentService(
      RxStartActivityOperation instance, ConsentService consentService) {
    instance.consentService = consentService;
  }
}

/*
 * Fills a NumberOperation's injected fields from eight providers. The constructor and create only
 * store the providers, and nothing is fetched until injectMembers runs. injectMembers then calls
 * get() on each provider once. It hands the seven shared values to
 * AbstractOperation_MembersInjector's static setters and sets the locale last through
 * injectLocale. Each call on a new instance fetches fresh values, so the providers decide whether
 * instances share objects.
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

import java.util.Locale;

import javax.inject.Provider;

public final class NumberOperation_MembersInjector implements MembersInjector<NumberOperation> {
  /**
   * Providers are held instead of values, so each injectMembers call asks them again rather than
   * reusing one captured object.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<RxBus> busProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<MacroRegistry> macroRegistryProvider;

  private final Provider<StyleRegistry> styleRegistryProvider;

  private final Provider<Locale> localeProvider;

  /**
   * Only stores the arguments, with no null checks; a null provider surfaces later as a
   * NullPointerException when injectMembers calls get() on it.
   */
  public NumberOperation_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<RxBus> busProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider,
      Provider<StyleRegistry> styleRegistryProvider,
      Provider<Locale> localeProvider) {
    this.appContextProvider = appContextProvider;
    this.busProvider = busProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.macroRegistryProvider = macroRegistryProvider;
    this.styleRegistryProvider = styleRegistryProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; swapping two providers of the
   * same type would compile but inject the wrong objects.
   */
  public static MembersInjector<NumberOperation> create(
      Provider<Context> appContextProvider,
      Provider<RxBus> busProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider,
      Provider<StyleRegistry> styleRegistryProvider,
      Provider<Locale> localeProvider) {
    return new NumberOperation_MembersInjector(
        appContextProvider,
        busProvider,
        l10NServiceProvider,
        stateServiceProvider,
        nativeViewBuildServiceProvider,
        macroRegistryProvider,
        styleRegistryProvider,
        localeProvider);
  }

  @Override
  public void injectMembers(NumberOperation instance) {
    // The seven shared dependencies go through the common AbstractOperation_MembersInjector
    // setters, and the class-specific locale is set after them.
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
    // The locale comes from its own provider at injection time, so whatever that provider returns
    // at that moment is stored.
    injectLocale(instance, localeProvider.get());
  }

  /**
   * Static so the locale can be set without building a full injector; it assigns the field
   * directly, so the field must not be private.
   */
  public static void injectLocale(NumberOperation instance, Locale locale) {
    instance.locale = locale;
  }
}

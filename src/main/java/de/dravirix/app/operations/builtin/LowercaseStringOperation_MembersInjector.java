/*
 * Fills the injectable fields of a LowercaseStringOperation from eight providers held by this
 * injector. The seven fields common to operations are written through the static helpers of
 * AbstractOperation_MembersInjector, and the Locale field is written last by this class's own
 * injectLocale. Each provider's get() is called once per injectMembers call, so whether two
 * operations share one service object depends on the providers passed in, not on this class.
 */
package de.dravirix.app.operations.builtin;

import android.content.Context;

import dagger.MembersInjector;

import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.operations.AbstractOperation_MembersInjector;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.StateService;

import java.util.Locale;

import javax.inject.Provider;

/**
 * Providers are only stored at construction; nothing is resolved until injectMembers runs, so
 * building the injector has no side effects on the services.
 */
public final class LowercaseStringOperation_MembersInjector implements MembersInjector<LowercaseStringOperation> {
  private final Provider<Context> appContextProvider;

  private final Provider<RxBus> busProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<MacroRegistry> macroRegistryProvider;

  private final Provider<StyleRegistry> styleRegistryProvider;

  /**
   * Supplies the value for the operation's locale field, the one dependency here beyond the set
   * shared with AbstractOperation.
   */
  private final Provider<Locale> localeProvider;

  public LowercaseStringOperation_MembersInjector(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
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
   * Static factory that only forwards its eight providers to the constructor in the same order.
   */
  public static MembersInjector<LowercaseStringOperation> create(
      Provider<Context> appContextProvider, Provider<RxBus> busProvider,
      Provider<L10NService> l10NServiceProvider, Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
      Provider<Locale> localeProvider) {
    return new LowercaseStringOperation_MembersInjector(appContextProvider, busProvider, l10NServiceProvider, stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, localeProvider);
  }

  @Override
  public void injectMembers(LowercaseStringOperation instance) {
    // If any get() below throws, injection stops at that point and every later field, including
    // locale, stays unset on the instance.
    AbstractOperation_MembersInjector.injectAppContext(instance, appContextProvider.get());
    AbstractOperation_MembersInjector.injectBus(instance, busProvider.get());
    AbstractOperation_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    AbstractOperation_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    AbstractOperation_MembersInjector.injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    AbstractOperation_MembersInjector.injectMacroRegistry(instance, macroRegistryProvider.get());
    AbstractOperation_MembersInjector.injectStyleRegistry(instance, styleRegistryProvider.get());
    injectLocale(instance, localeProvider.get());
  }

  /**
   * Assigns the field directly, so this class must stay in the same package as
   * LowercaseStringOperation; a null locale is stored as given, with no check.
   */
  public static void injectLocale(LowercaseStringOperation instance, Locale locale) {
    instance.locale = locale;
  }
}

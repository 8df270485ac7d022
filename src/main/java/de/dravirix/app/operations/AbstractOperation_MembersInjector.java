/*
 * Sets the seven injected fields of a command from Dagger providers. injectMembers asks each
 * provider for a value and assigns it through the matching static method, in field declaration
 * order. The static methods let the injectors of subclasses reuse the same assignments. They can
 * write the protected fields directly because this class shares the package with
 * AbstractOperation.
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

import javax.inject.Provider;

/**
 * Dagger members injector of the fields that every command has. The commands' own injectors set
 * these through the static methods, then their own fields.
 */
public final class AbstractOperation_MembersInjector implements MembersInjector<AbstractOperation> {
  /**
   * One provider per field. Each injectMembers call asks every provider once, so a scoped binding
   * gives the same instance each time and an unscoped one a new instance.
   */
  private final Provider<Context> appContextProvider;
  private final Provider<RxBus> busProvider;
  private final Provider<L10NService> l10NServiceProvider;
  private final Provider<StateService> stateServiceProvider;
  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;
  private final Provider<MacroRegistry> macroRegistryProvider;
  private final Provider<StyleRegistry> styleRegistryProvider;

  public AbstractOperation_MembersInjector(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider) {
    this.appContextProvider = appContextProvider;
    this.busProvider = busProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.macroRegistryProvider = macroRegistryProvider;
    this.styleRegistryProvider = styleRegistryProvider;
  }

  /**
   * Factory form of the constructor, taking the same seven providers in the same order.
   */
  public static MembersInjector<AbstractOperation> create(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider) {
    return new AbstractOperation_MembersInjector(appContextProvider, busProvider, l10NServiceProvider,
        stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider);
  }

  @Override
  public void injectMembers(AbstractOperation instance) {
    // Values are fetched at injection time, not when this injector is built. If a provider throws,
    // the fields before it are already set and those after it stay unset.
    injectAppContext(instance, appContextProvider.get());
    injectBus(instance, busProvider.get());
    injectL10NService(instance, l10NServiceProvider.get());
    injectStateService(instance, stateServiceProvider.get());
    injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    injectMacroRegistry(instance, macroRegistryProvider.get());
    injectStyleRegistry(instance, styleRegistryProvider.get());
  }

  /**
   * Public and static so that other injectors can set this one field without a whole injector of
   * this type.
   */
  public static void injectAppContext(AbstractOperation instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectBus(AbstractOperation instance, RxBus bus) {
    instance.bus = bus;
  }

  public static void injectL10NService(AbstractOperation instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }

  public static void injectStateService(AbstractOperation instance, StateService stateService) {
    instance.stateService = stateService;
  }

  /**
   * Like the other static setters, it only assigns and does not check for null.
   */
  public static void injectNativeViewBuildService(AbstractOperation instance,
      NativeViewBuildService nativeViewBuildService) {
    instance.nativeViewBuildService = nativeViewBuildService;
  }

  public static void injectMacroRegistry(AbstractOperation instance, MacroRegistry macroRegistry) {
    instance.macroRegistry = macroRegistry;
  }

  public static void injectStyleRegistry(AbstractOperation instance, StyleRegistry styleRegistry) {
    instance.styleRegistry = styleRegistry;
  }
}

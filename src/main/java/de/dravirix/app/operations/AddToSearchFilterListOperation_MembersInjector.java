/*
 * Fills the injectable fields of an AddToSearchFilterListOperation from eight Provider instances;
 * the operation's constructor starts this by asking the application component to inject itself.
 * The seven fields shared by operations are set through AbstractOperation_MembersInjector. After
 * those, the operation's own stateService field is set from its own provider. Each injectMembers
 * call asks every provider again, so the instances that arrive depend on the providers.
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

public final class AddToSearchFilterListOperation_MembersInjector
        implements MembersInjector<AddToSearchFilterListOperation> {
  private final Provider<Context> appContextProvider;
  private final Provider<RxBus> busProvider;
  private final Provider<L10NService> l10NServiceProvider;
  /**
   * Supplies the StateService passed to the base-class setter. A separate provider fills the
   * subclass field.
   */
  private final Provider<StateService> stateServiceProvider;
  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;
  private final Provider<MacroRegistry> macroRegistryProvider;
  private final Provider<StyleRegistry> styleRegistryProvider;
  /**
   * Feeds the stateService field declared in AddToSearchFilterListOperation itself, which is the
   * field its execute method reads.
   */
  private final Provider<StateService> operationStateServiceProvider;

  public AddToSearchFilterListOperation_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<RxBus> busProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider,
      Provider<StyleRegistry> styleRegistryProvider,
      Provider<StateService> operationStateServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.busProvider = busProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.macroRegistryProvider = macroRegistryProvider;
    this.styleRegistryProvider = styleRegistryProvider;
    this.operationStateServiceProvider = operationStateServiceProvider;
  }

  /**
   * Only forwards to the constructor, keeping the same parameter order. The two StateService
   * providers share a type, so swapping them would still compile but would feed the wrong fields.
   */
  public static MembersInjector<AddToSearchFilterListOperation> create(
      Provider<Context> appContextProvider,
      Provider<RxBus> busProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider,
      Provider<StyleRegistry> styleRegistryProvider,
      Provider<StateService> operationStateServiceProvider) {
    return new AddToSearchFilterListOperation_MembersInjector(appContextProvider, busProvider,
        l10NServiceProvider, stateServiceProvider, nativeViewBuildServiceProvider,
        macroRegistryProvider, styleRegistryProvider, operationStateServiceProvider);
  }

  @Override
  public void injectMembers(AddToSearchFilterListOperation instance) {
    AbstractOperation_MembersInjector.injectAppContext(instance, appContextProvider.get());
    AbstractOperation_MembersInjector.injectBus(instance, busProvider.get());
    AbstractOperation_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    AbstractOperation_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    AbstractOperation_MembersInjector.injectNativeViewBuildService(instance,
        nativeViewBuildServiceProvider.get());
    AbstractOperation_MembersInjector.injectMacroRegistry(instance, macroRegistryProvider.get());
    AbstractOperation_MembersInjector.injectStyleRegistry(instance, styleRegistryProvider.get());
    // Runs after the base setters and is separate from the base injectStateService call above. The
    // two fields can therefore receive different objects if the providers differ.
    injectStateService(instance, operationStateServiceProvider.get());
  }

  /**
   * Writes the field directly, which is why the field in the operation cannot be private.
   */
  public static void injectStateService(
      AddToSearchFilterListOperation instance, StateService stateService) {
    instance.stateService = stateService;
  }
}

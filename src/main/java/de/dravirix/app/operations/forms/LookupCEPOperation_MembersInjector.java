/*
 * Fills the injectable fields of a LookupCEPOperation from eight providers. The seven fields every
 * operation has are written through AbstractOperation_MembersInjector's static helpers, and the
 * DataLoader that execute uses for the lookup request is written last by injectDataLoader. Each
 * injectMembers call fetches one value from every provider, so sharing of services between
 * operations follows from the providers given, not from this class.
 */
package de.dravirix.app.operations.forms;

import android.content.Context;

import dagger.MembersInjector;

import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.operations.AbstractOperation_MembersInjector;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.StateService;

import javax.inject.Provider;

/**
 * Keeps one provider per field and resolves none of them until injectMembers is called, so one
 * injector can serve many instances.
 */
public final class LookupCEPOperation_MembersInjector implements MembersInjector<LookupCEPOperation> {
  private final Provider<Context> appContextProvider;

  private final Provider<RxBus> busProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<MacroRegistry> macroRegistryProvider;

  private final Provider<StyleRegistry> styleRegistryProvider;

  /**
   * Source of the loader whose loadData call produces the Flowable that LookupCEPOperation.execute
   * returns.
   */
  private final Provider<DataLoader> dataLoaderProvider;

  public LookupCEPOperation_MembersInjector(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
      Provider<DataLoader> dataLoaderProvider) {
    this.appContextProvider = appContextProvider;
    this.busProvider = busProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.macroRegistryProvider = macroRegistryProvider;
    this.styleRegistryProvider = styleRegistryProvider;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  /**
   * Static factory that passes its eight providers unchanged and in the same order to the
   * constructor.
   */
  public static MembersInjector<LookupCEPOperation> create(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
      Provider<DataLoader> dataLoaderProvider) {
    return new LookupCEPOperation_MembersInjector(appContextProvider, busProvider, l10NServiceProvider, stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, dataLoaderProvider);
  }

  @Override
  public void injectMembers(LookupCEPOperation instance) {
    // Inherited fields are filled first; if any get() throws, the rest, including dataLoader, stay
    // unset and execute would then fail when it calls the loader.
    AbstractOperation_MembersInjector.injectAppContext(instance, appContextProvider.get());
    AbstractOperation_MembersInjector.injectBus(instance, busProvider.get());
    AbstractOperation_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    AbstractOperation_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    AbstractOperation_MembersInjector.injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    AbstractOperation_MembersInjector.injectMacroRegistry(instance, macroRegistryProvider.get());
    AbstractOperation_MembersInjector.injectStyleRegistry(instance, styleRegistryProvider.get());
    injectDataLoader(instance, dataLoaderProvider.get());
  }

  /**
   * Writes the package-visible field directly; a null loader is stored without any check.
   */
  public static void injectDataLoader(LookupCEPOperation instance, DataLoader dataLoader) {
    instance.dataLoader = dataLoader;
  }
}

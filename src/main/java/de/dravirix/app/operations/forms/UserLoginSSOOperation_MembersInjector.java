/*
 * Fills the injected fields of a UserLoginSSOOperation from eleven Dagger providers. The providers
 * arrive through the constructor or the static create factory and are kept unchanged;
 * injectMembers then calls get() on each and hands the value to a static setter. The seven
 * AbstractOperation fields come first, then the three services of AbstractUserOperation through
 * that class's injector, and last contextService through injectContextService here.
 */
package de.dravirix.app.operations.forms;

import android.content.Context;

import dagger.MembersInjector;

import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.operations.AbstractOperation_MembersInjector;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.FacebookService;
import de.dravirix.app.services.LoginService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.TimerService;

import javax.inject.Provider;

/**
 * Keeps only providers, so one instance can inject many operations; values are requested anew on
 * every injectMembers call.
 */
public final class UserLoginSSOOperation_MembersInjector implements MembersInjector<UserLoginSSOOperation> {
  private final Provider<Context> appContextProvider;

  private final Provider<RxBus> busProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  private final Provider<MacroRegistry> macroRegistryProvider;

  private final Provider<StyleRegistry> styleRegistryProvider;

  private final Provider<FacebookService> facebookServiceProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<TimerService> timerServiceProvider;

  /**
   * The only provider beyond those the user operations share; it supplies the ContextService that
   * yields the login URL.
   */
  private final Provider<ContextService> contextServiceProvider;

  /**
   * Saves the providers in the order injectMembers reads them; none is called here.
   */
  public UserLoginSSOOperation_MembersInjector(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
      Provider<FacebookService> facebookServiceProvider,
      Provider<LoginService> loginServiceProvider, Provider<TimerService> timerServiceProvider,
      Provider<ContextService> contextServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.busProvider = busProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
    this.macroRegistryProvider = macroRegistryProvider;
    this.styleRegistryProvider = styleRegistryProvider;
    this.facebookServiceProvider = facebookServiceProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.timerServiceProvider = timerServiceProvider;
    this.contextServiceProvider = contextServiceProvider;
  }

  /**
   * Factory returning the injector under its interface type, with the same parameter order as the
   * constructor.
   */
  public static MembersInjector<UserLoginSSOOperation> create(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
      Provider<FacebookService> facebookServiceProvider,
      Provider<LoginService> loginServiceProvider, Provider<TimerService> timerServiceProvider,
      Provider<ContextService> contextServiceProvider) {
    return new UserLoginSSOOperation_MembersInjector(appContextProvider, busProvider, l10NServiceProvider, stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, facebookServiceProvider, loginServiceProvider, timerServiceProvider, contextServiceProvider);
  }

  @Override
  public void injectMembers(UserLoginSSOOperation instance) {
    // Base-class fields are set first and the subclass field last, each through the setter of the
    // injector for the class that declares it.
    AbstractOperation_MembersInjector.injectAppContext(instance, appContextProvider.get());
    AbstractOperation_MembersInjector.injectBus(instance, busProvider.get());
    AbstractOperation_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    AbstractOperation_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    AbstractOperation_MembersInjector.injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    AbstractOperation_MembersInjector.injectMacroRegistry(instance, macroRegistryProvider.get());
    AbstractOperation_MembersInjector.injectStyleRegistry(instance, styleRegistryProvider.get());
    // Facebook, login and timer services go through AbstractUserOperation_MembersInjector, shared
    // by the user operations.
    AbstractUserOperation_MembersInjector.injectFacebookService(instance, facebookServiceProvider.get());
    AbstractUserOperation_MembersInjector.injectLoginService(instance, loginServiceProvider.get());
    AbstractUserOperation_MembersInjector.injectTimerService(instance, timerServiceProvider.get());
    // The constructor of UserLoginSSOOperation also requests injection through the application
    // component, so this assignment may replace a contextService that is already set.
    injectContextService(instance, contextServiceProvider.get());
  }

  /**
   * Writes the package-visible field directly, with no null check.
   */
  public static void injectContextService(UserLoginSSOOperation instance,
      ContextService contextService) {
    instance.contextService = contextService;
  }
}

/*
 * Dagger members injector that fills the ten @Inject fields of a user command from providers
 * handed in once at creation. Nothing is read from a provider until injectMembers runs. Each run
 * then calls get() on every provider, one per field, so whether two commands share a service
 * depends on how that provider is scoped. The fields reached through AbstractOperation are written
 * by that class's own injector helpers. Only the three AbstractUserOperation fields are written by
 * the static setters here.
 */
package de.dravirix.app.operations.forms;

import android.content.Context;

import dagger.MembersInjector;

import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.operations.AbstractOperation_MembersInjector;
import de.dravirix.app.services.FacebookService;
import de.dravirix.app.services.LoginService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.TimerService;

import javax.inject.Provider;

/**
 * Dagger members injector of the user commands: the fields of every command, then the three of
 * AbstractUserOperation.
 */
public final class AbstractUserOperation_MembersInjector implements MembersInjector<AbstractUserOperation> {
  /**
   * Providers are kept rather than their values, so every injectMembers call asks them again.
   */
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
   * Only stores the ten providers, in the order create receives them.
   */
  public AbstractUserOperation_MembersInjector(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
      Provider<FacebookService> facebookServiceProvider, Provider<LoginService> loginServiceProvider,
      Provider<TimerService> timerServiceProvider) {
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
  }

  /**
   * Static factory with the constructor's arguments in the same order, handed back under the
   * MembersInjector interface.
   */
  public static MembersInjector<AbstractUserOperation> create(Provider<Context> appContextProvider,
      Provider<RxBus> busProvider, Provider<L10NService> l10NServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider,
      Provider<MacroRegistry> macroRegistryProvider, Provider<StyleRegistry> styleRegistryProvider,
      Provider<FacebookService> facebookServiceProvider, Provider<LoginService> loginServiceProvider,
      Provider<TimerService> timerServiceProvider) {
    return new AbstractUserOperation_MembersInjector(appContextProvider, busProvider,
        l10NServiceProvider, stateServiceProvider, nativeViewBuildServiceProvider,
        macroRegistryProvider, styleRegistryProvider, facebookServiceProvider, loginServiceProvider,
        timerServiceProvider);
  }

  @Override
  public void injectMembers(AbstractUserOperation instance) {
    // The seven inherited fields go through the static helpers of
    // AbstractOperation_MembersInjector, the same ones that fill any plain operation.
    AbstractOperation_MembersInjector.injectAppContext(instance, appContextProvider.get());
    AbstractOperation_MembersInjector.injectBus(instance, busProvider.get());
    AbstractOperation_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    AbstractOperation_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    AbstractOperation_MembersInjector.injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
    AbstractOperation_MembersInjector.injectMacroRegistry(instance, macroRegistryProvider.get());
    AbstractOperation_MembersInjector.injectStyleRegistry(instance, styleRegistryProvider.get());
    // Then the three fields declared in AbstractUserOperation, through the setters below; after
    // this line loginService and the services used by loginSuccess are set.
    injectFacebookService(instance, facebookServiceProvider.get());
    injectLoginService(instance, loginServiceProvider.get());
    injectTimerService(instance, timerServiceProvider.get());
  }

  /**
   * A plain field write. It is public and static, so another generated injector can set this
   * inherited field the same way this class sets AbstractOperation's fields.
   */
  public static void injectFacebookService(AbstractUserOperation instance, FacebookService facebookService) {
    instance.facebookService = facebookService;
  }

  /**
   * A plain field write that loginSuccess later relies on to start the timer.
   */
  public static void injectLoginService(AbstractUserOperation instance, LoginService loginService) {
    instance.loginService = loginService;
  }

  /**
   * A plain field write of the timer service, used by subclasses.
   */
  public static void injectTimerService(AbstractUserOperation instance, TimerService timerService) {
    instance.timerService = timerService;
  }
}

/*
 * Builds a UserAddressService from seven providers, one for each injected service. get creates the
 * instance through the no-argument constructor. It then passes one value from each provider to the
 * members injector's static setters. That constructor already asks the application component to
 * inject the instance, so the values set by get replace any set there. create and newInstance only
 * construct and call no provider.
 */
package de.dravirix.app.services;

import dagger.internal.Factory;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.services.oauth.OAuthService;

import javax.inject.Provider;

public final class UserAddressService_Factory implements Factory<UserAddressService> {
  private final Provider<StateService> stateServiceProvider;

  private final Provider<DataLoader> dataLoaderProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<ContextService> contextServiceProvider;

  private final Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  public UserAddressService_Factory(Provider<StateService> stateServiceProvider,
      Provider<DataLoader> dataLoaderProvider, Provider<LoginService> loginServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider, Provider<OAuthService> oAuthServiceProvider) {
    this.stateServiceProvider = stateServiceProvider;
    this.dataLoaderProvider = dataLoaderProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.contextServiceProvider = contextServiceProvider;
    this.phoneNumberValidationServiceProvider = phoneNumberValidationServiceProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.oAuthServiceProvider = oAuthServiceProvider;
  }

  @Override
  public UserAddressService get() {
    // The constructor's own injection runs here, before the provider values below are assigned.
    UserAddressService instance = newInstance();
    // Each provider is asked once per get call, so each instance receives whatever value its
    // provider supplies at that moment.
    UserAddressService_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    UserAddressService_MembersInjector.injectDataLoader(instance, dataLoaderProvider.get());
    UserAddressService_MembersInjector.injectLoginService(instance, loginServiceProvider.get());
    UserAddressService_MembersInjector.injectContextService(instance, contextServiceProvider.get());
    UserAddressService_MembersInjector.injectPhoneNumberValidationService(instance, phoneNumberValidationServiceProvider.get());
    UserAddressService_MembersInjector.injectL10NService(instance, l10NServiceProvider.get());
    UserAddressService_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    return instance;
  }

  public static UserAddressService_Factory create(
      Provider<StateService> stateServiceProvider, Provider<DataLoader> dataLoaderProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider,
      Provider<L10NService> l10NServiceProvider, Provider<OAuthService> oAuthServiceProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new UserAddressService_Factory(stateServiceProvider, dataLoaderProvider, loginServiceProvider, contextServiceProvider, phoneNumberValidationServiceProvider, l10NServiceProvider, oAuthServiceProvider);
  }

  /**
   * Builds the object without the provider values; only get assigns them afterwards.
   */
  public static UserAddressService newInstance() {
    return new UserAddressService();
  }
}

/*
 * Dagger members injector for BiometricViewModel: it keeps the provider given to create or to the
 * constructor, and each injectMembers call takes one L10NService from it and sets the view model's
 * field.
 */
package de.dravirix.app.services.biometric;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;

import javax.inject.Provider;

public final class BiometricViewModel_MembersInjector implements MembersInjector<BiometricViewModel> {
  private final Provider<L10NService> l10NServiceProvider;

  public BiometricViewModel_MembersInjector(Provider<L10NService> l10NServiceProvider) {
    this.l10NServiceProvider = l10NServiceProvider;
  }

  public static MembersInjector<BiometricViewModel> create(Provider<L10NService> l10NServiceProvider) {
    return new BiometricViewModel_MembersInjector(l10NServiceProvider);
  }

  @Override
  public void injectMembers(BiometricViewModel instance) {
    injectL10NService(instance, l10NServiceProvider.get());
  }

  /**
   * This must run before the view model reads its strings, which its constructor does right after
   * injecting.
   */
  public static void injectL10NService(BiometricViewModel instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }
}

/*
 * Dagger members injector for BiometricDialog: it holds a provider of L10NService, and each
 * injectMembers call takes one instance from that provider and writes it into the dialog's
 * protected l10NService field.
 */
package de.dravirix.app.services.biometric;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;

import javax.inject.Provider;

public final class BiometricDialog_MembersInjector implements MembersInjector<BiometricDialog> {
  private final Provider<L10NService> l10NServiceProvider;

  public BiometricDialog_MembersInjector(Provider<L10NService> l10NServiceProvider) {
    this.l10NServiceProvider = l10NServiceProvider;
  }

  public static MembersInjector<BiometricDialog> create(Provider<L10NService> l10NServiceProvider) {
    return new BiometricDialog_MembersInjector(l10NServiceProvider);
  }

  @Override
  public void injectMembers(BiometricDialog instance) {
    injectL10NService(instance, l10NServiceProvider.get());
  }

  /**
   * Static, so the same assignment works without an injector object; it overwrites any value
   * already in the field.
   */
  public static void injectL10NService(BiometricDialog instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }
}

/*
 * Sets the l10NService field of an AGBFragment from a provider, either through injectMembers or
 * through the static injectL10NService. injectMembers asks the provider for a value each time it
 * is called.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;

import javax.inject.Provider;

public final class AGBFragment_MembersInjector implements MembersInjector<AGBFragment> {
  private final Provider<L10NService> l10NServiceProvider;

  public AGBFragment_MembersInjector(Provider<L10NService> l10NServiceProvider) {
    this.l10NServiceProvider = l10NServiceProvider;
  }

  public static MembersInjector<AGBFragment> create(Provider<L10NService> l10NServiceProvider) {
    return new AGBFragment_MembersInjector(l10NServiceProvider);
  }

  @Override
  public void injectMembers(AGBFragment instance) {
    injectL10NService(instance, l10NServiceProvider.get());
  }

  public static void injectL10NService(AGBFragment instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }
}

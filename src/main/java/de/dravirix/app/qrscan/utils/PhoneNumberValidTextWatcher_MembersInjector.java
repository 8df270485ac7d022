/*
 * Sets the two injected fields of PhoneNumberValidTextWatcher, the localisation service and the
 * RxBus, from providers. The static inject methods write the fields directly, so they depend on
 * those fields staying reachable from this package.
 */
package de.dravirix.app.qrscan.utils;

import dagger.MembersInjector;

import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;

import javax.inject.Provider;

public final class PhoneNumberValidTextWatcher_MembersInjector implements MembersInjector<PhoneNumberValidTextWatcher> {
  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<RxBus> busProvider;

  public PhoneNumberValidTextWatcher_MembersInjector(Provider<L10NService> l10NServiceProvider,
      Provider<RxBus> busProvider) {
    this.l10NServiceProvider = l10NServiceProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PhoneNumberValidTextWatcher> create(
      Provider<L10NService> l10NServiceProvider, Provider<RxBus> busProvider) {
    return new PhoneNumberValidTextWatcher_MembersInjector(l10NServiceProvider, busProvider);
  }

  /**
   * Calls each provider once per instance, assigning the service first and then the bus.
   */
  @Override
  public void injectMembers(PhoneNumberValidTextWatcher instance) {
    injectL10NService(instance, l10NServiceProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Overwrites whatever value the field held before, null included.
   */
  public static void injectL10NService(PhoneNumberValidTextWatcher instance,
      L10NService l10NService) {
    instance.l10NService = l10NService;
  }

  public static void injectBus(PhoneNumberValidTextWatcher instance, RxBus bus) {
    instance.bus = bus;
  }
}

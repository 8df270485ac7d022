/*
 * Writes the two injected services of a FailureFragment. injectMembers pulls one value from each
 * stored Provider, the localisation service first and the view building service second. It passes
 * each value to the matching static setter, which assigns the fragment's field directly.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.services.NativeViewBuildService;

import javax.inject.Provider;

public final class FailureFragment_MembersInjector implements MembersInjector<FailureFragment> {
  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<NativeViewBuildService> nativeViewBuildServiceProvider;

  public FailureFragment_MembersInjector(Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider) {
    this.l10NServiceProvider = l10NServiceProvider;
    this.nativeViewBuildServiceProvider = nativeViewBuildServiceProvider;
  }

  public static MembersInjector<FailureFragment> create(Provider<L10NService> l10NServiceProvider,
      Provider<NativeViewBuildService> nativeViewBuildServiceProvider) {
    return new FailureFragment_MembersInjector(l10NServiceProvider, nativeViewBuildServiceProvider);
  }

  /**
   * Each call asks both providers again. Every fragment instance gets whatever the providers hand
   * out at that moment.
   */
  @Override
  public void injectMembers(FailureFragment instance) {
    injectL10NService(instance, l10NServiceProvider.get());
    injectNativeViewBuildService(instance, nativeViewBuildServiceProvider.get());
  }

  /**
   * There is no null check: whatever the provider returned is stored as it is.
   */
  public static void injectL10NService(FailureFragment instance, L10NService l10NService) {
    instance.l10NService = l10NService;
  }

  public static void injectNativeViewBuildService(FailureFragment instance,
      NativeViewBuildService nativeViewBuildService) {
    instance.nativeViewBuildService = nativeViewBuildService;
  }
}

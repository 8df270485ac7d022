/*
 * Sets the single localisation field of a HistoryRecyclerViewAdapter. injectMembers takes a value
 * from the stored Provider and passes it to the static setter, which writes the adapter's field
 * directly.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.l10n.L10NService;

import javax.inject.Provider;

public final class HistoryRecyclerViewAdapter_MembersInjector implements MembersInjector<HistoryRecyclerViewAdapter> {
  private final Provider<L10NService> l10NServiceProvider;

  public HistoryRecyclerViewAdapter_MembersInjector(Provider<L10NService> l10NServiceProvider) {
    this.l10NServiceProvider = l10NServiceProvider;
  }

  public static MembersInjector<HistoryRecyclerViewAdapter> create(
      Provider<L10NService> l10NServiceProvider) {
    return new HistoryRecyclerViewAdapter_MembersInjector(l10NServiceProvider);
  }

  /**
   * Each call asks the provider again, so the adapter gets whatever the provider hands out at that
   * moment.
   */
  @Override
  public void injectMembers(HistoryRecyclerViewAdapter instance) {
    injectL10NService(instance, l10NServiceProvider.get());
  }

  public static void injectL10NService(HistoryRecyclerViewAdapter instance,
      L10NService l10NService) {
    instance.l10NService = l10NService;
  }
}

/*
 * Member injector for HistoryViewHolder: it holds a DatabaseService provider and, in
 * injectMembers, takes one instance from it and writes it straight into the holder's
 * package-private field, which needs this class to sit in the same package.
 */
package de.dravirix.app.qrscan.viewholder;

import dagger.MembersInjector;

import de.dravirix.app.database.DatabaseService;

import javax.inject.Provider;

public final class HistoryViewHolder_MembersInjector
    implements MembersInjector<HistoryViewHolder> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public HistoryViewHolder_MembersInjector(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  public static MembersInjector<HistoryViewHolder> create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new HistoryViewHolder_MembersInjector(databaseServiceProvider);
  }

  @Override
  public void injectMembers(HistoryViewHolder instance) {
    injectDatabaseService(instance, databaseServiceProvider.get());
  }

  public static void injectDatabaseService(
      HistoryViewHolder instance, DatabaseService databaseService) {
    instance.databaseService = databaseService;
  }
}

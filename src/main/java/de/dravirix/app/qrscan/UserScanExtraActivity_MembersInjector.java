/*
 * Dagger MembersInjector for UserScanExtraActivity with a single Provider. injectMembers takes one
 * instance from it and assigns addressDatabaseServiceJ256 through the static helper, which can
 * also be called directly.
 */
package de.dravirix.app.qrscan;

import dagger.MembersInjector;

import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;

import javax.inject.Provider;

public final class UserScanExtraActivity_MembersInjector implements MembersInjector<UserScanExtraActivity> {
  private final Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;

  public UserScanExtraActivity_MembersInjector(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    this.addressDatabaseServiceJ256Provider = addressDatabaseServiceJ256Provider;
  }

  public static MembersInjector<UserScanExtraActivity> create(
      Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider) {
    return new UserScanExtraActivity_MembersInjector(addressDatabaseServiceJ256Provider);
  }

  /**
   * Calls get once per injection.
   */
  @Override
  public void injectMembers(UserScanExtraActivity instance) {
    injectAddressDatabaseServiceJ256(instance, addressDatabaseServiceJ256Provider.get());
  }

  public static void injectAddressDatabaseServiceJ256(UserScanExtraActivity instance,
      AddressDatabaseServiceJ256 addressDatabaseServiceJ256) {
    instance.addressDatabaseServiceJ256 = addressDatabaseServiceJ256;
  }
}

/*
 * Dagger members injector for BiometricUtils: each injectMembers call takes one Context from its
 * provider and assigns it to the target's appContext field.
 */
package de.dravirix.app.services.biometric;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BiometricUtils_MembersInjector implements MembersInjector<BiometricUtils> {
  private final Provider<Context> appContextProvider;

  public BiometricUtils_MembersInjector(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<BiometricUtils> create(Provider<Context> appContextProvider) {
    return new BiometricUtils_MembersInjector(appContextProvider);
  }

  @Override
  public void injectMembers(BiometricUtils instance) {
    injectAppContext(instance, appContextProvider.get());
  }

  /**
   * A plain field write with no null check, so whatever the provider returns is stored as it is.
   */
  public static void injectAppContext(BiometricUtils instance, Context appContext) {
    instance.appContext = appContext;
  }
}

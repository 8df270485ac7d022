/*
 * Member injector for DeviceStatusService: it keeps one provider per injected dependency and, in
 * injectMembers, takes one instance from each and writes it into the service's package-private
 * fields, which needs this class to sit in the same package.
 */
package de.dravirix.app.services;

import android.content.Context;

import dagger.MembersInjector;

import de.dravirix.app.loader.DataLoader;

import javax.inject.Provider;

public final class DeviceStatusService_MembersInjector implements MembersInjector<DeviceStatusService> {
  private final Provider<Context> appContextProvider;

  private final Provider<ContextService> contextServiceProvider;

  private final Provider<DataLoader> dataLoaderProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<GpsService> gpsServiceProvider;

  /**
   * Providers are only stored here; no instance is fetched until injectMembers runs.
   */
  public DeviceStatusService_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<DataLoader> dataLoaderProvider,
      Provider<StateService> stateServiceProvider,
      Provider<GpsService> gpsServiceProvider) {
    this.appContextProvider = appContextProvider;
    this.contextServiceProvider = contextServiceProvider;
    this.dataLoaderProvider = dataLoaderProvider;
    this.stateServiceProvider = stateServiceProvider;

    this.gpsServiceProvider = gpsServiceProvider;
  }

  public static MembersInjector<DeviceStatusService> create(
      Provider<Context> appContextProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<DataLoader> dataLoaderProvider,
      Provider<StateService> stateServiceProvider,
      Provider<GpsService> gpsServiceProvider) {
    return new DeviceStatusService_MembersInjector(
        appContextProvider,
        contextServiceProvider,
        dataLoaderProvider,
        stateServiceProvider,
        gpsServiceProvider);
  }

  /**
   * Fills fields in the order context, contextService, dataLoader, stateService, gpsService,
   * calling each provider's get once per call, so whether instances are shared depends on the
   * providers. All five must be set before startTimer runs, since it uses appContext and
   * gpsService directly and contextService, stateService and dataLoader on each tick.
   */
  @Override
  public void injectMembers(DeviceStatusService instance) {
    injectAppContext(instance, appContextProvider.get());
    injectContextService(instance, contextServiceProvider.get());
    injectDataLoader(instance, dataLoaderProvider.get());
    injectStateService(instance, stateServiceProvider.get());
    injectGpsService(instance, gpsServiceProvider.get());
  }

  /**
   * The static setters each assign a single field and can be called on their own without an
   * injector instance.
   */
  public static void injectAppContext(DeviceStatusService instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectContextService(
      DeviceStatusService instance, ContextService contextService) {
    instance.contextService = contextService;
  }

  public static void injectDataLoader(DeviceStatusService instance, DataLoader dataLoader) {
    instance.dataLoader = dataLoader;
  }

  public static void injectStateService(DeviceStatusService instance, StateService stateService) {
    instance.stateService = stateService;
  }

  public static void injectGpsService(DeviceStatusService instance, GpsService gpsService) {
    instance.gpsService = gpsService;
  }
}

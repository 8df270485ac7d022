package de.dravirix.app.loader;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import de.dravirix.app.bus.RxBus;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.CookieService;
import de.dravirix.app.services.MacroStateService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.abtest.ABTestingService;
import de.dravirix.app.services.oauth.OAuthService;
import de.dravirix.app.utils.NetworkUtils;

import okhttp3.OkHttpClient;

/**
 * Dagger members injector for DataLoader. injectMembers first fills the eight inherited fields
 * through AbstractLoader_MembersInjector's static setters, with the same lazy wrapping used there.
 * It then fills DataLoader's own five: application Context, a second ContextService,
 * MacroStateService, RxBus and NetworkUtils. Providers come in through create in a fixed order,
 * and the constructor and injectMembers depend on that same order.
 */
public final class DataLoader_MembersInjector implements MembersInjector<DataLoader> {
  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<CookieService> cookieServiceProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<ContextService> contextServiceProvider;

  private final Provider<ABTestingService> abTestingServiceProvider;

  /**
   * Providers from here down serve fields set by this class's own inject methods, not the
   * inherited ones.
   */
  private final Provider<Context> appContextProvider;

  /**
   * A second ContextService provider, read after the inherited fields and passed to this class's
   * injectContextService.
   */
  private final Provider<ContextService> contextServiceProvider2;

  private final Provider<MacroStateService> macroStateServiceProvider;

  private final Provider<RxBus> busProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Private, so instances come only from create; the first eight parameters match
   * AbstractLoader_MembersInjector's list, the rest are DataLoader's own.
   */
  private DataLoader_MembersInjector(
      Provider<AssetManager> assetManagerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<StateService> stateServiceProvider,
      Provider<CookieService> cookieServiceProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<ABTestingService> abTestingServiceProvider,
      Provider<Context> appContextProvider,
      Provider<ContextService> contextServiceProvider2,
      Provider<MacroStateService> macroStateServiceProvider,
      Provider<RxBus> busProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.assetManagerProvider = assetManagerProvider;
    this.clientProvider = clientProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.cookieServiceProvider = cookieServiceProvider;
    this.oAuthServiceProvider = oAuthServiceProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.contextServiceProvider = contextServiceProvider;
    this.abTestingServiceProvider = abTestingServiceProvider;
    this.appContextProvider = appContextProvider;
    this.contextServiceProvider2 = contextServiceProvider2;
    this.macroStateServiceProvider = macroStateServiceProvider;
    this.busProvider = busProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public void injectMembers(DataLoader instance) {
    // Inherited fields are filled first, through the base injector's setters, before any
    // DataLoader-specific field.
    AbstractLoader_MembersInjector.injectAssetManager(instance, assetManagerProvider.get());
    // New DoubleCheck per injection, so the client, cookie, OAuth and L10N services are memoized
    // separately for each DataLoader.
    AbstractLoader_MembersInjector.injectLazyClient(instance, DoubleCheck.lazy(clientProvider));
    AbstractLoader_MembersInjector.injectStateService(instance, stateServiceProvider.get());
    AbstractLoader_MembersInjector.injectCookieService(instance, DoubleCheck.lazy(cookieServiceProvider));
    AbstractLoader_MembersInjector.injectLazyOAuthService(instance, DoubleCheck.lazy(oAuthServiceProvider));
    AbstractLoader_MembersInjector.injectLazyL10NService(instance, DoubleCheck.lazy(l10NServiceProvider));
    // First ContextService assignment, from the inherited list; the write at the next
    // ContextService step comes later in this method.
    AbstractLoader_MembersInjector.injectContextService(instance, contextServiceProvider.get());
    AbstractLoader_MembersInjector.injectAbTestingService(instance, abTestingServiceProvider.get());
    // From here only the DataLoader setters run, each resolving its provider eagerly at injection
    // time.
    injectAppContext(instance, appContextProvider.get());
    // Uses contextServiceProvider2 and this class's own setter, which targets
    // instance.contextService as seen through the DataLoader type.
    injectContextService(instance, contextServiceProvider2.get());
    injectMacroStateService(instance, macroStateServiceProvider.get());
    // RxBus is fetched eagerly here, unlike the Lazy used by SectionLoader_MembersInjector.
    injectBus(instance, busProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * Factory used by the component; arguments must follow the constructor's order, since two of
   * them share the ContextService type and only position tells them apart.
   */
  public static MembersInjector<DataLoader> create(
      Provider<AssetManager> assetManagerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<StateService> stateServiceProvider,
      Provider<CookieService> cookieServiceProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<ABTestingService> abTestingServiceProvider,
      Provider<Context> appContextProvider,
      Provider<ContextService> contextServiceProvider2,
      Provider<MacroStateService> macroStateServiceProvider,
      Provider<RxBus> busProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new DataLoader_MembersInjector(
        assetManagerProvider,
        clientProvider,
        stateServiceProvider,
        cookieServiceProvider,
        oAuthServiceProvider,
        l10NServiceProvider,
        contextServiceProvider,
        abTestingServiceProvider,
        appContextProvider,
        contextServiceProvider2,
        macroStateServiceProvider,
        busProvider,
        networkUtilsProvider);
  }

  /**
   * Static setters assign straight into DataLoader's package-private fields, so DataLoader must
   * stay in this package.
   */
  public static void injectAppContext(DataLoader instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectContextService(DataLoader instance, ContextService contextService) {
    instance.contextService = contextService;
  }

  public static void injectMacroStateService(
      DataLoader instance, MacroStateService macroStateService) {
    instance.macroStateService = macroStateService;
  }

  /**
   * Stores the resolved bus instance, not a Lazy.
   */
  public static void injectBus(DataLoader instance, RxBus bus) {
    instance.bus = bus;
  }

  public static void injectNetworkUtils(DataLoader instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}

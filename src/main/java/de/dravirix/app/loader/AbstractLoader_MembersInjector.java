/*
 * Dagger members injector for AbstractLoader. create stores one provider per dependency, and
 * injectMembers reads each provider and assigns the result to the loader's package-visible fields.
 * OkHttpClient, CookieService, OAuthService and L10NService are wrapped with DoubleCheck.lazy, so
 * they are resolved on first get() and then reused. The other four are fetched eagerly at
 * injection time. The static inject methods are also called by the DataLoader and SectionLoader
 * injectors to fill the fields those loaders inherit.
 */
package de.dravirix.app.loader;

import android.content.res.AssetManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.CookieService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.abtest.ABTestingService;
import de.dravirix.app.services.oauth.OAuthService;

import okhttp3.OkHttpClient;

public final class AbstractLoader_MembersInjector implements MembersInjector<AbstractLoader> {
  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<CookieService> cookieServiceProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<L10NService> l10NServiceProvider;

  private final Provider<ContextService> contextServiceProvider;

  private final Provider<ABTestingService> abTestingServiceProvider;

  /**
   * Private, so instances come only from create; each provider is stored as given and read later
   * in injectMembers.
   */
  private AbstractLoader_MembersInjector(
      Provider<AssetManager> assetManagerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<StateService> stateServiceProvider,
      Provider<CookieService> cookieServiceProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<ABTestingService> abTestingServiceProvider) {
    this.assetManagerProvider = assetManagerProvider;
    this.clientProvider = clientProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.cookieServiceProvider = cookieServiceProvider;
    this.oAuthServiceProvider = oAuthServiceProvider;
    this.l10NServiceProvider = l10NServiceProvider;
    this.contextServiceProvider = contextServiceProvider;
    this.abTestingServiceProvider = abTestingServiceProvider;
  }

  @Override
  public void injectMembers(AbstractLoader instance) {
    // Eager providers are resolved here, in this order, so any failure in building AssetManager,
    // StateService, ContextService or ABTestingService surfaces while the loader is being
    // injected.
    injectAssetManager(instance, assetManagerProvider.get());
    // A fresh DoubleCheck is created per injected instance, so the memoized client is cached per
    // loader; whether loaders share one client depends on how clientProvider is scoped.
    injectLazyClient(instance, DoubleCheck.lazy(clientProvider));
    injectStateService(instance, stateServiceProvider.get());
    // The field is named cookieService but holds a Lazy; AbstractLoader.getCookieService calls
    // get() on it each time.
    injectCookieService(instance, DoubleCheck.lazy(cookieServiceProvider));
    injectLazyOAuthService(instance, DoubleCheck.lazy(oAuthServiceProvider));
    injectLazyL10NService(instance, DoubleCheck.lazy(l10NServiceProvider));
    injectContextService(instance, contextServiceProvider.get());
    injectAbTestingService(instance, abTestingServiceProvider.get());
  }

  /**
   * Entry point for the component, which passes the providers in the same order the constructor
   * takes them.
   */
  public static MembersInjector<AbstractLoader> create(
      Provider<AssetManager> assetManagerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<StateService> stateServiceProvider,
      Provider<CookieService> cookieServiceProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<L10NService> l10NServiceProvider,
      Provider<ContextService> contextServiceProvider,
      Provider<ABTestingService> abTestingServiceProvider) {
    return new AbstractLoader_MembersInjector(
        assetManagerProvider,
        clientProvider,
        stateServiceProvider,
        cookieServiceProvider,
        oAuthServiceProvider,
        l10NServiceProvider,
        contextServiceProvider,
        abTestingServiceProvider);
  }

  /**
   * Static setters write the fields directly, which works because the fields are package-private
   * and this class is in the same package; subclass injectors reuse them.
   */
  public static void injectAssetManager(AbstractLoader instance, AssetManager assetManager) {
    instance.assetManager = assetManager;
  }

  /**
   * Stores the Lazy itself, not a client; getOkHttpClient resolves it on first use.
   */
  public static void injectLazyClient(AbstractLoader instance, Lazy<OkHttpClient> lazyClient) {
    instance.lazyClient = lazyClient;
  }

  public static void injectStateService(AbstractLoader instance, StateService stateService) {
    instance.stateService = stateService;
  }

  public static void injectCookieService(AbstractLoader instance, Lazy<CookieService> cookieService) {
    instance.cookieService = cookieService;
  }

  public static void injectLazyOAuthService(
      AbstractLoader instance, Lazy<OAuthService> lazyOAuthService) {
    instance.lazyOAuthService = lazyOAuthService;
  }

  public static void injectLazyL10NService(
      AbstractLoader instance, Lazy<L10NService> lazyL10NService) {
    instance.lazyL10NService = lazyL10NService;
  }

  public static void injectContextService(
      AbstractLoader instance, ContextService contextService) {
    instance.contextService = contextService;
  }

  public static void injectAbTestingService(
      AbstractLoader instance, ABTestingService abTestingService) {
    instance.abTestingService = abTestingService;
  }
}

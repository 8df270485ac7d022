/*
 * Builds and holds the application's object graph. The Builder passes in an ApplicationModule, the
 * private constructor stores it, and initialize assigns one provider field per dependency. The
 * inject methods then fill the fields of objects the app creates itself, and the accessor methods
 * hand out shared instances. Providers wrapped by singleton build their value on the first get and
 * return that same object afterwards; the rest build a new value, or ask the module again, on
 * every get. Services that depend on a heavy or mutually dependent peer receive a DoubleCheck.lazy
 * wrapper, so that peer is built only when it is first used.
 */
package de.dravirix.app.dagger;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import de.dravirix.app.IntentBuilder;
import de.dravirix.app.MacroRegistry;
import de.dravirix.app.StyleRegistry;
import de.dravirix.app.activities.LicenseActivity;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.database.DatabaseService;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.AbstractLoader;
import de.dravirix.app.loader.AbstractLoader_MembersInjector;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.loader.DataLoader_MembersInjector;
import de.dravirix.app.loader.SectionLoader;
import de.dravirix.app.loader.SectionLoader_MembersInjector;
import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.AbstractOperation_MembersInjector;
import de.dravirix.app.operations.AddToSearchFilterListOperation;
import de.dravirix.app.operations.AddToSearchFilterListOperation_MembersInjector;
import de.dravirix.app.operations.NumberOperation;
import de.dravirix.app.operations.NumberOperation_MembersInjector;
import de.dravirix.app.operations.RxStartActivityOperation;
import de.dravirix.app.operations.RxStartActivityOperation_MembersInjector;
import de.dravirix.app.operations.SaveConsentOperation;
import de.dravirix.app.operations.SaveConsentOperation_MembersInjector;
import de.dravirix.app.operations.builtin.LowercaseStringOperation;
import de.dravirix.app.operations.builtin.LowercaseStringOperation_MembersInjector;
import de.dravirix.app.operations.builtin.UppercaseStringOperation;
import de.dravirix.app.operations.builtin.UppercaseStringOperation_MembersInjector;
import de.dravirix.app.operations.forms.AbstractUserOperation;
import de.dravirix.app.operations.forms.AbstractUserOperation_MembersInjector;
import de.dravirix.app.operations.forms.LookupCEPOperation;
import de.dravirix.app.operations.forms.LookupCEPOperation_MembersInjector;
import de.dravirix.app.operations.forms.NeedFingerprintDialogOperation;
import de.dravirix.app.operations.forms.NeedFingerprintDialogOperation_MembersInjector;
import de.dravirix.app.operations.forms.StoreUserForFingerprintOperation;
import de.dravirix.app.operations.forms.StoreUserForFingerprintOperation_MembersInjector;
import de.dravirix.app.operations.forms.UserLoginSSOOperation;
import de.dravirix.app.operations.forms.UserLoginSSOOperation_MembersInjector;
import de.dravirix.app.qrscan.AGBFragment;
import de.dravirix.app.qrscan.AGBFragment_MembersInjector;
import de.dravirix.app.qrscan.AddressEditFragment;
import de.dravirix.app.qrscan.AddressEditFragment_MembersInjector;
import de.dravirix.app.qrscan.AddressResultFragment;
import de.dravirix.app.qrscan.AddressResultFragment_MembersInjector;
import de.dravirix.app.qrscan.AddressResultRecyclerViewAdapter;
import de.dravirix.app.qrscan.AddressResultRecyclerViewAdapter_MembersInjector;
import de.dravirix.app.qrscan.AddressUploadFragment;
import de.dravirix.app.qrscan.AddressUploadFragment_MembersInjector;
import de.dravirix.app.qrscan.DecoderFragment;
import de.dravirix.app.qrscan.DecoderFragment_MembersInjector;
import de.dravirix.app.qrscan.FailureFragment;
import de.dravirix.app.qrscan.FailureFragment_MembersInjector;
import de.dravirix.app.qrscan.HistoryFragment;
import de.dravirix.app.qrscan.HistoryFragment_MembersInjector;
import de.dravirix.app.qrscan.HistoryRecyclerViewAdapter;
import de.dravirix.app.qrscan.HistoryRecyclerViewAdapter_MembersInjector;
import de.dravirix.app.qrscan.ScanFragment;
import de.dravirix.app.qrscan.ScanFragment_MembersInjector;
import de.dravirix.app.qrscan.SeatInfoFragment;
import de.dravirix.app.qrscan.SeatInfoFragment_MembersInjector;
import de.dravirix.app.qrscan.SelectionFragment;
import de.dravirix.app.qrscan.SelectionFragment_MembersInjector;
import de.dravirix.app.qrscan.TanValidateFragment;
import de.dravirix.app.qrscan.TanValidateFragment_MembersInjector;
import de.dravirix.app.qrscan.UserScanActivity;
import de.dravirix.app.qrscan.UserScanActivity_MembersInjector;
import de.dravirix.app.qrscan.UserScanExtraActivity;
import de.dravirix.app.qrscan.UserScanExtraActivity_MembersInjector;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256_MembersInjector;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.qrscan.services.BarcodeValidationService_Factory;
import de.dravirix.app.qrscan.services.BarcodeValidationService_MembersInjector;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService_Factory;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService_MembersInjector;
import de.dravirix.app.qrscan.utils.AddressTextWatcher;
import de.dravirix.app.qrscan.utils.AddressTextWatcher_MembersInjector;
import de.dravirix.app.qrscan.utils.PhoneNumberValidTextWatcher;
import de.dravirix.app.qrscan.utils.PhoneNumberValidTextWatcher_MembersInjector;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.CookieService;
import de.dravirix.app.services.DeviceStatusService;
import de.dravirix.app.services.DeviceStatusService_MembersInjector;
import de.dravirix.app.services.FacebookService;
import de.dravirix.app.services.FacebookService_MembersInjector;
import de.dravirix.app.services.GpsService;
import de.dravirix.app.services.LoginService;
import de.dravirix.app.services.MacroStateService;
import de.dravirix.app.services.MediaSyncService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.RegistryService;
import de.dravirix.app.services.SharedPreferencesService;
import de.dravirix.app.services.StateService;
import de.dravirix.app.services.TimerService;
import de.dravirix.app.services.UserAddressService;
import de.dravirix.app.services.UserAddressService_Factory;
import de.dravirix.app.services.UserAddressService_MembersInjector;
import de.dravirix.app.services.abtest.ABTestingService;
import de.dravirix.app.services.biometric.BiometricDialog;
import de.dravirix.app.services.biometric.BiometricDialog_MembersInjector;
import de.dravirix.app.services.biometric.BiometricManager;
import de.dravirix.app.services.biometric.BiometricManager_MembersInjector;
import de.dravirix.app.services.biometric.BiometricUtils;
import de.dravirix.app.services.biometric.BiometricUtils_MembersInjector;
import de.dravirix.app.services.biometric.BiometricViewModel;
import de.dravirix.app.services.biometric.BiometricViewModel_MembersInjector;
import de.dravirix.app.services.consent.ConsentService;
import de.dravirix.app.services.TrackingService;
import de.dravirix.app.services.oauth.OAuthService;
import de.dravirix.app.wallet.injection.WalletSDKOAuthServiceImpl;
import de.dravirix.app.services.queueit.QueueITService;
import de.dravirix.app.utils.AndroidDeviceUtils;
import de.dravirix.app.utils.CrunchifyInMemoryCache;
import de.dravirix.app.utils.DeviceInfo;
import de.dravirix.app.utils.NetworkUtils;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * The application component, written by hand in the form Dagger generates (no annotation processor
 * runs: the factories and injectors it would write are in the source tree). Singletons are held
 * by DoubleCheck providers; classes with an @Inject constructor and no factory are built here.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {

    /**
     * This is the component's only outside input. Every module-backed provider below reads it, and
     * Builder.build refuses to create a component without it.
     */
    private final ApplicationModule applicationModule;
    /**
     * Each provider field is assigned once, in initialize. The inject methods read these fields
     * when they are called. The lambdas in initialize also read them only when invoked, not when
     * they are created.
     */
    private Provider<Context> contextProvider;
    private Provider<AssetManager> assetManagerProvider;
    private Provider<CookieService> cookieServiceProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<String> appLanguageProvider;
    private Provider<Locale> localeProvider;
    private Provider<L10NService> l10NServiceProvider;
    private Provider<StateService> stateServiceProvider;
    private Provider<ContextService> contextServiceProvider;
    private Provider<DataLoader> dataLoaderProvider;
    private Provider<OAuthService> oAuthServiceProvider;
    private Provider<ABTestingService> abTestingServiceProvider;
    private Provider<NetworkUtils> networkUtilsProvider;
    private Provider<MacroStateService> macroStateServiceProvider;
    private Provider<RxBus> rxBusProvider;
    private Provider<MacroRegistry> macroRegistryProvider;
    private Provider<StyleRegistry> styleRegistryProvider;
    private Provider<RegistryService> registryServiceProvider;
    private Provider<QueueITService> queueITServiceProvider;
    private Provider<CrunchifyInMemoryCache> sectionCacheProvider;
    private Provider<LoginService> loginServiceProvider;
    private Provider<GpsService> gpsServiceProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<AndroidDeviceUtils> androidDeviceUtilsProvider;
    private Provider<AddressDatabaseServiceJ256> addressDatabaseServiceJ256Provider;
    private Provider<PhoneNumberValidationService> phoneNumberValidationServiceProvider;
    private Provider<UserAddressService> userAddressServiceProvider;
    private Provider<NativeViewBuildService> nativeViewBuildServiceProvider;
    private Provider<DatabaseService> databaseServiceProvider;
    private Provider<IntentBuilder> intentBuilderProvider;
    private Provider<SharedPreferencesService> sharedPreferencesServiceProvider;
    private Provider<BarcodeValidationService> barcodeValidationServiceProvider;
    private Provider<ConsentService> consentServiceProvider;
    private Provider<BiometricUtils> biometricUtilsProvider;
    private Provider<BiometricManager> biometricManagerProvider;
    private Provider<TimerService> timerServiceProvider;
    private Provider<MediaSyncService> mediaSyncServiceProvider;
    private Provider<FacebookService> facebookServiceProvider;
    private Provider<TrackingService> trackingServiceProvider;

    /**
     * The constructor is private, so the Builder, which checks that the module is set, is the only
     * way to get an instance. initialize runs before the constructor returns, so a component is
     * fully wired as soon as it exists.
     */
    private DaggerApplicationComponent(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
        initialize();
    }

    /**
     * This is the only entry point from outside: set the module on the returned Builder, then call
     * build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * DoubleCheck calls the inner provider at most once and caches the result, with locking so
     * that concurrent first calls still get one instance. For example, two threads asking for
     * StateService at the same moment receive the same object.
     */
    private static <T> Provider<T> singleton(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * Lambdas here read other provider fields only when they run, so their order among themselves
     * does not matter. Factory create calls instead copy the provider reference they are given, so
     * their arguments must be assigned on an earlier line, or the factory would capture null.
     */
    private void initialize() {
        final ApplicationModule module = applicationModule;
        // These providers are unscoped: each get asks the module again, so any caching of the
        // context or the asset manager is left to the module.
        contextProvider = module::provideContext;
        assetManagerProvider = module::provideAssetManager;
        // CookieService is a singleton, so the instance handed to the HTTP client below is the
        // same one the loaders receive and cookieService() returns.
        cookieServiceProvider = singleton(CookieService::new);
        // The HTTP client is built once, on first need, with the shared CookieService. Asking for
        // the client therefore creates the CookieService first if it does not exist yet.
        okHttpClientProvider = singleton(() -> module.provideOkHttpClient(cookieServiceProvider.get()));
        appLanguageProvider = module::provideAppLanguage;
        // The locale is not scoped: it is rebuilt from the app language on every get. If
        // provideAppLanguage returns a different value, later consumers get the matching locale.
        localeProvider = () -> module.provideLocale(appLanguageProvider.get());
        // L10NService is built once, with the language and locale current at its first use. This
        // provider does not read those two values again afterwards.
        l10NServiceProvider = singleton(() -> new L10NService(contextProvider.get(), appLanguageProvider.get(), localeProvider.get()));
        stateServiceProvider = singleton(StateService::new);
        contextServiceProvider = singleton(() -> new ContextService(contextProvider.get()));
        dataLoaderProvider = singleton(module::provideDataLoader);
        // OAuthService receives Lazy wrappers for the HTTP client and the DataLoader, so
        // constructing it creates neither. Each Lazy resolves through its singleton provider on
        // the first get and keeps that result. DataLoader's own injection takes
        // oAuthServiceProvider, so the lazy wrapper keeps the two from needing each other at
        // construction time.
        oAuthServiceProvider = singleton(() -> new OAuthService(contextProvider.get(), contextServiceProvider.get(),
                stateServiceProvider.get(), DoubleCheck.lazy(okHttpClientProvider), DoubleCheck.lazy(dataLoaderProvider)));
        abTestingServiceProvider = singleton(() -> new ABTestingService(contextProvider.get()));
        // NetworkUtils is unscoped: every get, including each inject call that fills a
        // NetworkUtils field, creates a new instance over the application context.
        networkUtilsProvider = () -> new NetworkUtils(contextProvider.get());
        macroStateServiceProvider = singleton(MacroStateService::new);
        rxBusProvider = singleton(RxBus::new);
        macroRegistryProvider = singleton(MacroRegistry::new);
        styleRegistryProvider = singleton(StyleRegistry::new);
        registryServiceProvider = singleton(() -> new RegistryService(contextProvider.get(), contextServiceProvider.get(),
                macroRegistryProvider.get(), styleRegistryProvider.get(), DoubleCheck.lazy(dataLoaderProvider)));
        queueITServiceProvider = singleton(() -> new QueueITService(contextServiceProvider.get(), DoubleCheck.lazy(okHttpClientProvider)));
        // The section cache is built by the module and cached here, so every SectionLoader
        // injected below shares one cache.
        sectionCacheProvider = singleton(module::provideSectionCache);
        // LoginService also takes the DataLoader lazily, as RegistryService and MediaSyncService
        // do.
        loginServiceProvider = singleton(() -> new LoginService(contextProvider.get(), contextServiceProvider.get(),
                stateServiceProvider.get(), DoubleCheck.lazy(dataLoaderProvider)));
        gpsServiceProvider = singleton(() -> new GpsService(contextProvider.get()));
        deviceInfoProvider = singleton(DeviceInfo::new);
        androidDeviceUtilsProvider = singleton(AndroidDeviceUtils::new);
        // The address database is the shared root of the check-in graph. The phone number and
        // barcode validators, the scan activities and most fragments all read this one instance.
        addressDatabaseServiceJ256Provider = singleton(module::provideAddressDatabaseService);
        // This factory takes the provider reference itself, so addressDatabaseServiceJ256Provider
        // must already be assigned, which the line above ensures. Moving this line higher would
        // hand the factory null.
        phoneNumberValidationServiceProvider = singleton(PhoneNumberValidationService_Factory.create(addressDatabaseServiceJ256Provider));
        // All seven providers passed here are assigned earlier in initialize. The factory keeps
        // these references, so the same singletons back both this constructor path and
        // inject(UserAddressService).
        userAddressServiceProvider = singleton(UserAddressService_Factory.create(stateServiceProvider, dataLoaderProvider,
                loginServiceProvider, contextServiceProvider, phoneNumberValidationServiceProvider, l10NServiceProvider, oAuthServiceProvider));
        nativeViewBuildServiceProvider = singleton(NativeViewBuildService::new);
        databaseServiceProvider = singleton(() -> new DatabaseService(contextProvider.get()));
        intentBuilderProvider = singleton(IntentBuilder::new);
        sharedPreferencesServiceProvider = singleton(SharedPreferencesService::new);
        // This provider is not wrapped in singleton, so each get builds a new
        // BarcodeValidationService through its factory. Each fragment that takes one holds its own
        // instance, and all of them share the one address database.
        barcodeValidationServiceProvider = BarcodeValidationService_Factory.create(addressDatabaseServiceJ256Provider);
        consentServiceProvider = singleton(() -> new ConsentService(contextProvider.get(), l10NServiceProvider.get(),
                nativeViewBuildServiceProvider.get()));
        // BiometricUtils is unscoped and built by hand: each get makes a new instance and sets the
        // application context through its members injector before returning it, so callers never
        // receive one without a context.
        biometricUtilsProvider = () -> {
            BiometricUtils biometricUtils = new BiometricUtils();
            BiometricUtils_MembersInjector.injectAppContext(biometricUtils, contextProvider.get());
            return biometricUtils;
        };
        // The biometric manager is built by the module but cached here, so provideBiometricManager
        // runs at most once per component.
        biometricManagerProvider = singleton(module::provideBiometricManager);
        timerServiceProvider = singleton(TimerService::new);
        mediaSyncServiceProvider = singleton(() -> new MediaSyncService(contextServiceProvider.get(), DoubleCheck.lazy(dataLoaderProvider)));
        // The Facebook service follows the same pattern: the module builds it and DoubleCheck
        // caches it.
        facebookServiceProvider = singleton(module::provideFacebookService);
        trackingServiceProvider = singleton(TrackingService::new);
    }

    @Override
    public void inject(AbstractLoader loader) {
        // Each inject call creates a fresh members injector over the listed providers and applies
        // it immediately. Argument order must match the injector's create signature. Java checks
        // only the types, so two providers of the same type swapped with each other would still
        // compile.
        AbstractLoader_MembersInjector.create(assetManagerProvider, okHttpClientProvider, stateServiceProvider,
                cookieServiceProvider, oAuthServiceProvider, l10NServiceProvider, contextServiceProvider,
                abTestingServiceProvider).injectMembers(loader);
    }

    @Override
    public void inject(DataLoader loader) {
        // The first eight providers repeat AbstractLoader's list in the same order and fill the
        // fields DataLoader inherits. The remaining five fill DataLoader's own fields.
        DataLoader_MembersInjector.create(assetManagerProvider, okHttpClientProvider, stateServiceProvider,
                cookieServiceProvider, oAuthServiceProvider, l10NServiceProvider, contextServiceProvider,
                abTestingServiceProvider, contextProvider, contextServiceProvider, macroStateServiceProvider,
                rxBusProvider, networkUtilsProvider).injectMembers(loader);
    }

    @Override
    public void inject(SectionLoader loader) {
        // SectionLoader follows the same pattern: AbstractLoader's eight providers come first,
        // then SectionLoader's own, ending with the shared section cache.
        SectionLoader_MembersInjector.create(assetManagerProvider, okHttpClientProvider, stateServiceProvider,
                cookieServiceProvider, oAuthServiceProvider, l10NServiceProvider, contextServiceProvider,
                abTestingServiceProvider, networkUtilsProvider, registryServiceProvider, contextServiceProvider,
                styleRegistryProvider, macroRegistryProvider, macroStateServiceProvider, queueITServiceProvider,
                rxBusProvider, sectionCacheProvider).injectMembers(loader);
    }

    @Override
    public void inject(UserAddressService service) {
        // This fills a UserAddressService created outside this component, using the same singleton
        // providers as the factory in initialize, so both routes get the same collaborators.
        UserAddressService_MembersInjector.create(stateServiceProvider, dataLoaderProvider, loginServiceProvider,
                contextServiceProvider, phoneNumberValidationServiceProvider, l10NServiceProvider,
                oAuthServiceProvider).injectMembers(service);
    }

    @Override
    public void inject(DeviceStatusService service) {
        // GpsService comes from its singleton, so every injected DeviceStatusService shares one
        // GPS service.
        DeviceStatusService_MembersInjector.create(contextProvider, contextServiceProvider, dataLoaderProvider,
                stateServiceProvider, gpsServiceProvider).injectMembers(service);
    }

    @Override
    public void inject(AddressDatabaseServiceJ256 service) {
        // Device info and device utils are both singletons, so every address database filled
        // through this method shares them.
        AddressDatabaseServiceJ256_MembersInjector.create(contextProvider, deviceInfoProvider,
                androidDeviceUtilsProvider).injectMembers(service);
    }

    @Override
    public void inject(PhoneNumberValidationService service) {
        PhoneNumberValidationService_MembersInjector.create(addressDatabaseServiceJ256Provider).injectMembers(service);
    }

    @Override
    public void inject(BarcodeValidationService service) {
        BarcodeValidationService_MembersInjector.create(addressDatabaseServiceJ256Provider).injectMembers(service);
    }

    @Override
    public void inject(UserScanActivity activity) {
        // The scan activity and the fragments below receive the same address database, user
        // address service and phone number validation singletons.
        UserScanActivity_MembersInjector.create(addressDatabaseServiceJ256Provider, sharedPreferencesServiceProvider,
                contextServiceProvider, deviceInfoProvider, userAddressServiceProvider, phoneNumberValidationServiceProvider,
                nativeViewBuildServiceProvider).injectMembers(activity);
    }

    @Override
    public void inject(UserScanExtraActivity activity) {
        UserScanExtraActivity_MembersInjector.create(addressDatabaseServiceJ256Provider).injectMembers(activity);
    }

    @Override
    public void inject(AGBFragment fragment) {
        AGBFragment_MembersInjector.create(l10NServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(SelectionFragment fragment) {
        // SelectionFragment gets a new barcode validator on each injection, because that provider
        // is unscoped. Its other three fields are singletons.
        SelectionFragment_MembersInjector.create(l10NServiceProvider, addressDatabaseServiceJ256Provider,
                barcodeValidationServiceProvider, userAddressServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(ScanFragment fragment) {
        ScanFragment_MembersInjector.create(addressDatabaseServiceJ256Provider, l10NServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(DecoderFragment fragment) {
        DecoderFragment_MembersInjector.create(barcodeValidationServiceProvider, l10NServiceProvider,
                nativeViewBuildServiceProvider, intentBuilderProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FailureFragment fragment) {
        FailureFragment_MembersInjector.create(l10NServiceProvider, nativeViewBuildServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(AddressEditFragment fragment) {
        // This is the widest fragment injection, with eleven providers. The order must follow
        // AddressEditFragment_MembersInjector.create exactly, because contextServiceProvider and
        // others sit between providers of unrelated types.
        AddressEditFragment_MembersInjector.create(addressDatabaseServiceJ256Provider, dataLoaderProvider,
                contextServiceProvider, l10NServiceProvider, nativeViewBuildServiceProvider, rxBusProvider,
                databaseServiceProvider, userAddressServiceProvider, phoneNumberValidationServiceProvider,
                appLanguageProvider, intentBuilderProvider).injectMembers(fragment);
    }

    @Override
    public void inject(AddressResultFragment fragment) {
        AddressResultFragment_MembersInjector.create(addressDatabaseServiceJ256Provider, l10NServiceProvider,
                nativeViewBuildServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(AddressUploadFragment fragment) {
        AddressUploadFragment_MembersInjector.create(addressDatabaseServiceJ256Provider, dataLoaderProvider,
                databaseServiceProvider, contextServiceProvider, barcodeValidationServiceProvider,
                l10NServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(HistoryFragment fragment) {
        HistoryFragment_MembersInjector.create(addressDatabaseServiceJ256Provider, contextServiceProvider,
                barcodeValidationServiceProvider, l10NServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(SeatInfoFragment fragment) {
        // SeatInfoFragment and TanValidateFragment each get a new NetworkUtils, because that
        // provider is unscoped.
        SeatInfoFragment_MembersInjector.create(l10NServiceProvider, rxBusProvider, contextServiceProvider,
                dataLoaderProvider, networkUtilsProvider, nativeViewBuildServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(TanValidateFragment fragment) {
        TanValidateFragment_MembersInjector.create(l10NServiceProvider, addressDatabaseServiceJ256Provider,
                phoneNumberValidationServiceProvider, rxBusProvider, contextServiceProvider, dataLoaderProvider,
                networkUtilsProvider, nativeViewBuildServiceProvider).injectMembers(fragment);
    }

    @Override
    public void inject(AddressResultRecyclerViewAdapter adapter) {
        AddressResultRecyclerViewAdapter_MembersInjector.create(l10NServiceProvider, databaseServiceProvider).injectMembers(adapter);
    }

    @Override
    public void inject(HistoryRecyclerViewAdapter adapter) {
        HistoryRecyclerViewAdapter_MembersInjector.create(l10NServiceProvider).injectMembers(adapter);
    }

    @Override
    public void inject(AddressTextWatcher watcher) {
        AddressTextWatcher_MembersInjector.create(l10NServiceProvider, rxBusProvider).injectMembers(watcher);
    }

    @Override
    public void inject(PhoneNumberValidTextWatcher watcher) {
        PhoneNumberValidTextWatcher_MembersInjector.create(l10NServiceProvider, rxBusProvider).injectMembers(watcher);
    }

    @Override
    public void inject(AbstractOperation operation) {
        // These seven base operation providers are context, bus, localisation, state, view builder
        // and both registries. Every operation injector in this class starts with them, in this
        // order.
        AbstractOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider, stateServiceProvider,
                nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider).injectMembers(operation);
    }

    @Override
    public void inject(SaveConsentOperation operation) {
        SaveConsentOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider, stateServiceProvider,
                nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, consentServiceProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(AddToSearchFilterListOperation operation) {
        // The trailing stateServiceProvider fills AddToSearchFilterListOperation's own field. It
        // is the singleton, so that field and the inherited one refer to the same StateService.
        AddToSearchFilterListOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider,
                stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider,
                stateServiceProvider).injectMembers(operation);
    }

    @Override
    public void inject(RxStartActivityOperation operation) {
        RxStartActivityOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider,
                stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider,
                consentServiceProvider).injectMembers(operation);
    }

    @Override
    public void inject(AbstractUserOperation operation) {
        // User operations add the Facebook, login and timer services to the seven base providers.
        // Each of the three user operations below keeps these ten and appends one more.
        AbstractUserOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider,
                stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider,
                facebookServiceProvider, loginServiceProvider, timerServiceProvider).injectMembers(operation);
    }

    @Override
    public void inject(NeedFingerprintDialogOperation operation) {
        // biometricUtilsProvider is unscoped, so each injected operation gets its own
        // BiometricUtils with the context already set.
        NeedFingerprintDialogOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider,
                stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider,
                facebookServiceProvider, loginServiceProvider, timerServiceProvider, biometricUtilsProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(StoreUserForFingerprintOperation operation) {
        StoreUserForFingerprintOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider,
                stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider,
                facebookServiceProvider, loginServiceProvider, timerServiceProvider, biometricManagerProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(UserLoginSSOOperation operation) {
        UserLoginSSOOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider,
                stateServiceProvider, nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider,
                facebookServiceProvider, loginServiceProvider, timerServiceProvider, contextServiceProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(FacebookService service) {
        // FacebookService is built by the module but its fields are filled here, with the media
        // sync, data loader, login and consent singletons.
        FacebookService_MembersInjector.create(rxBusProvider, mediaSyncServiceProvider, dataLoaderProvider,
                loginServiceProvider, consentServiceProvider).injectMembers(service);
    }

    @Override
    public void inject(NumberOperation operation) {
        // The number, lowercase and uppercase operations append localeProvider, which derives a
        // locale from the current app language each time it is asked.
        NumberOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider, stateServiceProvider,
                nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, localeProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(LowercaseStringOperation operation) {
        LowercaseStringOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider, stateServiceProvider,
                nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, localeProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(UppercaseStringOperation operation) {
        UppercaseStringOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider, stateServiceProvider,
                nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, localeProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(LookupCEPOperation operation) {
        LookupCEPOperation_MembersInjector.create(contextProvider, rxBusProvider, l10NServiceProvider, stateServiceProvider,
                nativeViewBuildServiceProvider, macroRegistryProvider, styleRegistryProvider, dataLoaderProvider)
                .injectMembers(operation);
    }

    @Override
    public void inject(BiometricManager manager) {
        BiometricManager_MembersInjector.create(l10NServiceProvider).injectMembers(manager);
    }

    @Override
    public void inject(BiometricDialog dialog) {
        BiometricDialog_MembersInjector.create(l10NServiceProvider).injectMembers(dialog);
    }

    @Override
    public void inject(BiometricViewModel viewModel) {
        BiometricViewModel_MembersInjector.create(l10NServiceProvider).injectMembers(viewModel);
    }

    @Override
    public void inject(LicenseActivity activity) {
        // No members injector is used here: the field is set directly from the L10NService
        // singleton. This compiles only because the field is public, since the activity is in
        // another package.
        activity.l10NService = l10NServiceProvider.get();
    }

    @Override
    public void inject(WalletSDKOAuthServiceImpl service) {
        // Both fields are set directly from singletons, so the wallet service shares OAuthService
        // and TrackingService with the rest of the app.
        service.oAuthService = oAuthServiceProvider.get();
        service.trackingService = trackingServiceProvider.get();
    }

    /**
     * The accessors return the singleton from each provider, so repeated calls return the same
     * instance. The explore feed module reads cookieService() this way.
     */
    @Override
    public RxBus rxBus() {
        return rxBusProvider.get();
    }

    @Override
    public NativeViewBuildService nativeViewBuildService() {
        return nativeViewBuildServiceProvider.get();
    }

    @Override
    public L10NService l10NService() {
        return l10NServiceProvider.get();
    }

    @Override
    public StateService stateService() {
        return stateServiceProvider.get();
    }

    @Override
    public CookieService cookieService() {
        return cookieServiceProvider.get();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Returns the builder so calls can be chained; calling it again replaces the module.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = applicationModule;
            return this;
        }

        /**
         * Fails fast, naming the module's class, when applicationModule was never set. For
         * example, builder().build() throws IllegalStateException instead of failing later inside
         * initialize.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(applicationModule);
        }
    }
}

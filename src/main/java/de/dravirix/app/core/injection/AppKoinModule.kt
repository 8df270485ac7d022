/*
 * Koin module binding the SDK's and the features' interfaces to the app's implementations. Each
 * single is created once per Koin container and shared; each factory is built anew at every
 * lookup. Several bindings resolve through get() to other Koin definitions (SDKConfigRepository,
 * PermissionRepository, and the coordinator's remote config repository). Three reach into the
 * Dagger graph through Injector.applicationComponent, so that graph must be set up before those
 * singles are first resolved.
 */
package de.dravirix.app.core.injection

import com.dravirix.moa.addon.api.util.CustomEventDateFormatter
import com.dravirix.moa.addon.api.util.CustomTimeIntervalFormatter
import com.dravirix.moa.android.core.api.flavor.FlavorProvider
import com.dravirix.moa.android.core.api.formatting.currency.AndroidCurrencyFormatter
import com.dravirix.moa.android.core.api.formatting.date.AndroidDateFormatter
import com.dravirix.moa.android.core.api.l10n.Translator
import com.dravirix.moa.android.core.api.formatting.time.AndroidTimeFormatter
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.core.CoreSDK
import com.dravirix.moa.core.api.language.LanguageService
import com.dravirix.moa.core.api.permission.PermissionService
import com.dravirix.moa.core.api.user.UserService
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.permission.PermissionRepository
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import de.dravirix.app.core.flavor.FlavorProviderImpl
import de.dravirix.app.core.formatting.currency.AndroidCurrencyFormatterImpl
import de.dravirix.app.core.formatting.date.AndroidDateFormatterImpl
import de.dravirix.app.core.l10n.L10NTextResourceMapper
import de.dravirix.app.core.l10n.TicketAppTranslator
import de.dravirix.app.core.locale.LocaleProviderImpl
import de.dravirix.app.core.navigation.AppCoordinator
import de.dravirix.app.core.user.AppUserService
import de.dravirix.app.dagger.Injector
import de.dravirix.app.database.DatabaseService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's implementations of what the features and the SDK ask Koin for.
 */
val appModule = module {
    single<FlavorProvider> { FlavorProviderImpl() }
    // The language service is the SDK config repository itself, looked up rather than created, so
    // both names share one instance.
    single<LanguageService> { get<SDKConfigRepository>() }
    single<LocaleProvider> { LocaleProviderImpl(languageService = get()) }
    // Bound without an interface type, so it is looked up by its own class; the date formatter
    // below receives it through get().
    factory {
        CustomEventDateFormatter(
            formatDateShort = "dd.MM.yyyy",
            formatDateLong = "EEEE, dd. MMMM yyyy",
            formatDateTimeLong = "EEEE, dd. MMMM yyyy HH:mm",
            formatTimeShort = "HH:mm",
            formatTimeLong = "dd.MM. HH:mm",
        )
    }
    // Built anew at each lookup, but every instance reads the shared LocaleProvider single.
    factory<AndroidCurrencyFormatter> { AndroidCurrencyFormatterImpl(localeProvider = get()) }
    factory<AndroidDateFormatter> { AndroidDateFormatterImpl(eventDateFormatter = get(), localeProviderImpl = get()) }
    factory<AndroidTimeFormatter> { CustomTimeIntervalFormatter(sameDayPattern = "HH:mm", differentDayPattern = "dd.MM. HH:mm") }
    factory<PermissionService> { get<PermissionRepository>() }
    single<UserService> { AppUserService() }
    single<TextResourceMapper> { L10NTextResourceMapper(Injector.applicationComponent.l10NService()) }
    single<Translator> { TicketAppTranslator(androidContext(), get(), Injector.applicationComponent.l10NService()) }
    // The third argument is resolved by type as the RemoteConfigRepository; a new DatabaseService
    // on the application context is made for the coordinator, which reads the device id from it.
    single<Coordinator> { AppCoordinator(androidContext(), CoreSDK.configService(), get(), DatabaseService(androidContext())) }
}

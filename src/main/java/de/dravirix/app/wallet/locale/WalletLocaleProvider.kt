/*
 * Turns the LanguageService's server language into a Locale paired with the stored country code,
 * kept in an eagerly collected StateFlow so uiLocale can be read synchronously and the same flow
 * can be watched.
 */
package de.dravirix.app.wallet.locale

import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.language.LanguageService
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class WalletLocaleProvider(languageService: LanguageService) : LocaleProvider {

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var countryCode = "GB"

    override fun watchUiLocale(): Flow<Locale> = currentUiLocale

    override val uiLocale: Locale
        get() = currentUiLocale.value

    /**
     * Until the first language arrives the value is en-GB; a later server language "de" then
     * yields de_GB.
     */
    private val currentUiLocale: StateFlow<Locale> =
        languageService.watchServerLanguage().map { lang ->
            Locale(lang, countryCode)
        }.stateIn(scope, SharingStarted.Eagerly, Locale("en", "GB"))
}

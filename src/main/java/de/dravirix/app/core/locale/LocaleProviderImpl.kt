/*
 * Keeps the UI locale as a hot state flow that is refreshed each time the language service emits a
 * server language. Each emission triggers a new read of the locale from the L10N service, and the
 * result is cached in a flow started eagerly on a background scope. Until the first emission the
 * locale is German (Germany).
 */
package de.dravirix.app.core.locale

import android.util.Log

import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.language.LanguageService

import de.dravirix.app.dagger.Injector

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Default implementation for the [LocaleProvider] functionality
 */
class LocaleProviderImpl(
    languageService: LanguageService,
) : LocaleProvider {
    /**
     * SupervisorJob keeps the scope alive if a child fails. Nothing here cancels the scope, so the
     * sharing lasts as long as this object.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    internal val TAG = this::class.simpleName.toString()
    private val currentUiLocale = languageService
        .watchServerLanguage()
        // the emitted server language only triggers a refresh; the locale comes from the L10N service
        .map {
            // The application component must be initialised before the first server language
            // arrives, or this lookup fails.
            val ui = Injector.applicationComponent.l10NService().getLocale()
            Log.d(TAG, " current UI Locale " + ui)
            ui
        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = Locale("de", "DE"),
        )

    override fun watchUiLocale(): Flow<Locale> = currentUiLocale
    /**
     * Reads the latest cached value synchronously, without waiting for a refresh.
     */
    override val uiLocale: Locale get() = currentUiLocale.value
}

/*
 * Supplies a LocaleProvider to composables: a fixed-locale stub while rendering in inspection
 * mode, otherwise the instance resolved from the current Koin scope.
 */
package com.dravirix.moa.android.core.ui.locale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.currentKoinScope

@Composable
fun rememberLocaleProvider(): LocaleProvider {
	// Previews have no Koin graph, so a fixed locale is supplied instead
	if (LocalInspectionMode.current) {
		return object : LocaleProvider {
			/**
			 * The flow is never updated, so watchUiLocale only ever emits this one locale.
			 */
			private val _locale = MutableStateFlow(Locale("en", "EN"))
			override val uiLocale: Locale get() = _locale.value
			override fun watchUiLocale(): Flow<Locale> = _locale
		}
	}
	val scope = currentKoinScope()
	// Keyed on the scope, so the Koin lookup repeats only when the scope changes.
	return remember(null, scope) { scope.get<LocaleProvider>() }
}

package com.dravirix.moa.android.core.ui.l10n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.l10n.Translator
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles
import org.koin.compose.currentKoinScope

/**
 * Composable function to retrieve a localized string
 * of a [TextRes] resource with the given params via the current [Translator].
 *
 * List params are flattened into single params and null params are dropped.
 */
@Composable
public fun rememberLocalizedTextRes(
    textRes: TextRes,
    vararg params: Any?,
): String = rememberLocalizedTextRes(
    asTranslatable(textRes, *params.flatMap { if (it is List<*>) it else listOf(it) }.filterNotNull().toTypedArray())
)

/**
 * Composable function to retrieve a localized string
 * of a [Translatable] resource via the current [Translator].
 */
@Composable
public fun rememberLocalizedTextRes(translatable: () -> Translatable): String =
    rememberLocalizedTextRes(translatable())

/**
 * Composable function to retrieve a localized string
 * of a [Translatable] resource via the current [Translator].
 */
@Composable
public fun rememberLocalizedTextRes(translatable: Translatable): String {
    // Read outside the remember below, since composition locals can only be read in composable
    // code and not inside the remember lambda.
    val context = LocalContext.current

    // Retrieve a ticket app translator
    val translator: Translator = when (LocalInspectionMode.current) {
        // Users cannot inject a custom translator in Previews. So we return a mocked implementation instead.
        true -> remember { PreviewTicketAppTranslator(context) }
        false -> {
            val koinScope = currentKoinScope()
            // Keyed on the scope so the Translator is looked up once per scope and fetched again
            // if the composition moves to a different Koin scope.
            remember(koinScope) { koinScope.get<Translator>() }
        }
    }

    // If the LocalConfiguration changes (ie due to a language change) compose this method
    // and retranslate the translatable.
    val locales = LocalConfiguration.current.locales

    // Keyed on both the translatable and the locales, so a new locale list from a configuration
    // change recomputes the string even when the translatable is equal. The translator is not a
    // key, so a new translator alone keeps the old string until one of these changes.
    return remember(translatable, locales) {
        translator.convert(translatable)
    }
}

/**
 * Renders in inspection mode, so the string comes from the preview translator rather than Koin.
 */
@Preview
@Composable
private fun Preview_LocalizedTextRes() {
    ArcTheme {
        ArcText(
            text = rememberLocalizedTextRes(
                textRes = TextRes.Timeslots.CTA_STEP_LABEL_TIMESLOT,
            ),
            style = LocalTextStyles.current.paragraph.default.medium,
        )
    }
}

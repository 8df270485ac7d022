package com.dravirix.moa.walletui.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/**
 * The header and content colours of an event's card: the event's own colours where it has them
 * (hex, as "#RRGGBB"), else the theme's accent and white-on-accent.
 */
@Composable
@JvmName("rememberColorsOfEvent")
fun LiveEvent.rememberColorsFromEvent(): Pair<Color, Color> = rememberColorsFromEvent(this)

/** The same colours for an event that may not be loaded yet: the theme's while it is not. */
@Composable
fun rememberColorsFromEvent(event: LiveEvent?): Pair<Color, Color> {
    val defaultHeader = LocalAppColorScheme.current.accent
    val defaultContent = LocalAppColorScheme.current.onTint
    return remember(event?.backgroundColorHex, event?.foregroundColorHex, defaultHeader, defaultContent) {
        (event?.backgroundColorHex.toColorOrNull() ?: defaultHeader) to (event?.foregroundColorHex.toColorOrNull() ?: defaultContent)
    }
}

private fun String?.toColorOrNull(): Color? =
    this?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }

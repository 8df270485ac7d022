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
fun LiveEvent.rememberColorsFromEvent(): Pair<Color, Color> {
    val defaultHeader = LocalAppColorScheme.current.accent
    val defaultContent = LocalAppColorScheme.current.onTint
    return remember(backgroundColorHex, foregroundColorHex, defaultHeader, defaultContent) {
        (backgroundColorHex.toColorOrNull() ?: defaultHeader) to (foregroundColorHex.toColorOrNull() ?: defaultContent)
    }
}

private fun String?.toColorOrNull(): Color? =
    this?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }

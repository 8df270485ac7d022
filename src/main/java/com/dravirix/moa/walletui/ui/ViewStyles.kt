/*
 * Builds shared Compose styling for the wallet UI: a card border, highlight colours for ticket
 * info, a theme-dependent version-text colour and a styled event title. Some colours are fixed
 * WalletColors constants and others come from composition-local theme values, so callers need a
 * theme that provides those locals. The title is cached with remember and rebuilt only when the
 * event, text style or colour changes.
 */
package com.dravirix.moa.walletui.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.ticket.models.InfoHighlightEnum
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoElement
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider

@Composable
fun Modifier.walletBorder(): Modifier {
    val colorScheme = LocalAppColorScheme.current.cardOutline
    val shapes = LocalAppShapes.current.medium
    // then keeps the receiver's earlier modifiers ahead of the 1dp border, which uses the card
    // outline colour and the medium shape.
    return then(Modifier.border(1.dp, colorScheme, shapes))
}

@Composable
fun colorFromInfoHighlightEnum(colorEnum: InfoHighlightEnum): Color = when (colorEnum) {
    InfoHighlightEnum.PINK -> WalletColors.pink
    InfoHighlightEnum.GREEN -> WalletColors.operaGreen
    // RED and ERROR share one colour, and NONE maps to transparent so nothing visible is drawn.
    InfoHighlightEnum.RED, InfoHighlightEnum.ERROR -> WalletColors.emergencyRed
    InfoHighlightEnum.YELLOW -> WalletColors.honey
    InfoHighlightEnum.NONE -> WalletColors.transparent
}

@Composable
fun infoDetailTextColor(info: TicketInfoElement): Color =
    when (info.highlightState) {
        // ERROR, PINK and NONE all fall to the plain typo colour here, unlike the mapping above.
        InfoHighlightEnum.GREEN -> LocalAppColorScheme.current.success
        InfoHighlightEnum.RED -> LocalAppColorScheme.current.error
        InfoHighlightEnum.YELLOW -> LocalAppColorScheme.current.warning
        else -> LocalAppColorScheme.current.typo
    }

@Composable
fun colorAppVersion() = if (isSystemInDarkTheme()) WalletColors.frenchGrey else WalletColors.dune

@Composable
fun rememberAttributedTitle(
    event: LiveEvent?,
    textStyle: TextStyle,
    textColor: Color
): AnnotatedString {
    // Composition locals can only be read in composable scope, so this is read before remember; it
    // is not a remember key.
    val iconLarge = LocalAppTypography.current.iconLarge
    return remember(event, textStyle, textColor) {
        buildAnnotatedString {
            // A null event produces an empty AnnotatedString.
            if (event != null) {
                var name = event.name ?: ""
                // With sessionCode "A1" and name "Gala" the title becomes "A1 - Gala"; an empty
                // code leaves the name unchanged.
                event.sessionCode?.let {
                    if (it.isNotEmpty()) {
                        name = "$it - $name"
                    }
                }

                withStyle(style = SpanStyle(
                    color = textColor,
                    fontSize = textStyle.fontSize,
                    fontWeight = textStyle.fontWeight,
                    fontStyle = textStyle.fontStyle,
                    fontFamily = textStyle.fontFamily
                )) {
                    append(name)
                }

                // Batches are rendered in the icon font at the title's size
                P24InfoProvider.getEventBatches(event)?.let {
                    // Size and colour match the title text, while weight, style and family come
                    // from the icon typography.
                    withStyle(style = SpanStyle(
                        color = textColor,
                        fontSize = textStyle.fontSize,
                        fontWeight = iconLarge.fontWeight,
                        fontStyle = iconLarge.fontStyle,
                        fontFamily = iconLarge.fontFamily
                    )) {
                        // The space keeps the batch text from touching the title.
                        append(" ")
                        append(it)
                    }
                }
            }
        }
    }
}

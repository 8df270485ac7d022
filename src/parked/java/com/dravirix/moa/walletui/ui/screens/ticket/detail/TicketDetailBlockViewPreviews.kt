/*
 * Previews the ticket detail block. The block receives a TicketInfoWrapper, which holds a headline
 * and a list of TicketInfoElement rows, together with a text color read from localAppColorScheme
 * inside the theme. One preview builds rows from text resources with different highlights, and the
 * other builds rows from literal filled text. This covers both ways a row's content is supplied.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.InfoHighlightEnum
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoElement
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper
import com.dravirix.moa.walletui.ui.infoDetailTextColor
import com.dravirix.moa.walletui.ui.common.formatting.date.rememberEventDateFormatter
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone
import kotlin.time.jdk8.toKotlinInstant

/**
 * Both rows share the same title and text resource and differ only in highlight, YELLOW versus
 * NONE. The preview therefore shows the highlighted and plain styling side by side.
 */
@PreviewData
@Composable
fun TicketDetailBlockPreview() {
    val el = TicketInfoWrapper(
        headline = TextResourceEnum.ticket_fansale_title,
        elements = listOf(
            TicketInfoElement(
                title = TextResourceEnum.ticket_fansale_status,
                textRes = TextResourceEnum.ticket_fansale_info_waiting,
                highlight = InfoHighlightEnum.YELLOW,
            ),
            TicketInfoElement(
                title = TextResourceEnum.ticket_fansale_status,
                textRes = TextResourceEnum.ticket_fansale_info_waiting,
                highlight = InfoHighlightEnum.NONE,
            ),
        )
    )

    // The theme's first positional argument is set to true. textColor is read inside the theme
    // lambda, so it takes the scheme typo color in effect there.
    DynamicWalletAppTheme(true) {
        Surface {
            TicketDetailBlockView(
                wrapper = el,
                textColor = localAppColorScheme.current.typo,
            )
        }
    }
}

/**
 * These rows carry literal filledText values instead of textRes and set no highlight. The second
 * row's value is longer, which shows how a long unbroken digit string lays out in the block.
 */
@PreviewPTix
@Composable
fun P24_TicketDetailBlockPreview() {
    val el = TicketInfoWrapper(
        headline = TextResourceEnum.ticket_fansale_title,
        elements = listOf(
            TicketInfoElement(
                title = TextResourceEnum.ticket_fansale_status,
                filledText = "000023505500100",
            ),
            TicketInfoElement(
                title = TextResourceEnum.ticket_ticketinfo_barcode,
                filledText = "000023505500100710010000",
            ),
        )
    )

    // This uses the default theme and wraps the block in a Column aligned top-start with a plain
    // Modifier.
    DynamicWalletAppTheme {
        Surface {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TicketDetailBlockView(
                    wrapper = el,
                    textColor = localAppColorScheme.current.typo,
                )
            }
        }
    }
}

@Suppress("FunctionName")
@PreviewMOA
@Composable
fun PersonalizationBlock_MOA_Preview() {
    DynamicWalletAppTheme(isDarkTheme = true) {
    }
}

@Preview
@Composable
fun OrderBlock_MOA_Preview() {
    DynamicWalletAppTheme(isDarkTheme = true) {
    }
}

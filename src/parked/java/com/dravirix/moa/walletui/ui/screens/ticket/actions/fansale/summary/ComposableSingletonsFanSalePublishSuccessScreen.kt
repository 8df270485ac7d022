/*
 * Holds fixed composable values for the fan-sale publish success screen: a numbered list of four
 * localized resale confirmation points, a TicketSaleProcessInfo item, two vertical spacer items
 * and a preview of the whole screen. None of them keep state of their own. Sizes and text styles
 * are read from LocalAppSizes and LocalAppTypography each time they compose, so one shared
 * instance works at every call site. The LazyItemScope lambdas can only be invoked as lazy list
 * item content.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSalePublishedUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.TicketInfoUi
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator

object `ComposableSingletons$FanSalePublishSuccessScreenKt` {
    // Numbered list of the resale confirmation bullet points
    internal val `lambda$114822272`: @Composable ColumnScope.() -> Unit = {
        val bulletPoints = listOf(
            rememberLocalizedTextRes(WalletTextRes.ticket_resale_confirmation_bp_1),
            rememberLocalizedTextRes(WalletTextRes.ticket_resale_confirmation_bp_2),
            rememberLocalizedTextRes(WalletTextRes.ticket_resale_confirmation_bp_3),
            rememberLocalizedTextRes(WalletTextRes.ticket_resale_confirmation_bp_4)
        )
        Column {
            // withIndex pairs each text with its zero-based position, so the four entries are
            // labeled "1." through "4.". A fifth text added to the list would get "5." with no
            // other change.
            val enumEntries = bulletPoints.withIndex()
            for ((index, bulletPoint) in enumEntries) {
                // Top alignment keeps the number level with the first line of text when a point
                // wraps over several lines.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = LocalAppSizes.current.default), verticalAlignment = Alignment.Top
                ) {
                    // The number sits in a fixed 24dp slot, 8dp of which is end padding, so every
                    // point's text starts at the same horizontal offset.
                    WalletText(
                        text = "${index + 1}.",
                        modifier = Modifier
                            .width(width = 24.dp)
                            .padding(end = 8.dp),
                        textStyle = LocalAppTypography.current.bodyMedium
                    )
                    // weight(1f) gives the text all the width left after the number slot, so long
                    // points wrap inside the row instead of overflowing it.
                    WalletText(
                        text = bulletPoint,
                        modifier = Modifier.weight(1f), textStyle = LocalAppTypography.current.bodyMedium
                    )
                }
            }
        }
    }

    internal val `lambda$1656846509`: @Composable LazyItemScope.() -> Unit = {
        TicketSaleProcessInfo()
    }

    internal val `lambda$_170652530`: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(LocalAppSizes.current.huge)
    }

    internal val `lambda$_1978818362`: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(LocalAppSizes.current.default)
    }

    /**
     * Renders the screen with one sample listing of two tickets, and uses
     * EmptyDestinationsNavigator in place of a real navigator.
     */
    internal val `lambda$_422970091`: @Composable () -> Unit = {
        FanSalePublishSuccessScreen(
            navArgs = FanSalePublishNavArgs(
                preview = FanSalePublishedUi(
                    listing = TicketInfoUi(
                        eventName = "Sample Event", venueName = "Sample Venue",
                        startDate = "Sat 12.10.2026, 20:00", ticketCount = 2,
                        categoryLabels = listOf("Category A | Row 5 | Seats 10-11")
                    )
                )
            ), navigator = EmptyDestinationsNavigator
        )
    }
}

/*
 * Holds fixed composable values for the fan-sale summary screen: default and huge vertical spacers
 * usable as lazy list items, and a preview of OfferSummaryContent. The spacers read LocalAppSizes
 * each time they compose, so theme sizes apply without creating new instances.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSaleSummaryUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.SaleProceedsInfoUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.TicketInfoUi
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

object `ComposableSingletons$FanSaleSummaryScreenKt` {
    internal val `lambda$_306710539`: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(LocalAppSizes.current.default)
    }

    internal val `lambda$1829827373`: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(LocalAppSizes.current.huge)
    }

    /**
     * The sample has three tickets with two category labels, one of them selected for sale.
     * Continue is disabled, no terms are chosen, the callbacks do nothing, and totalFees and
     * discount are null. The preview therefore covers the state where the optional fee and
     * discount values are absent.
     */
    internal val `lambda$1584739741`: @Composable () -> Unit = {
        val ticketInfo = TicketInfoUi(
            eventName = "MOA Seatmap Pass",
            venueName = "Some nice venue",
            startDate = "Fri 11.08.2026, 11:30",
            ticketCount = 3,
            categoryLabels = listOf(
                "Category C | Row 12 | Seat 3 | Upper tribune | Block 22",
                "Category C | Row 15 | Seat 5 | Upper tribune | Block 22"
            )
        )
        val preview = SaleProceedsInfoUi(
            selectedTicketLabels = listOf(
                "Category C | Row 12 | Seat 3 | Upper tribune | Block 22"
            ),
            salePrice = "123.56 EUR", serviceFee = "11.24 EUR",
            payoutTotal = "104.45 EUR", paymentMethodLabel = "Credit card ending in ****5678",
            totalFees = null, discount = null
        )
        OfferSummaryContent(
            ui = FanSaleSummaryUi(ticketInfo, preview), isContinueEnabled = false, selectedTerms = null,
            onContinueClick = {}, onTermsClick = {}
        )
    }
}

/*
 * Holds reusable Compose lambdas for the fan-sale ticket selection screen: two spacers meant as
 * lazy list items and two preview bodies. The spacers read their heights from LocalAppSizes when
 * they compose, so they follow whatever size values the surrounding composition provides. Each
 * preview builds the same mock data: one order keyed "123" holding a single
 * FanSaleTicketSelectionInfo for a personalized ticket, with seating taken from
 * SeatingInfo.default() and its section, area and row replaced. The previews pass that map to
 * FanSaleTicketSelectionContent with loading off, the send button enabled, no-op callbacks and a
 * null sharedTransitionScope, so selecting, sending or closing does nothing.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.UIConstants
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleTicketSelectionInfo
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/**
 * Because this is a Kotlin object, each val is created once, when the object is first used, and
 * every caller then shares that same lambda instance instead of getting a new one. The two preview
 * lambdas below have identical bodies but are separate values, so editing one preview's mock data
 * or arguments leaves the other unchanged. The lambdas are stateless: each reads only composition
 * locals and literals, and keeps nothing between calls.
 */
internal object `ComposableSingletons$FanSaleScreenKt` {
    
    /**
     * Adds a gap equal to LocalAppSizes.current.default when used as the content of a LazyColumn
     * or LazyRow item. It has no edge-to-edge modifier and no navigation bar term, unlike the
     * bottom spacer, so its height depends only on the current size set. The value is read inside
     * the composable body, so a different LocalAppSizes provided higher up changes the gap with no
     * edit here.
     */
    internal val `lambda$1463273011`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(LocalAppSizes.current.default))
    }
    
    // Bottom spacer leaving room for the navigation bar and the send button
    internal val `lambda$226414964`: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.height(UIConstants.NAVIGATION_BAR_HEIGHT + LocalAppSizes.current.defaultButtonMinHeight + LocalAppSizes.current.large)
        Spacer(modifier.navigationBarEdgeToEdge())
    }
    
    // Preview content for the ticket selection with a single mock ticket
    internal val `lambda$_318370021`: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxSize()
        val title = rememberLocalizedTextRes(WalletTextRes.detail_fansale_title)
        val description = rememberLocalizedTextRes(WalletTextRes.selection_fansale_description)
        val sendButton = rememberLocalizedTextRes(WalletTextRes.selection_fansale_send_button)
        
        val mockSeatNumber1 =
            SeatingInfo.default().copy(section = "Sector 7", area = "Area 51", row = "A")
        val mockSeats = listOf(
            FanSaleTicketSelectionInfo(
                ticketInfo = FanSaleTicketInfo(
                    ticketId = "_ticket_id",
                    orderId = "_order_id_",
                    passIdentifier = "_pass_id_",
                    personalization = PersonalizationData(
                        firstName = "Max",
                        lastName = "Mustermann"
                    ),
                ),
                seatingInfo = mockSeatNumber1,
                true,
                true
            )
        )
        val ticketsByOrderId = mapOf(
            "123" to mockSeats
        )
        
        FanSaleTicketSelectionContent(
            title = title,
            matchTitle = "Basketball",
            date = "01.08.2024 15:00 Uhr",
            description = description,
            sendButton = sendButton,
            sendTicketsButtonEnabled = true,
            isLoading = false,
            ticketsByOrderId = ticketsByOrderId,
            onSelectTicket = {  },
            onSendTicketsClicked = {  },
            onCloseButtonPressed = {  },
            modifier = modifier,
            sharedTransitionScope = null,
        )
    }
    
    // Preview content for the ticket selection with a single mock ticket
    internal val `lambda$2132656846`: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxSize()
        val title = rememberLocalizedTextRes(WalletTextRes.detail_fansale_title)
        val description = rememberLocalizedTextRes(WalletTextRes.selection_fansale_description)
        val sendButton = rememberLocalizedTextRes(WalletTextRes.selection_fansale_send_button)
        
        val mockSeatNumber1 =
            SeatingInfo.default().copy(section = "Sector 7", area = "Area 51", row = "A")
        val mockSeats = listOf(
            FanSaleTicketSelectionInfo(
                ticketInfo = FanSaleTicketInfo(
                    ticketId = "_ticket_id",
                    orderId = "_order_id_",
                    passIdentifier = "_pass_id_",
                    personalization = PersonalizationData(
                        firstName = "Max",
                        lastName = "Mustermann"
                    ),
                ),
                seatingInfo = mockSeatNumber1,
                true,
                true
            )
        )
        val ticketsByOrderId = mapOf(
            "123" to mockSeats
        )
        
        FanSaleTicketSelectionContent(
            title = title,
            matchTitle = "Basketball",
            date = "01.08.2024 15:00 Uhr",
            description = description,
            sendButton = sendButton,
            sendTicketsButtonEnabled = true,
            isLoading = false,
            ticketsByOrderId = ticketsByOrderId,
            onSelectTicket = {  },
            onSendTicketsClicked = {  },
            onCloseButtonPressed = {  },
            modifier = modifier,
            sharedTransitionScope = null,
        )
    }
}

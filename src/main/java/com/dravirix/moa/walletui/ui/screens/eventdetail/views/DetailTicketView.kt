/*
 * Renders one ticket on an event's detail screen as a two-part card: an upper card holding an icon
 * or image, a dotted divider and the admission time and seat details, with an optional status
 * strip below it. The colors come from isActive and isLoggedIn and are passed into the icon and
 * seat views, so an inactive ticket is drawn in the outline color. Taps on the upper row go to
 * onTicketClicked, and transfer actions raised inside TicketStatusView go to
 * onTicketTransferClicked. The composable holds no state of its own and redraws entirely from its
 * parameters.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoBasic
import com.dravirix.moa.wallet.api.ticket.models.TicketStatusInfo
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.DottedLineDivider
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatItemView
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatView
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.p24.P24WalletAppTheme

private val TAG = "DetailTicketView"

/**
 * Draws one ticket card. ticketInfoBasic is passed only to the status strip. tdlEventId is
 * required for a tap to reach onTicketClicked. defaultImageUrl replaces the vector icon for
 * non-e-tickets. timeslotEntranceTimes adds an admission-time line above the seating.
 */
@Composable
fun DetailTicketView(
    ticket: Ticket,
    ticketInfoBasic: TicketInfoBasic?,
    tdlEventId: String?,
    isActive: Boolean,
    onTicketClicked: (tdlEvent: String, ticket: Ticket) -> Unit,
    onTicketTransferClicked: (ticket: Ticket, ctaStatus: TicketCTA) -> Unit,
    isLoggedIn: Boolean,
    modifier: Modifier = Modifier,
    defaultImageUrl: String? = null,
    showDetailView: Boolean = true,
    timeslotEntranceTimes: String? = null,
    isMOA: Boolean = LocalAppUIFeatureToggle.current.isMOA,
) {
    // Minimum intrinsic height lets the card size itself to its content, which the nested
    // fill-height children depend on.
    WalletCard(
        modifier = modifier.height(IntrinsicSize.Min)
    ) {
        // The shaded background shows only where the inner card does not cover it, which is the
        // status strip area below. This gives the two sections contrasting colors.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = LocalAppColorScheme.current.cardBackgroundShade),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Active and logged in gives primary. Active and logged out gives typo. Inactive gives
            // cardOutline whatever the login state. For example, isActive=false with
            // isLoggedIn=true still yields cardOutline.
            val primaryColor = if (isActive) {
                if (isLoggedIn) {
                    LocalAppColorScheme.current.primary
                } else {
                    LocalAppColorScheme.current.typo
                }
            } else {
                LocalAppColorScheme.current.cardOutline
            }
            // Resolves through the same three-way choice as primaryColor. It is passed separately
            // to SeatItemView and SeatView as their second color.
            val secondaryColor = if (isActive) {
                if (isLoggedIn) {
                    LocalAppColorScheme.current.primary
                } else {
                    LocalAppColorScheme.current.typo
                }
            } else {
                LocalAppColorScheme.current.cardOutline
            }

            // Inner card on the plain background color, so the ticket face stands out from the
            // shaded strip beneath it.
            WalletCard(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = LocalAppColorScheme.current.background
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // A logged-out user sees a phone icon instead of the ticket icon. The same
                    // choice is used for e-tickets and for the vector fallback of other tickets.
                    val iconResourceEnum = if (isLoggedIn) {
                        IconResourceEnum.EVENT_DETAIL_TICKET
                    } else {
                        IconResourceEnum.PHONE
                    }


                    // Minimum intrinsic height makes the row as tall as its tallest column, so the
                    // divider below can stretch to that height.
                    Row(
                        modifier = Modifier
                            .clickable {
                                // Without an event id there is nothing to pass to onTicketClicked,
                                // so the tap is dropped rather than sent with a missing value.
                                if (tdlEventId != null) {
                                    onTicketClicked(tdlEventId, ticket)
                                }
                            }
                            .height(IntrinsicSize.Min),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(
                                    horizontal = LocalAppSizes.current.default,
                                    vertical = LocalAppSizes.current.large
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // E-tickets always show the tinted 44dp vector icon and ignore
                            // defaultImageUrl.
                            if (ticket.isETicket) {
                                val iconResourceMapper = rememberIconResourceMapper()
                                Icon(
                                    ImageVector.vectorResource(iconResourceMapper.resourceIdFromEnum(iconResourceEnum)),
                                    contentDescription = null,
                                    modifier = Modifier.size(44.dp),
                                    tint = primaryColor
                                )
                            } else {
                                // A remote image is used only for non-e-tickets that have
                                // defaultImageUrl. The image is drawn at 40dp with a small clipped
                                // shape, at full opacity when active and 0.6 opacity when
                                // inactive.
                                defaultImageUrl?.let {
                                    WalletAsyncImage(
                                        imageUrl = it,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .clip(LocalAppShapes.current.small)
                                            .size(40.dp),
                                        alpha = if (isActive) 1F else 0.6F
                                    )
                                } ?: run {
                                    // Reached only when defaultImageUrl is null, since the let
                                    // branch otherwise returns Unit rather than null. Logged in
                                    // draws 40dp cropped; logged out draws the phone icon at 60dp
                                    // fitted, tinted with primaryColor either way.
                                    val iconResourceMapper = rememberIconResourceMapper()
                                    Image(
                                        imageVector = ImageVector.vectorResource(iconResourceMapper.resourceIdFromEnum(iconResourceEnum)),
                                        contentDescription = null,
                                        modifier = Modifier.size(if (isLoggedIn) 40.dp else 60.dp),
                                        contentScale = if (isLoggedIn) ContentScale.Crop else ContentScale.Fit,
                                        colorFilter = ColorFilter.tint(primaryColor)
                                    )
                                }

                            }
                        }

                        // Fills the row height that the intrinsic measurement fixed. Without that
                        // measurement, fillMaxHeight would have no bounded height to fill.
                        DottedLineDivider(
                            modifier = Modifier.fillMaxHeight()
                        )

                        Column(
                            modifier = Modifier.padding(LocalAppSizes.current.small),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {

                            timeslotEntranceTimes?.let {
                                // add spacer if there is no additional ticket details
                                if (ticket.printData == null) {
                                    // When printData exists, SeatView follows and no leading gap
                                    // is added. When it is absent, the gap stops the lone
                                    // admission line from sitting flush against the top padding.
                                    Spacer(Modifier.height(LocalAppSizes.current.default))
                                }
                                SeatItemView(
                                    subview = rememberLocalizedTextRes(WalletTextRes.timeslot_admission_time),
                                    text = it,
                                    primaryColor = primaryColor,
                                    secondaryColor = secondaryColor
                                )
                                // Always added after the admission line. It separates that line
                                // from SeatView, or pads the bottom when there is no seating.
                                Spacer(Modifier.height(LocalAppSizes.current.default))
                            }
                            // Seat rows appear only when the ticket carries printData.
                            // SeatingInfo.fromPrintData turns that data into the SeatingInfo that
                            // SeatView takes. With neither printData nor timeslotEntranceTimes,
                            // this column shows only its padding.
                            ticket.printData?.let {
                                SeatView(
                                    primaryColor = primaryColor,
                                    secondaryColor = secondaryColor,
                                    seatingInfo = SeatingInfo.fromPrintData(it),
                                )
                            }
                        }
                    }

                }
            }

            // When false, the card ends after the upper ticket face, and ticketInfoBasic and
            // onTicketTransferClicked are never used.
            if (showDetailView) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = LocalAppColorScheme.current.cardBackgroundShade),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The lambda only forwards the ticket and CTA it receives, so transfer
                    // handling stays with the caller. The status view gets the same isLoggedIn
                    // value as the ticket face so both halves follow one login state.
                    TicketStatusView(
                        ticket = ticket,
                        onTicketTransferClicked = { t, cta ->
                            onTicketTransferClicked(t, cta)
                        },
                        ticketInfoBasic = ticketInfoBasic,
                        isLoggedIn = isLoggedIn,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = LocalAppSizes.current.default,
                                vertical = LocalAppSizes.current.mini,
                            )
                    )
                }
            }
        }
    }
}

package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedPluralRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.dravirix.moa.wallet.api.ticket.models.DetailSubHeader

// Header item of a ticket group: a row with the title and the optional plural sub-header,
// followed by the ticket group subtitle for the first group only.
@Composable
private fun LazyItemScope.EventDetailHeaderItem(index: Int,
                                                header: DetailSubHeader,
                                                details: TicketGroupWithPassDetails){
    // Horizontal padding here applies to both the row and the subtitle, keeping them aligned.
    Column(
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = localAppSizes.current.default)
    ){
        // Top padding is xl and bottom is default, so each group starts with a larger gap above
        // its title row.
        Row(modifier = Modifier
            .padding(top = localAppSizes.current.xl, bottom = localAppSizes.current.default)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            // Weight 1 lets the title take all width the sub-header leaves free, so a long title
            // wraps instead of pushing the sub-header off the row.
            WalletText(
                rememberLocalizedTextRes(header.title),
                modifier = Modifier.weight(1F),
                color = localAppColorScheme.current.typoHeader,
                textStyle = localAppTypography.current.specialTitle)

            // Shown only when the header defines a sub-header. The plural form is picked from the
            // number of tickets in this group, so a group with one ticket gets the singular text.
            header.subHeader?.let{subheader ->
                WalletText(
                    rememberLocalizedPluralRes(subheader, details.ticketList.size),
                    modifier = Modifier.padding(start = localAppSizes.current.default),
                    textStyle = localAppTypography.current.bodyMedium)
            }
        }
        // The general subtitle appears once, under the first group's header. Later groups show
        // only their own title row.
        if(index == 0){
            WalletText(
                rememberLocalizedTextRes(WalletTextRes.detail_ticketgroup_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = localAppSizes.current.large),
                color = localAppColorScheme.current.typo,
                textStyle = localAppTypography.current.bodyLargeExtraLineHeight)

        }
    }
}

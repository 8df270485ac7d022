/*
 * Names the three overview tabs and gives each one text resources for its title, its description
 * and its empty-list message. EventListItemContent compares against HIDDEN to turn off the
 * visibility toggle there. Entries are declared as FUTURE, HIDDEN, PAST, so ordinals and entries
 * order follow that sequence.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import com.dravirix.moa.walletui.i18n.WalletTextRes

enum class MainTabIdentifier(
    val titleTextRes: WalletTextRes,
    val descriptionTextRes: WalletTextRes,
    val noContentTextRes: WalletTextRes,
) {
    FUTURE(
        titleTextRes = WalletTextRes.events_overview_section_title_future,
        descriptionTextRes = WalletTextRes.events_overview_section_description_future,
        noContentTextRes = WalletTextRes.events_overview_section_no_content_future
    ),
    HIDDEN(
        titleTextRes = WalletTextRes.events_overview_section_title_hidden,
        descriptionTextRes = WalletTextRes.events_overview_section_description_hidden,
        noContentTextRes = WalletTextRes.events_overview_section_no_content_hidden
    ),
    PAST(
        titleTextRes = WalletTextRes.events_overview_section_title_past,
        descriptionTextRes = WalletTextRes.events_overview_section_description_past,
        noContentTextRes = WalletTextRes.events_overview_section_no_content_past
    );
}

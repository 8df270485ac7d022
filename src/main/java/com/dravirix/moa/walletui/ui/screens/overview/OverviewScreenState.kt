/*
 * Holds the overview screen's display state as one immutable value: event data for three tabs, hub
 * messages, the next event, the selected tab, the locale and the TAN dialog fields.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import com.dravirix.moa.wallet.api.liveevent.models.NextEventInfo
import com.dravirix.moa.wallet.api.messagehub.Message
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every field has a default, so OverviewScreenState() starts on tab 0 with no messages, no next
 * event and the dialog hidden; as a data class it is changed through copy().
 */
data class OverviewScreenState(
    val overviewJumpToTopState: OverviewJumpToTopState = OverviewJumpToTopState(),
    val futureEventsTabData: OverviewTabData = OverviewTabData(),
    val hiddenEventsTabData: OverviewTabData = OverviewTabData(),
    val pastEventsTabData: OverviewTabData = OverviewTabData(),
    val messages: ImmutableList<Message> = persistentListOf(),
    val nextEventInfo: NextEventInfo? = null,
    val overviewTabIndex: Int = 0,
    val appLocale: Locale = Locale("de", "GB"),
    /** True when the TAN validation dialog should be shown. */
    val showTanValidationDialog: Boolean = false,
    /** The phone number associated with the TAN validation. */
    val tanPhoneNumber: String = "",
)

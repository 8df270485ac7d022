package com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.models

/** A marketing label of the series header, its colours as hex strings. */
data class TimeslotMarketingLabelUiModel(
    val text: String,
    val textColorHex: String,
    val backgroundColorHex: String,
)

package com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection

import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.ComboDealHintParametersItem
import java.time.LocalDate
import java.time.YearMonth

/**
 * The month and date picked, and the dialogs of the ticket counts: the combo deal that added
 * tickets, and the refusal to take away tickets that a combo deal binds.
 */
data class TicketSelectionState(
    val selectedDate: LocalDate? = null,
    val selectedMonth: YearMonth? = null,
    val comboDealHint: ComboDealHintParametersItem? = null,
    val showSubtractionDenied: Boolean = false,
)

/** The price categories of the selected event with the tickets picked of each. */
data class TimeslotPriceCategoryState(val priceCategories: List<TimeslotPriceCategoryUiModel> = emptyList())

/** [originalPrice] is the price before the activated promotion. */
data class TimeslotPriceCategoryUiModel(
    val id: String,
    val name: String,
    val price: Double,
    val originalPrice: Double?,
    val amount: Int,
)

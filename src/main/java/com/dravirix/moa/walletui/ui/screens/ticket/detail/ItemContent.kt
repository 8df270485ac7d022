/*
 * Draws one entry of a lazy list by its index. The entry is read from the held list, cast to
 * TicketPrintAuxiliaryData, logged, and passed with the three colors to AuxDataView inside a Box
 * filled with the background color. The colors are fixed when the object is built, so every index
 * drawn by one instance shares them.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.wallet.api.ticket.models.TicketPrintAuxiliaryData
import com.dravirix.moa.walletui.ui.screens.ticket.detail.views.AuxDataView
import com.dravirix.moa.walletui.ui.utils.Log

// Renders one auxiliary data entry of the list on the given background color.
private class ItemContent(
    private val items: List<Any?>, 
    private val primaryColor: Color, 
    private val secondaryColor: Color, 
    private val backgroundColor: Color
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, and the entry there must be a TicketPrintAuxiliaryData,
        // or the cast throws.
        val data = items[index] as TicketPrintAuxiliaryData
        Log.d("TicketDetailScreen", "auxData primaryColor = $primaryColor, secondaryColor = $secondaryColor,  $backgroundColor :$data")

        Box(Modifier.background(backgroundColor), Alignment.TopStart) {
            AuxDataView(data, Modifier.fillMaxWidth(), primaryColor, secondaryColor, backgroundColor)
        }
    }
}

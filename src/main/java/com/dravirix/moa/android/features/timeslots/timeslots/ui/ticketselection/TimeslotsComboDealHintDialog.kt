/*
 * Builds a dialog that explains a combo deal rule from the source and target amounts and names in
 * a ComboDealHintParametersItem. Each amount is turned into a localized TICKET text. Those two
 * texts and the two names are collected into an argument list that fills the CTT_RULE_HINT
 * description under the CTT_RULE_TITLE heading. The list is remembered and rebuilt only when the
 * item or either localized text changes.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.composables.dialog.ArcDialogView
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.ComboDealHintParametersItem

@Composable
@Suppress("FunctionNaming")
fun TimeslotsComboDealHintDialog(
    onDismissRequest: () -> Unit,
    comboDealHintParametersItem: ComboDealHintParametersItem,
) {
    // Localizes TICKET with the source amount as its argument; the remembered result becomes the
    // first format argument.
    val sourceAmount =
        rememberLocalizedTextRes(
            TextRes.Timeslots.TICKET,
            comboDealHintParametersItem.sourceAmount,
        )
    val targetAmount =
        rememberLocalizedTextRes(
            TextRes.Timeslots.TICKET,
            comboDealHintParametersItem.targetAmount,
        )

    // Format arguments for the rule hint text
    val args =
        remember(
            comboDealHintParametersItem,
            sourceAmount,
            targetAmount,
        ) {
            // This order is the order in which the four values reach CTT_RULE_HINT through the
            // spread array, so reordering changes which value lands in which slot.
            listOf(
                sourceAmount,
                comboDealHintParametersItem.sourceName,
                targetAmount,
                comboDealHintParametersItem.targetName,
            )
        }

    ArcDialogView(
        onDismissRequest = onDismissRequest,
        title = TextRes.Timeslots.CTT_RULE_TITLE.asTranslatable(),
        description = TextRes.Timeslots.CTT_RULE_HINT.asTranslatable(*args.toTypedArray()),
    )
}

@Preview
@Composable
private fun PreviewTimeslotsComboDealHintDialog() =
    DravirixAppDesignTheme {
        TimeslotsComboDealHintDialog(
            comboDealHintParametersItem =
                ComboDealHintParametersItem(
                    sourceAmount = 2,
                    sourceName = "Zeitslot Donnerstag 24. Juni, 12:00 - 15:00",
                    targetAmount = 3,
                    targetName = "Zeitslot Donnerstag 24. Juni, 15:00 - 18:00",
                ),
            onDismissRequest = {},
        )
    }

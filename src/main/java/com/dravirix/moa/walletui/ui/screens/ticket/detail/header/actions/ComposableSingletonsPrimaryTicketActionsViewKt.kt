/*
 * Holds three fixed composable lambdas that each render PrimaryTicketActions with an empty ticket
 * id, a one-item action list and a click handler that does nothing. Each is built once, when the
 * object is first used, through composableLambdaInstance with its own integer key. Callers
 * therefore share one instance instead of creating a new lambda on every composition.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA

// Keyed composable lambdas used by PrimaryTicketActionsView.kt
object `ComposableSingletons$PrimaryTicketActionsViewKt` {
    /**
     * Shows the re-personalization action with its long label, and the integer passed as the key
     * matches the number in the field name.
     */
    internal val `lambda$1868210971`: @Composable () -> Unit = composableLambdaInstance(
        1868210971, false,
        @Composable {
            val previewTicketId: String = ""
            val previewActions = listOf(ActionInfo(TicketCTA.RE_PERSONALIZATION, TextResourceEnum.info_pass_reperso_action_long))
            PrimaryTicketActions(previewTicketId, previewActions, onActionClicked = { _ -> })
        }
    ) as @Composable () -> Unit

    internal val `lambda$884441062`: @Composable () -> Unit = composableLambdaInstance(
        884441062, false,
        @Composable {
            val previewTicketId: String = ""
            val previewActions = listOf(ActionInfo(TicketCTA.FAN_SALE, TextResourceEnum.cta_fansale_long))
            PrimaryTicketActions(previewTicketId, previewActions, onActionClicked = { _ -> })
        }
    ) as @Composable () -> Unit

    /**
     * Renders the same fan-sale list as the lambda above, differing only in its key and in a click
     * handler written with the implicit parameter.
     */
    internal val `lambda$-2087645005`: @Composable () -> Unit = composableLambdaInstance(
        -2087645005, false, @Composable {
            val previewTicketId: String = ""
            val previewActions = listOf(
                ActionInfo(TicketCTA.FAN_SALE, TextResourceEnum.cta_fansale_long)
            )
            PrimaryTicketActions(previewTicketId, previewActions, onActionClicked = {})
        }
    ) as @Composable () -> Unit
}

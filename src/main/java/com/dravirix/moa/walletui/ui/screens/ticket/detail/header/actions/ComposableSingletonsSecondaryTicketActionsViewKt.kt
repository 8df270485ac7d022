/*
 * Holds four composable lambdas in two pairs. Two render SecondaryTicketActionsView with an empty
 * ticket id, a single fan-sale action, a full-width modifier and a no-op click handler. The other
 * two wrap one of those in a Surface. A wrapper reads its inner lambda from this object only when
 * it is composed, after the object has finished initializing, so the order of the field
 * declarations does not matter.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA

// Keyed composable lambdas used by SecondaryTicketActionsView.kt
object `ComposableSingletons$SecondaryTicketActionsViewKt` {
    internal val `lambda$-269214879`: @Composable () -> Unit = composableLambdaInstance(
        -269214879, false, @Composable {
            val ticketId: String = ""
            val previewActions = listOf(ActionInfo(TicketCTA.FAN_SALE, TextResourceEnum.cta_fansale_long))
            val modifier = Modifier.fillMaxWidth()
            SecondaryTicketActionsView(ticketId, previewActions, modifier, {})
        }
    ) as @Composable () -> Unit

    internal val `lambda$428540312`: @Composable () -> Unit = composableLambdaInstance(
        428540312, false, @Composable {
            // Reads a field declared further down, which works because the read happens when the
            // lambda is composed, not while the object is being built.
            Surface(content = `ComposableSingletons$SecondaryTicketActionsViewKt`.`lambda$-247756332`)
        }
    ) as @Composable () -> Unit

    internal val `lambda$-247756332`: @Composable () -> Unit = composableLambdaInstance(
        -247756332, false, @Composable {
            val ticketId: String = ""
            val previewActions = listOf(ActionInfo(TicketCTA.FAN_SALE, TextResourceEnum.cta_fansale_long))
            val modifier = Modifier.fillMaxWidth()
            SecondaryTicketActionsView(ticketId, previewActions, modifier, {})
        }
    ) as @Composable () -> Unit

    /**
     * Wraps the first content lambda, so the two Surface wrappers differ only in which of the two
     * identical content lambdas they show.
     */
    internal val `lambda$407081765`: @Composable () -> Unit = composableLambdaInstance(
        407081765, false, @Composable {
            Surface(content = `ComposableSingletons$SecondaryTicketActionsViewKt`.`lambda$-269214879`)
        }
    ) as @Composable () -> Unit
}

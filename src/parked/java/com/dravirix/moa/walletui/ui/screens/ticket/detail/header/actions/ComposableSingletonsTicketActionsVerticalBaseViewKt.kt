/*
 * Holds a composable that renders TicketActionsVerticalBaseView with a fixed ticket id and the
 * shared action list from PreviewHelper. It also holds the content lambda passed to that view,
 * which takes a LinkProviderData and emits no UI.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.LinkProviderData
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

// Keyed composable lambdas used by TicketActionsVerticalBaseView.kt
object `ComposableSingletons$TicketActionsVerticalBaseViewKt` {
    internal val `lambda$-316674570`: @Composable () -> Unit = composableLambdaInstance(
        -316674570, false, @Composable {
            val ticketId: String = "_web_event_id_"
            TicketActionsVerticalBaseView(
                ticketId,
                PreviewHelper.ticketActionInfoList,
                content = `ComposableSingletons$TicketActionsVerticalBaseViewKt`.`lambda$1024519090`
            )
        }
    ) as @Composable () -> Unit

    /**
     * Ignores its LinkProviderData argument, and it is kept as a field so the lambda above passes
     * the same instance on every composition.
     */
    internal val `lambda$1024519090`: @Composable (LinkProviderData) -> Unit = composableLambdaInstance(
        1024519090, false, @Composable { _: LinkProviderData -> }
    ) as @Composable (LinkProviderData) -> Unit
}

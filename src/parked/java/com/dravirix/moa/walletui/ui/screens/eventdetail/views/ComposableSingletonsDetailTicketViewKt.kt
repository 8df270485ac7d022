/*
 * Renders DetailTicketView once with a ticket that has a pass from PreviewHelper, expanded,
 * initialised and flagged as a preview. The dynamic values give null as the first TicketInfoBasic
 * argument and an action info that starts a transfer with the long assigned-transfer status text.
 * Both callbacks do nothing and no private local image file is supplied.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoBasic
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

// composableLambdaInstance returns an untyped ComposableLambda, hence the cast.
internal object `ComposableSingletons$DetailTicketViewKt` {
    internal val `lambda$_296575679`: @Composable () -> Unit = composableLambdaInstance(-296575679, false) @Composable {
        val ticket = PreviewHelper.getTicketWithPass()
        // LocalAppSizes.current is read when the lambda composes, so the padding follows whichever
        // sizes provider surrounds it.
        val modifier = Modifier
            .padding(LocalAppSizes.current.default)
            // The fully qualified name resolves to DetailTicketView in this same package.
            com.dravirix.moa.walletui.ui.screens.eventdetail.views.DetailTicketView(
                ticket = ticket,
                dynamicValues = TicketInfoBasic(
                    null,
                    ActionInfo(
                        ticketCTA = TicketCTA.TRANSFER_START,
                        status = TextResourceEnum.info_pass_assigned_transfer_action_long,
                    )
                ),
                copyToClipboardLocalized = "213",
                initialized = true,
                onAction = { _, _ -> },
                onCTA = { ticket, cta -> },
                isExpanded = true,
                modifier = modifier,
                imagePrivateLocalFile = null,
                isPreview = true
            )
    } as @Composable () -> Unit
}

/*
 * Holds two composable lambdas kept as single shared instances, so each is built once and then
 * reused. The first builds a fixed hand-back state and renders HandBackTicketScreenContent with
 * it. The second wraps the first inside a Material 3 Surface.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.handback

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.screens.ticket.actions.models.TicketActionStateDescription

/**
 * The casts from composableLambdaInstance to plain composable function types are unchecked, which
 * this suppression silences.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$HandBackTicketScreenKt` {
    // Declared first: the surface lambda below uses it as its content.
    internal val `lambda$245107131`: @Composable () -> Unit =
        composableLambdaInstance(
            245107131,
            false,
            @Composable {
                // All values here are fixed: hand-back intro texts, a check-mark icon, no image,
                // and a visible cancel label.
                val newTicket =
                    TicketActionStateDescription(
                        headlineRes = WalletTextRes.pass_handback_intro_headline,
                        descriptionRes = WalletTextRes.pass_handback_intro_description,
                        imageUrl = null,
                        iconRes = IconResourceEnum.CIRCLE_CHECK_MARK,
                        isCancelLabelEnabled = true,
                        cancelLabelRes = WalletTextRes.button_cancel,
                        confirmLabelRes = WalletTextRes.pass_handback_button,
                    )

                // Both callbacks are empty, so neither screen action does anything in this
                // rendering.
                HandBackTicketScreenContent(
                    newTicket,
                    {},
                    {},
                )
            },
        ) as @Composable () -> Unit

    internal val `lambda$1846651766`: @Composable () -> Unit =
        composableLambdaInstance(
            1846651766,
            false,
            @Composable {
                // Surface supplies the themed background and content color behind the screen
                // content.
                Surface(content = `lambda$245107131`)
            },
        ) as @Composable () -> Unit
}

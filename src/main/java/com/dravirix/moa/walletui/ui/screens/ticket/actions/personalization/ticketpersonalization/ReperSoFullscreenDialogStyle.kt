package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization

import androidx.compose.ui.window.DialogProperties
import com.ramcosta.composedestinations.spec.DestinationStyle

/** The repersonalization's dialog: over the whole screen, inside the system bars. */
object ReperSoFullscreenDialogStyle : DestinationStyle.Dialog() {
    /**
     * Without the platform's default width the dialog may span the full screen width.
     */
    override val properties = DialogProperties(usePlatformDefaultWidth = false)
}

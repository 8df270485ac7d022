package com.dravirix.moa.walletui.ui.screens.ticket.tabs

import android.view.Window
import android.view.WindowManager

/** Leaving the ticket pages gives the window its brightness back and allows screenshots again. */
internal fun onDisposeTicketTabScreen(window: Window, model: TicketTabScreenViewModel) {
    // Both steps run on every leave, whatever the pages had set before.
    model.cancelFullDisplayBrightness(window)
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

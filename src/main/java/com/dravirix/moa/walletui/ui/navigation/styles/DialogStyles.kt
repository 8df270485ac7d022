package com.dravirix.moa.walletui.ui.navigation.styles

import androidx.compose.ui.window.DialogProperties
import com.ramcosta.composedestinations.spec.DestinationStyle

/** A dialog of the platform's default width, as the split view shows dialog screens. */
object DefaultDialogStyle : DestinationStyle.Dialog() {
    override val properties = DialogProperties()
}

/** A dialog over the whole screen that draws behind the system bars. */
object EdgeToEdgeDialogStyle : DestinationStyle.Dialog() {
    /**
     * Without the platform width the dialog can fill the screen. With decorFitsSystemWindows false
     * it draws under the system bars, so the screen has to pad for them itself.
     */
    override val properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
}

/** A dialog over the whole width, inside the system bars, for systems without edge to edge. */
object FullWidthDialogStyle : DestinationStyle.Dialog() {
    /**
     * decorFitsSystemWindows keeps its default, so the system bars stay outside the content.
     */
    override val properties = DialogProperties(usePlatformDefaultWidth = false)
}

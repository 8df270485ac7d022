/*
 * Holds fixed sample renderings of SettingSwitchItem in on, off and disabled-off states, each also
 * wrapped in a Material 3 Surface, which supplies the theme's surface and content colors.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Both callbacks are no-ops, so tapping never changes isChecked and the item stays shown as on.
 */
val normalTextSwitchOn: @Composable () -> Unit = {
    SettingSwitchItem(
        itemTitle = "Normal Text",
        itemDescription = "Ein HTML Text und so weiter und etwas länger oder so <a href=\"https://www.google.com\">",
        isChecked = true,
        toggledChanged = {},
        onInfoClicked = {}
    )
}


/**
 * Calls the bare lambda, so any edit to it carries over to this wrapped copy.
 */
val normalTextSurfaceOn: @Composable () -> Unit = {
    Surface {
        normalTextSwitchOn()
    }
}

val normalTextSwitchOff: @Composable () -> Unit = {
    SettingSwitchItem(
        itemTitle = "Normal Text",
        itemDescription = "Ein HTML Text und so weiter und etwas länger oder so <a href='https://www.google.com'>",
        isChecked = false,
        toggledChanged = {},
        onInfoClicked = {}
    )
}

val normalTextSurfaceOff: @Composable () -> Unit = {
    Surface {
        normalTextSwitchOff()
    }
}

/**
 * Matches the off item but sets isEnabled to false, the only item here that passes it.
 */
val normalTextSwitchOffAlt: @Composable () -> Unit = {
    SettingSwitchItem(
        itemTitle = "Normal Text",
        itemDescription = "Ein HTML Text und so weiter und etwas länger oder so <a href='https://www.google.com'>",
        isChecked = false,
        toggledChanged = { },
        isEnabled = false,
        onInfoClicked = {}
    )
}

val normalTextSurfaceOffAlt: @Composable () -> Unit = {
    Surface {
        normalTextSwitchOffAlt()
    }
}

package com.dravirix.moa.walletui.ui.common.displaybrightness

import android.view.Window
import android.view.WindowManager

/**
 * Raises a window to full brightness while a ticket's code is shown, and gives the brightness
 * back to the system afterwards.
 */
class DisplayBrightnessController {

    /**
     * This tracks only what this controller set, not the window's current brightness.
     */
    private var isFullBrightness = false

    /**
     * Turns full brightness on; when it is on already, turns it off only if [turnOffWhenActive].
     */
    fun toggleFullDisplayBrightness(window: Window, turnOffWhenActive: Boolean) {
        if (!isFullBrightness) {
            setBrightness(window, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)
            isFullBrightness = true
        } else if (turnOffWhenActive) {
            cancelFullDisplayBrightness(window)
        }
    }

    fun cancelFullDisplayBrightness(window: Window) {
        // OVERRIDE_NONE hands brightness back to the user's system setting.
        setBrightness(window, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        isFullBrightness = false
    }

    private fun setBrightness(window: Window, brightness: Float) {
        // The attributes are assigned back so the window applies the change; editing the field
        // alone does not update it.
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }
}

package com.dravirix.moa.walletui.ui.utils

import android.view.Window
import android.view.WindowManager

/** Keeps the window's content, such as a ticket's code, out of screenshots and recordings. */
fun enableScreenshotProtection(window: Window) = window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

package com.dravirix.moa.walletui.ui.utils

/** The wallet screens log through the app's log. */
typealias Log = de.dravirix.app.utils.Log

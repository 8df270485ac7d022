package com.dravirix.moa.walletui.ui.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens [url] in a browser tab in the wallet's colours, through [activityResult] so the screen
 * learns when the user is back; [onUrlCallFailed] when there is no browser.
 */
fun Activity.openUrlInCustomTab(
    url: String,
    titleColorScheme: Int,
    backgroundColorScheme: Int,
    closeIconResourceId: Int,
    onUrlCallFailed: () -> Unit,
    activityResult: ActivityResultLauncher<Intent>,
) {
    val tab = CustomTabsIntent.Builder()
        .setToolbarColor(backgroundColorScheme)
        .setSecondaryToolbarColor(titleColorScheme)
        .apply { BitmapFactory.decodeResource(resources, closeIconResourceId)?.let { setCloseButtonIcon(it) } }
        .build()
    try {
        activityResult.launch(tab.intent.setData(Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        onUrlCallFailed()
    }
}

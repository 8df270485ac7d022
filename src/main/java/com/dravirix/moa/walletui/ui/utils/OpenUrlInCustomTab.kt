package com.dravirix.moa.walletui.ui.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens [urlString] in a custom tab of the browser, with [noBrowserIconRes] as its close icon;
 * through [resultLauncher] when the caller wants to know when the tab is closed. Without a
 * browser, [onNoBrowserAvailable] runs instead; without a url, nothing opens.
 */
fun Activity.openUrlInCustomTab(
    urlString: String?,
    @DrawableRes noBrowserIconRes: Int,
    onNoBrowserAvailable: () -> Unit,
    resultLauncher: ActivityResultLauncher<Intent>? = null,
) {
    if (urlString.isNullOrBlank()) return
    val builder = CustomTabsIntent.Builder()
    BitmapFactory.decodeResource(resources, noBrowserIconRes)?.let { builder.setCloseButtonIcon(it) }
    val intent = builder.build().intent.setData(Uri.parse(urlString))
    if (intent.resolveActivity(packageManager) == null) {
        onNoBrowserAvailable()
        return
    }
    try {
        resultLauncher?.launch(intent) ?: startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        onNoBrowserAvailable()
    }
}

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

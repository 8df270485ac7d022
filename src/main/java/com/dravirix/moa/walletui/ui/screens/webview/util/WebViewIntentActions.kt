package com.dravirix.moa.walletui.ui.screens.webview.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.activities.BasketWebViewComposeActivity
import com.dravirix.moa.walletui.ui.utils.Log

/**
 * A web page's phone, mail and PDF links, handed to the apps that open them; the shop's basket
 * page, opened in the wallet's basket activity.
 */
object WebViewIntentActions {
    fun getBasketWebViewIntent(context: Context, url: String, title: String): Intent =
        Intent(context, BasketWebViewComposeActivity::class.java)
            .putExtra(WebViewConstants.INTENT_WEB_URL, url)
            .putExtra(WebViewConstants.INTENT_TITLE, title)

    /**
     * [phone] is parsed unchanged, unlike mail, which gets mailto: added, so it must already carry
     * its scheme.
     */
    fun startPhoneAction(activity: Activity, phone: String) = start(activity, Intent(Intent.ACTION_DIAL, Uri.parse(phone)))

    fun startMailToAction(activity: Activity, mail: String) =
        start(activity, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail")))

    fun startPdfAction(activity: Activity, pdf: String) =
        start(activity, Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(pdf), "application/pdf"))

    /**
     * When no app takes the intent, this only writes a log entry and shows the user nothing.
     */
    private fun start(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("WebViewIntentActions", "no app for $intent")
        }
    }
}

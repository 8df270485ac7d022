package com.dravirix.moa.walletui.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser, in a new task when [newTask]; without a url nothing opens. */
fun openBrowserWithUrl(context: Context, url: String?, newTask: Boolean) {
    url ?: return
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

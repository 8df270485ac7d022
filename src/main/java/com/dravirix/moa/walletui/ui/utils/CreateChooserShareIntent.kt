package com.dravirix.moa.walletui.ui.utils

import android.content.Intent

/**
 * The system's share sheet for a text with a link; null when there is nothing to share.
 */
fun createChooserShareIntent(title: String, description: String, link: String): Intent? {
    // Blank parts are dropped, so a blank description with link "x" gives just "x" and no empty
    // line.
    val text = listOf(description, link).filter { it.isNotBlank() }.joinToString("\n")
    if (text.isEmpty()) return null
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, text)
    return Intent.createChooser(send, title)
}

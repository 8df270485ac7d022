package com.dravirix.moa.android.core.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/** The TextView text alignment for a Compose [TextAlign]; justify has none and starts. */
fun convertToTextViewTextAlign(textAlign: TextAlign): Int = when (textAlign) {
    TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
    // Right maps to the text end, so in a right-to-left layout it aligns left.
    TextAlign.End, TextAlign.Right -> View.TEXT_ALIGNMENT_TEXT_END
    else -> View.TEXT_ALIGNMENT_TEXT_START
}

/** Parses "#RRGGBB" or "#AARRGGBB". */
fun Color.Companion.fromHex(hex: String): Color = Color(android.graphics.Color.parseColor(hex))

/** The activity behind this context, unwrapping context wrappers; null outside an activity. */
fun Context.getActivity(): Activity? {
    var context = this
    // Follows baseContext until it finds an Activity; a context that is not a wrapper ends the
    // walk with null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

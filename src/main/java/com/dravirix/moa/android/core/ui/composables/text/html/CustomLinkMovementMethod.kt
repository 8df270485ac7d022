/*
 * Routes taps on URL spans in a TextView to a callback; every other touch keeps the standard link
 * movement handling.
 */
package com.dravirix.moa.android.core.ui.composables.text.html

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** Hands a tapped link's URL to [onLinkClicked] instead of letting the system open it. */
class CustomLinkMovementMethod(private val onLinkClicked: (String) -> Unit) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            // Maps the touch to text coordinates by subtracting padding and adding scroll, then
            // finds the line and the character offset.
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            // Takes the first URL span at that offset; returning true keeps the superclass from
            // also opening the link.
            buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()?.let {
                onLinkClicked(it.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}

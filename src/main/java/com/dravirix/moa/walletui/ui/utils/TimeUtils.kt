package com.dravirix.moa.walletui.ui.utils

import java.text.DateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /** The date (and with [showTime] the time) of the UTC seconds [startTimeUtcSec] on this device, in [locale]. */
    fun formatLocalDateTime(startTimeUtcSec: Long, locale: Locale, showTime: Boolean): String {
        val format = if (showTime) {
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale)
        } else {
            DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        }
        return format.format(Date(startTimeUtcSec * 1000))
    }
}

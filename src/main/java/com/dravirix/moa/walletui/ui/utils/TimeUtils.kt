package com.dravirix.moa.walletui.ui.utils

import java.text.DateFormat
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

/** Dates of the wallet's screens in the user's language. */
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

    /**
     * [dateTime] as a date in [timeZone] (the device's when null), long with the weekday unless
     * [useShortDate], with the time when [useTime]; null without a date.
     */
    fun formatLocalDateTime(
        dateTime: Instant?,
        timeZone: TimeZone?,
        locale: Locale,
        useTime: Boolean,
        useShortDate: Boolean = false,
    ): String? {
        val local = dateTime?.toLocalDateTime(timeZone ?: TimeZone.currentSystemDefault()) ?: return null
        val pattern = (if (useShortDate) "dd.MM.yyyy" else "EEE, dd.MM.yyyy") + if (useTime) " | HH:mm" else ""
        return DateTimeFormatter.ofPattern(pattern, locale).format(local.toJavaLocalDateTime())
    }
}

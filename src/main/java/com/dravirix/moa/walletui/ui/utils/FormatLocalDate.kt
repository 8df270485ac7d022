package com.dravirix.moa.walletui.ui.utils

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import java.util.Locale

/** The event's start date in its own time zone, short ("12.03.2026") or long with the weekday. */
fun LiveEvent.formatLocalDate(locale: Locale, useShortDateFormat: Boolean): String? =
    TimeUtils.formatLocalDateTime(startDate, timeZone, locale, useTime = false, useShortDate = useShortDateFormat)

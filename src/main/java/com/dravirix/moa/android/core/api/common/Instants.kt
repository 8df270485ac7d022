package com.dravirix.moa.android.core.api.common

import java.util.Locale
import kotlin.time.Instant

/**
 * The start of the given month, midnight UTC on its first day.
 */
fun Instant.Companion.of(year: Int, month: Int): Instant =
    Instant.parse("%04d-%02d-01T00:00:00Z".format(Locale.ROOT, year, month))

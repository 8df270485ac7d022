/*
 * Supplies a LoggingService to composables. In inspection mode it returns a remembered logger
 * whose methods do nothing; otherwise it resolves the service through Koin, so the preview path
 * never calls koinInject.
 */
package com.dravirix.moa.walletui.ui.common.logging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.dravirix.moa.core.api.logging.LoggingService
import com.dravirix.moa.core.api.logging.ScreenIdentifier
import org.koin.compose.koinInject

@Composable
@Stable
fun rememberLoggingService(): LoggingService {
    return if (LocalInspectionMode.current) {
        // remember keeps one no-op instance across recompositions, so callers get the same object
        // each time rather than a new one.
        remember {
            previewLogger()
        }
    } else {
        koinInject()
    }
}

/**
 * Each call builds a fresh anonymous object; every override ignores its arguments and returns
 * without side effects.
 */
private fun previewLogger(): LoggingService {
    return object : LoggingService {
        override fun logMessage(text: String) {
            // do nothing
        }

        override fun setUserId(userId: String) {
            // do nothing
        }

        override fun logScreen(identifier: ScreenIdentifier) {
            // do nothing
        }

        override fun logClick(text: String) {
            // do nothing
        }

        override fun logExceptionMapping(source: String, msg: String, throwable: Throwable?) {
            // do nothing
        }
    }
}

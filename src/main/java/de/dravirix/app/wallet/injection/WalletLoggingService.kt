package de.dravirix.app.wallet.injection

import com.dravirix.moa.core.api.logging.LoggingService
import com.dravirix.moa.core.api.logging.ScreenIdentifier
import de.dravirix.app.utils.Log

/**
 * The wallet's crash and usage log. The app has no crash reporting service; like its tracking, the
 * log is written to the device's log (tag `WalletLog`).
 */
class WalletLoggingService : LoggingService {
    /**
     * Plain messages go to the debug level. Only exception mappings are logged as errors.
     */
    override fun logMessage(text: String) = Log.d(TAG, text)

    override fun setUserId(userId: String) = Log.d(TAG, "user $userId")

    override fun logScreen(identifier: ScreenIdentifier) = Log.d(TAG, "screen ${identifier.screenName}")

    override fun logClick(text: String) = Log.d(TAG, "click $text")

    /**
     * throwable may be null and is passed on as is.
     */
    override fun logExceptionMapping(source: String, msg: String, throwable: Throwable?) = Log.e(TAG, "$source: $msg", throwable)

    private companion object {
        // All entries share this one tag, so a filter on WalletLog shows the whole wallet log.
        const val TAG = "WalletLog"
    }
}

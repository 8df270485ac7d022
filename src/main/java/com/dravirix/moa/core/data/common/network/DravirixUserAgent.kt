/*
 * Builds the string anew on each call from the app version and the device's Android release and
 * model, read from Build.
 */
package com.dravirix.moa.core.data.common.network

import android.os.Build
import com.dravirix.moa.core.data.public_.AppVersionInfoProvider

/**
 * "Dravirix/<app version> (Android <release>; <model>)".
 */
class DravirixUserAgent(private val appVersionInfoProvider: AppVersionInfoProvider) : UserAgentProvider {
    override fun provideUserAgent(): String =
        "Dravirix/${appVersionInfoProvider.appVersion()} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}

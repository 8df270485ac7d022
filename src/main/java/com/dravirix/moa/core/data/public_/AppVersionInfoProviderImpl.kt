package com.dravirix.moa.core.data.public_

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The version name of the app's package; empty when the package has none.
 */
class AppVersionInfoProviderImpl : AppVersionInfoProvider, KoinComponent {
    override fun appVersion(): String {
        // The Context is resolved from Koin on every call, not at construction.
        val context: Context = get()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
}

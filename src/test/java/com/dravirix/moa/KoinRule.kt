package com.dravirix.moa

import androidx.test.core.app.ApplicationProvider
import com.dravirix.moa.addon.data.repositoryAddonModule
import com.dravirix.moa.addon.injection.serviceAddonModule
import com.dravirix.moa.core.data.commonCoreModule
import com.dravirix.moa.core.data.otherComponentsModule
import com.dravirix.moa.core.data.repositoryCoreModule
import org.junit.rules.ExternalResource
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Starts Koin with the SDK modules as the app does, and stops it after the test.
 */
class KoinRule : ExternalResource() {
    override fun before() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(commonCoreModule, repositoryCoreModule, otherComponentsModule, repositoryAddonModule, serviceAddonModule)
        }
    }

    override fun after() {
        stopKoin()
    }
}

package de.dravirix.app

import android.app.Application
import android.content.Context
import com.dravirix.moa.addon.data.repositoryAddonModule
import com.dravirix.moa.addon.injection.serviceAddonModule
import com.dravirix.moa.core.data.commonCoreModule
import com.dravirix.moa.core.data.otherComponentsModule
import com.dravirix.moa.core.data.repositoryCoreModule
import com.facebook.FacebookSdk
import de.dravirix.app.dagger.ApplicationModule
import de.dravirix.app.dagger.DaggerApplicationComponent
import de.dravirix.app.dagger.Injector
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: creates the Dagger component, starts the Facebook SDK (with the settings of the
 * manifest) and starts Koin with the app's modules.
 */
class DravirixApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Companion.applicationContext = this
        Injector.applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        FacebookSdk.sdkInitialize(this)
        startKoin {
            androidContext(this@DravirixApplication)
            modules(commonCoreModule, repositoryCoreModule, otherComponentsModule, repositoryAddonModule, serviceAddonModule)
        }
    }

    /** Only emulated processes end here; Koin is stopped so that a new start can begin again. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        /** The application, for code that has no context of its own (a static field in Java). */
        lateinit var applicationContext: Context
    }
}

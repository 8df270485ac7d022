package com.dravirix.moa.addon.data.common.injection

import com.dravirix.moa.addon.domain.translation.TranslatorDataRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The add-on repositories from the running Koin, for parts built outside a Koin definition.
 */
object AddonSDKDataFactory : KoinComponent {
    /**
     * Needs Koin started with a definition for the repository; otherwise get() throws.
     */
    fun translatorDataRepository(): TranslatorDataRepository = get()
}

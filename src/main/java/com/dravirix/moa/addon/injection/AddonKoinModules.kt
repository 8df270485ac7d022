/*
 * Registers the translation and tracking services as Koin singletons, each built on first request
 * from repositories taken from the addon and core data factories.
 */
package com.dravirix.moa.addon.injection

import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.addon.api.translation.TranslatorService
import com.dravirix.moa.addon.data.common.injection.AddonSDKDataFactory
import com.dravirix.moa.addon.domain.tracking.TrackingServiceImpl
import com.dravirix.moa.addon.domain.translation.TranslatorServiceImpl
import com.dravirix.moa.core.data.common.injection.CoreSDKDataFactory
import org.koin.dsl.module

val serviceAddonModule = module {
    // Being a single, the loaded language and map are shared by every caller.
    single<TranslatorService> { TranslatorServiceImpl(translatorDataRepository = AddonSDKDataFactory.translatorDataRepository()) }
    single<TrackingService> { TrackingServiceImpl(sdkConfigRepository = CoreSDKDataFactory.sdkConfigRepository(), permissionRepository = CoreSDKDataFactory.permissionRepository()) }
}

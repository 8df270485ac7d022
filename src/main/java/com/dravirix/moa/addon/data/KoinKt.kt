/*
 * Registers the translation data layer in a Koin module: requesting the repository builds a new
 * repository, and its remote API and file system provider are resolved from this same module. Each
 * binding is a factory, so every resolution creates fresh instances and none are shared between
 * callers.
 */
package com.dravirix.moa.addon.data

import co.touchlab.kermit.Logger

import com.dravirix.moa.addon.data.translation.FileSystemProvider
import com.dravirix.moa.addon.data.translation.FileSystemProviderImpl
import com.dravirix.moa.addon.data.translation.TranslationsRemoteApi
import com.dravirix.moa.addon.data.translation.TranslationsRemoteApiImpl
import com.dravirix.moa.addon.data.translation.TranslatorDataRepositoryImpl
import com.dravirix.moa.addon.domain.translation.TranslatorDataRepository
import com.dravirix.moa.core.data.common.injection.CoreSDKDataFactory
import com.dravirix.moa.core.data.common.network.api.KtorApiImpl

val repositoryAddonModule =
    org.koin.dsl.module {

        factory<TranslatorDataRepository> {
            TranslatorDataRepositoryImpl(
                get(),
                get<FileSystemProvider>()
            )
        }

        factory<TranslationsRemoteApi> {
            // The HTTP client is built inline from the core SDK factory's config and network
            // repositories, with a logger tagged by the API class's simple name, or an empty tag
            // if that name is null.
            TranslationsRemoteApiImpl(
                KtorApiImpl(
                    repository = CoreSDKDataFactory.sdkConfigRepository(),
                    logger = Logger.withTag(TranslationsRemoteApiImpl::class.simpleName.orEmpty()),
                    networkRepository = CoreSDKDataFactory.networkRepository()
                )
            )
        }

        factory<FileSystemProvider> {
            FileSystemProviderImpl()
        }
    }

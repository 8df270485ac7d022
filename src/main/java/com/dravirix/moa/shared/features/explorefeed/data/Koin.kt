/*
 * Registers the two explore feed services and the tracker as factories, so each injection builds a
 * new instance. Each service receives a KtorApi resolved with its own name as a parameter, and the
 * feed service also receives the SDK config repository.
 */
package com.dravirix.moa.shared.features.explorefeed.data

import com.dravirix.moa.shared.features.explorefeed.api.experience.ExperienceService
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.ExploreFeedService
import com.dravirix.moa.shared.features.explorefeed.api.tracking.ExploreFeedTracker
import com.dravirix.moa.shared.features.explorefeed.data.experience.ExperienceServiceImpl
import com.dravirix.moa.shared.features.explorefeed.data.explorefeed.ExploreFeedServiceImpl
import com.dravirix.moa.shared.features.explorefeed.data.shared.tracking.ExploreFeedTrackerImpl
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * The explore feed's services over the core SDK's KtorApi, and its tracker.
 */
val exploreFeedSharedModule = module {
    // The string "ExploreFeedService" goes to the KtorApi definition as a parameter.
    factory<ExploreFeedService> { ExploreFeedServiceImpl(get { parametersOf("ExploreFeedService") }, get()) }
    factory<ExperienceService> { ExperienceServiceImpl(get { parametersOf("ExperienceService") }) }
    // Both tracker dependencies are resolved by type from the graph.
    factory<ExploreFeedTracker> { ExploreFeedTrackerImpl(get(), get()) }
}

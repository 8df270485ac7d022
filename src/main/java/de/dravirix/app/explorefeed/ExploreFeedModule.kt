/*
 * Koin definitions for the explore feed tab: a basket count use case backed by the application
 * component, and four view models whose constructor parameters Koin resolves from its own graph.
 */
package de.dravirix.app.explorefeed

import com.dravirix.moa.android.features.explorefeed.domain.GetBasketCountUseCase
import com.dravirix.moa.android.features.explorefeed.ui.screens.ExploreFeedSharedViewModel
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.ExploreFeedViewModel
import com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage.ListingPageViewModel
import de.dravirix.app.dagger.Injector
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The explore feed tab's view models; the basket count is the one the shop's cookie reports.
 */
val exploreFeedModule = module {
    // Each request creates a new use case. The lambda reads the cookie service only when invoked,
    // so Injector must be set by then.
    factory { GetBasketCountUseCase { Injector.applicationComponent.cookieService().basketCount } }
    viewModelOf(::ExploreFeedViewModel)
    viewModelOf(::ListingPageViewModel)
    viewModelOf(::ExploreFeedSharedViewModel)
    viewModelOf(::ExploreFeedNavFragmentViewModel)
}

package com.dravirix.moa.android.features.explorefeed.ui.checkout

/** What the feed's basket button shows: the number of tickets in the basket. */
data class ExploreFeedCheckoutState(val basketCount: Int = 0)

package com.dravirix.moa.shared.features.explorefeed.api.tracking

/** The calls to action an item card offers. */
enum class ExploreFeedCallToActionType { LIKE, BOOKMARK }

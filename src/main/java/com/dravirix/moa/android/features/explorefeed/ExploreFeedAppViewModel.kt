package com.dravirix.moa.android.features.explorefeed

import androidx.lifecycle.ViewModel

/**
 * The view model the app's explore feed tab builds on.
 */
open class ExploreFeedAppViewModel : ViewModel()

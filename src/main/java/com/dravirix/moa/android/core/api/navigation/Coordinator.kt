package com.dravirix.moa.android.core.api.navigation

/**
 * The app's navigation, which the features ask to go somewhere.
 */
interface Coordinator {
    /**
     * A suspend call, so features navigate from within a coroutine.
     */
    suspend fun navigate(navigationEvent: NavigationEvent)
}

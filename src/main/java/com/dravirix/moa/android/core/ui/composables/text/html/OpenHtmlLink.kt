package com.dravirix.moa.android.core.ui.composables.text.html

import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.api.navigation.NavigationEvent

/** Opens a link of an HTML text through the app's navigation; previews have none. */
suspend fun openHtmlLink(coordinator: Coordinator?, uri: String) {
    // Without a coordinator, the tap does nothing.
    coordinator?.navigate(NavigationEvent.InternalLink(uri))
}

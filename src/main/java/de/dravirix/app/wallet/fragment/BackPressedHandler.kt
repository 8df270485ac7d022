package de.dravirix.app.wallet.fragment

/**
 * The back press of the wallet tab when its detail pane shows alone: after the detail's graph is
 * reset, the panes go back to the list (the pane navigator's back is a suspending call).
 */
suspend fun registerBackPressedHandlerCoroutine(fragment: WalletNavFragment) {
    // Suspends until the navigator has moved back, so it must be called from a coroutine.
    fragment.threePaneScaffoldNavigator.navigateBack()
}

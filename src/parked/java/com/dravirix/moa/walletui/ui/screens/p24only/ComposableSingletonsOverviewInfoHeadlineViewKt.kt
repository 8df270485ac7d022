/*
 * Holds six composable lambdas in one object as shared instances. Three draw
 * OverviewInfoHeadlineView for a fixed tab, and each of the other three passes one of those as the
 * content of a Material Surface, so that view is drawn on the surface.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.screens.overview.MainTabIdentifier

internal object `ComposableSingletons$OverviewInfoHeadlineViewKt` {

    internal val `lambda$-925732321`: @Composable () -> Unit = {
        OverviewInfoHeadlineView(MainTabIdentifier.FUTURE)
    }

    internal val `lambda$1721176803`: @Composable () -> Unit = {
        Surface(content = `lambda$-925732321`)
    }

    internal val `lambda$682187980`: @Composable () -> Unit = {
        OverviewInfoHeadlineView(MainTabIdentifier.FUTURE)
    }

    internal val `lambda$-616655224`: @Composable () -> Unit = {
        Surface(content = `lambda$682187980`)
    }

    /**
     * Only this pair uses MainTabIdentifier.PAST; the two pairs above both use FUTURE.
     */
    internal val `lambda$723444142`: @Composable () -> Unit = {
        OverviewInfoHeadlineView(MainTabIdentifier.PAST)
    }

    internal val `lambda$542958450`: @Composable () -> Unit = {
        Surface(content = `lambda$723444142`)
    }
}

/*
 * Holds two composable lambdas that render ServiceNewsView for a RELOCATED service news entry with
 * empty default news text. Both fill the available width and ignore clicks. The two bodies are
 * identical.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.dravirix.moa.wallet.api.liveevent.models.catalog.ServiceNews
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ShowServiceNews

// composableLambdaInstance returns an untyped ComposableLambda, hence the casts.
internal object `ComposableSingletons$ServiceNewsViewKt` {
    /**
     * The ServiceNews value is not wrapped in remember, so a new one is built on every
     * composition.
     */
    internal val `lambda$541708828`: @Composable () -> Unit = composableLambdaInstance(541708828, false) @Composable {
        val serviceEntryModifier = Modifier
            .fillMaxWidth()
            ServiceNewsView(
                serviceNews = ServiceNews(
                    showServiceNews = ShowServiceNews.RELOCATED,
                    defaultNews = "",
                ),
                serviceNewsOnClick = {},
                modifier = serviceEntryModifier
            )
    } as @Composable () -> Unit

    /**
     * Same arguments as the lambda above, stored as a separate instance.
     */
    internal val `lambda$1192990927`: @Composable () -> Unit = composableLambdaInstance(1192990927, false) @Composable {
        val serviceEntryModifier = Modifier
            .fillMaxWidth()
            ServiceNewsView(
                serviceNews = ServiceNews(
                    showServiceNews = ShowServiceNews.RELOCATED,
                    defaultNews = "",
                ),
                serviceNewsOnClick = {},
                modifier = serviceEntryModifier
            )
    } as @Composable () -> Unit
}

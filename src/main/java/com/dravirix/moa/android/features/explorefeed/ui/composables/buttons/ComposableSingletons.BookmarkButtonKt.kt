/*
 * Holds two composable lambdas, each built once when the object is first used, that draw
 * BookmarkButton unbookmarked with an empty click handler and the fixed "Bookmark" description;
 * the cast exposes each as a plain @Composable () -> Unit.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

@Suppress("ClassName")
internal object ComposableSingletonsBookmarkButtonKt {
    @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
    internal val `lambda$405308338` = composableLambdaInstance(
        key = 405308338,
        tracked = false,
    ) @Composable {
        BookmarkButton(
            onBookmarkClick = {},
            modifier = Modifier,
            contentDescription = "Bookmark",
            isBookmarked = false,
        )
    } as @Composable () -> Unit

    @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
    internal val `lambda$1086619069` = composableLambdaInstance(
        key = 1086619069,
        tracked = false,
    ) @Composable {
        // Same call and arguments as the lambda above; only the key differs, so the two stay
        // distinct instances.
        BookmarkButton(
            onBookmarkClick = {},
            modifier = Modifier,
            contentDescription = "Bookmark",
            isBookmarked = false,
        )
    } as @Composable () -> Unit
}

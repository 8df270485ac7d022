/*
 * Defines three composable lambdas that preview Portrait2RowsSwiperSGrid with placeholder grid
 * items, the LIGHT layout type and callbacks that do nothing. The first lays down a Surface
 * colored with the secondary page background and uses the second lambda as that Surface's content,
 * while the third draws the grid by itself. The integer given to composableLambdaInstance in each
 * is the key the Compose runtime uses for that lambda.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.grids

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType

internal object ComposableSingletonsPortrait2RowsSwiperSGridKt {
  // Grid preview on the secondary page background
  internal val `lambda$_791269940`: @Composable () -> Unit =
      composableLambdaInstance(-791269940, false) @Composable {
        // Color and content are both resolved when the block composes. By then the content
        // property is already initialized, even though it is declared further down.
        Surface(color = localColors.current.page.background.secondary, content = `lambda$_741018969`)
      } as @Composable () -> Unit

  internal val `lambda$_741018969`: @Composable () -> Unit =
      composableLambdaInstance(-741018969, false) @Composable {
        Portrait2RowsSwiperSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
        )
      } as @Composable () -> Unit

  internal val `lambda$1184364063`: @Composable () -> Unit =
      composableLambdaInstance(1184364063, false) @Composable {
        Portrait2RowsSwiperSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
        )
      } as @Composable () -> Unit
}

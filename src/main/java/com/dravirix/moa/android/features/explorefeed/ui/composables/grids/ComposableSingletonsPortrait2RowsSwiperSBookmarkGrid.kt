/*
 * Keeps three composable lambdas that preview Portrait2RowsSwiperSBookmarkGrid with placeholder
 * items and callbacks that ignore their input, all using the LIGHT layout type. The first wraps
 * the grid in a Surface colored with the secondary page background and reaches the grid through
 * the second lambda. The third draws the grid with no background.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.grids

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType

internal object ComposableSingletonsPortrait2RowsSwiperSBookmarkGridKt {
  // Grid preview on the secondary page background
  internal val `lambda$683387936`: @Composable () -> Unit =
      composableLambdaInstance(683387936, false) @Composable {
        // The content lambda is read when this block executes, after object initialization has
        // completed, so declaring it below this property still yields a non-null value.
        Surface(color = localColors.current.page.background.secondary, content = `lambda$2130926331`)
      } as @Composable () -> Unit

  internal val `lambda$2130926331`: @Composable () -> Unit =
      composableLambdaInstance(2130926331, false) @Composable {
        // Both the item click and the bookmark click callbacks accept two arguments and discard
        // them.
        Portrait2RowsSwiperSBookmarkGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            onBookmarkClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
        )
      } as @Composable () -> Unit

  internal val `lambda$_1463914657`: @Composable () -> Unit =
      composableLambdaInstance(-1463914657, false) @Composable {
        Portrait2RowsSwiperSBookmarkGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            onBookmarkClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
        )
      } as @Composable () -> Unit
}

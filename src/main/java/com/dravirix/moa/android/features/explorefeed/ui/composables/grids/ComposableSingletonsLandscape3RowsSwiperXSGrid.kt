/*
 * Provides three stored composable lambdas that preview Landscape3RowsSwiperXSGrid with
 * placeholder items and callbacks that do nothing. The first paints the secondary page background
 * through a Surface and nests the second lambda as its content. The other two call the grid
 * directly, both with the PETROLBLUE layout type.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.grids

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType

internal object ComposableSingletonsLandscape3RowsSwiperXSGridKt {
  // Grid preview on the secondary page background
  internal val `lambda$_127631654`: @Composable () -> Unit =
      composableLambdaInstance(-127631654, false) @Composable {
        // The color is read from localColors.current each time this block composes. The nested
        // lambda is fetched at that point too, not when the object is set up.
        Surface(color = localColors.current.page.background.secondary, content = `lambda$577723957`)
      } as @Composable () -> Unit

  internal val `lambda$577723957`: @Composable () -> Unit =
      composableLambdaInstance(577723957, false) @Composable {
        // Item clicks take two arguments and are ignored here.
        Landscape3RowsSwiperXSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.PETROLBLUE,
        )
      } as @Composable () -> Unit

  internal val `lambda$_576215873`: @Composable () -> Unit =
      composableLambdaInstance(-576215873, false) @Composable {
        Landscape3RowsSwiperXSGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.PETROLBLUE,
        )
      } as @Composable () -> Unit
}

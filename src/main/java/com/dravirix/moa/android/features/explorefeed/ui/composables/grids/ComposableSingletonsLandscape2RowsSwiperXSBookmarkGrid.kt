/*
 * Holds three ready-made composable lambdas that render Landscape2RowsSwiperXSBookmarkGrid with
 * placeholder items and callbacks that do nothing. One wraps the grid in a themed Surface, and two
 * draw it with no background. The Surface lambda shows the LIGHT grid by delegating to a sibling
 * property, while the third shows the PETROLBLUE layout type. Each lambda is created once, when
 * the singleton object initializes, and the same instance is reused on every access.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.grids

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType

internal object ComposableSingletonsLandscape2RowsSwiperXSBookmarkGridKt {
  // Light grid preview on the secondary page background
  internal val `lambda$_1778383120`: @Composable () -> Unit =
      composableLambdaInstance(-1778383120, false) @Composable {
        // The sibling property is read only when this block runs, after the object has finished
        // initializing, so declaring it further down still gives a non-null content value.
        Surface(color = localColors.current.page.background.secondary, content = `lambda$281989195`)
      } as @Composable () -> Unit

  internal val `lambda$281989195`: @Composable () -> Unit =
      composableLambdaInstance(281989195, false) @Composable {
        Landscape2RowsSwiperXSBookmarkGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            onBookmarkClick = {},
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
        )
      } as @Composable () -> Unit

  internal val `lambda$736532447`: @Composable () -> Unit =
      composableLambdaInstance(736532447, false) @Composable {
        Landscape2RowsSwiperXSBookmarkGrid(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            onBookmarkClick = {},
            swimGroupType = ExploreFeedSwimGroupLayoutType.PETROLBLUE,
        )
      } as @Composable () -> Unit
}

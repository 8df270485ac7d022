/*
 * Supplies three composable lambdas that preview Portrait1RowSwiperMRow using placeholder items
 * and empty callbacks, all with the LIGHT layout type. One lambda sets up a Surface in the
 * secondary page background and passes a second lambda as its content, while the third renders the
 * row alone. Each lambda is created once as a property of the singleton object, and the same
 * instance is returned every time.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.grids

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType

internal object ComposableSingletonsPortrait1RowSwiperMRowKt {
  // Row preview on the secondary page background
  internal val `lambda$_1240488996`: @Composable () -> Unit =
      composableLambdaInstance(-1240488996, false) @Composable {
        Surface(color = localColors.current.page.background.secondary, content = `lambda$651234871`)
      } as @Composable () -> Unit

  internal val `lambda$651234871`: @Composable () -> Unit =
      composableLambdaInstance(651234871, false) @Composable {
        // Placeholder items come from provideDummyItemsForGrid on every composition of this block
        // rather than being stored in the object.
        Portrait1RowSwiperMRow(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
        )
      } as @Composable () -> Unit

  internal val `lambda$2101028383`: @Composable () -> Unit =
      composableLambdaInstance(2101028383, false) @Composable {
        Portrait1RowSwiperMRow(
            items = ExploreFeedPreviewDataProvider.provideDummyItemsForGrid(),
            onSwimlaneAppear = {},
            onItemClick = { _, _ -> },
            swimGroupType = ExploreFeedSwimGroupLayoutType.LIGHT,
        )
      } as @Composable () -> Unit
}

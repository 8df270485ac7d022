/*
 * Helpers for the explore feed. They scale and round Dp values, truncate ratings to one decimal,
 * map each feed item type to a navigation event, report lazy list, grid or single items that come
 * into view, read the status bar height, and wrap text resource keys as translatables. The list
 * and grid trackers combine two inputs: `onGloballyPositioned` writes the container's window
 * bounds and top-left corner into remembered state, and a `LaunchedEffect` collects `snapshotFlow`
 * emissions of visible items and checks them against that state. `animateStatusBarInset` builds on
 * `rememberStatusBarHeightDp`, which starts from a resource value and refreshes it from window
 * insets.
 */
package com.dravirix.moa.android.features.explorefeed.util

import android.content.res.Resources
import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.navigation.NavigationEvent
import com.dravirix.moa.android.features.explorefeed.l10n.TextRes
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedArtistItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignTargetDeepLink
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignTargetExternal
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignTargetNewsPage
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignTargetPromo
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignTargetSeasonal
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCityItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedEventItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedEventSeriesItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedMOAEventPromoTarget
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedMOAEventSeriesPromoOnlyTarget
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedMOAEventSeriesPromoTarget
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedMOAEventSeriesTarget
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedMOAEventTarget
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedMessageItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedVenueItem
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Wraps each list element in a [StableKeyItem].
 */
fun <T> List<T>.withStableKeys(): List<StableKeyItem<T>> {
    // The result has the same size and order as the receiver, and an empty list gives an empty
    // list.
    return map { item ->
        StableKeyItem(item)
    }
}

/**
 * Multiplies, then rounds to the nearest whole dp; for example 10.dp at scale 1.25 gives 12.5,
 * which rounds to 13.dp. A NaN scale makes `roundToInt` throw.
 */
fun scaledDp(base: Dp, scale: Float): Dp {
    return Dp((base.value * scale).roundToInt().toFloat())
}

/**
 * The extension would compile to the same JVM signature as the top-level `scaledDp`, so it gets a
 * separate JVM name; Kotlin callers still call it `scaledDp`.
 */
@JvmName("scaledDpOf")
fun Dp.scaledDp(scale: Float): Dp = scaledDp(this, scale)

/**
 * Truncates to one decimal rather than rounding: 4.37 becomes 43.7, floors to 43 and returns 4.3,
 * and 4.99 gives 4.9. A null rating gives 0.0, and negative values floor downward, so -1.25 gives
 * -1.3.
 */
fun roundDecimal(rating: Double?): Double {
    return floor((rating ?: 0.0) * 10) / 10.0
}

/**
 * Campaign, event and event series items branch again on their target type. Promo targets forward
 * their extra query parameters. Message, city and any other item type all map to the external
 * browser with an empty URL.
 */
fun ExploreFeedExperienceItem.toNavigationEvent(): NavigationEvent =
    when (val item = this) {
        is ExploreFeedArtistItem -> NavigationEvent.GoToArtistScreen(item.id)
        is ExploreFeedCampaignItem -> when (val target = item.target) {
            is ExploreFeedCampaignTargetExternal -> NavigationEvent.GoToExternalWebBrowser(target.url, true)
            is ExploreFeedCampaignTargetDeepLink -> NavigationEvent.InternalLink(target.url)
            is ExploreFeedCampaignTargetPromo -> NavigationEvent.GoToPromoPageScreen(target.additionalQueryParameters)
            is ExploreFeedCampaignTargetSeasonal -> NavigationEvent.GoToCampaignScreen(target.id)
            is ExploreFeedCampaignTargetNewsPage -> NavigationEvent.GoToNewsListScreen
        }
        is ExploreFeedEventItem -> when (val target = item.target) {
            is ExploreFeedMOAEventTarget -> NavigationEvent.GoToEventScreen(target.id, null)
            is ExploreFeedMOAEventPromoTarget -> NavigationEvent.GoToEventScreen(
                target.id,
                target.additionalQueryParameters
            )
            // With no target, the event screen opens with the item's own id and no extra
            // parameters.
            null -> NavigationEvent.GoToEventScreen(item.id, null)
        }
        is ExploreFeedEventSeriesItem -> when (val target = item.target) {
            is ExploreFeedMOAEventSeriesTarget -> NavigationEvent.GoToEventSeriesScreen(
                target.id,
                false,
                target.additionalQueryParameters
            )

            is ExploreFeedMOAEventSeriesPromoOnlyTarget -> NavigationEvent.GoToEventSeriesScreen(target.id, true, null)
            is ExploreFeedMOAEventSeriesPromoTarget -> NavigationEvent.GoToEventSeriesScreen(
                target.id,
                false,
                target.additionalQueryParameters
            )

            // With no target, the series screen opens with the item's own id, `false` for the
            // second argument and no parameters; among the targets, only the promo-only one passes
            // `true`.
            null -> NavigationEvent.GoToEventSeriesScreen(item.id, false, null)
        }
        is ExploreFeedVenueItem -> NavigationEvent.GoToVenueScreen(item.id)
        is ExploreFeedMessageItem -> NavigationEvent.GoToExternalWebBrowser("", true)
        is ExploreFeedCityItem -> NavigationEvent.GoToExternalWebBrowser("", true)
        else -> NavigationEvent.GoToExternalWebBrowser("", true)
    }


/**
 * Tracks item appearance in a LazyList.
 */
@Composable
fun <T> TrackItemsAppearance(
    listState: LazyListState,
    items: List<T>,
    onItemAppear: (index: Int, item: T) -> Unit
) {
    // The effect restarts whenever `listState` or `items` changes. Nothing is deduplicated, so one
    // item can be reported on every emission while it stays visible.
    LaunchedEffect(listState, items) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect { visibleItems ->
                val start = listState.layoutInfo.viewportStartOffset
                // The viewport offsets are main-axis pixels in the same space as each item's
                // `offset`.
                val end = listState.layoutInfo.viewportEndOffset

                visibleItems.forEach { itemInfo ->
                    // Item must intersect viewport
                    val itemStart = itemInfo.offset
                    val itemEnd = itemInfo.offset + itemInfo.size

                    // Uses strict comparisons, so an item that only touches an edge is skipped.
                    // With a viewport of 0..1000, an item at offset -200 with size 200 ends at 0
                    // and is not reported.
                    val isVisible = itemEnd > start && itemStart < end

                    if (!isVisible) return@forEach

                    // Indexes with no entry in `items` are skipped, and so are null elements,
                    // because of the check below.
                    val item = items.getOrNull(itemInfo.index)

                    if (item != null) {
                        onItemAppear(itemInfo.index, item)
                    }
                }
            }
    }
}

/**
 * Like `TrackItemsAppearance`, but each index is reported once per `items` instance, and
 * visibility is tested in window coordinates against the container's bounds.
 */
@Composable
fun <T> Modifier.trackListItemsAppearance(
    listState: LazyListState,
    items: List<T>,
    onItemAppear: (index: Int, item: T) -> Unit
): Modifier {
    // visible rect in window coordinates
    val containerBounds = remember { mutableStateOf(Rect.Zero) }
    val containerPosX = remember { mutableFloatStateOf(0f) }
    val containerPosY = remember { mutableFloatStateOf(0f) }
    // Keyed on `items`, so a new list instance starts with an empty set and its indexes can be
    // reported again.
    val alreadyTracked = remember(items) { mutableSetOf<Int>() }

    // Positioning writes the container's bounds and top-left corner into state. The collector
    // below reads these at each emission.
    val modifier = this.onGloballyPositioned { coords ->
        containerBounds.value = coords.boundsInWindow()
        // container offset in window
        val topLeft = coords.positionInWindow()
        containerPosX.floatValue = topLeft.x
        containerPosY.floatValue = topLeft.y
    }

    // Observe visibleItems, compute overlap with container, and notify for newly visible items
    LaunchedEffect(listState, items, containerBounds.value) {
        // `containerBounds.value` is an effect key, so every change in the container's window
        // bounds restarts collection against the new bounds.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect { visibleItems ->
                for (info in visibleItems) {
                    val item = items.getOrNull(info.index) ?: continue

                    val gridBounds = toWindowBounds(
                        info,
                        containerPosX.floatValue,
                        containerPosY.floatValue
                    )

                    // `Rect.overlaps` treats shared edges as no overlap, so an item that only
                    // touches the container edge is skipped.
                    val overlaps = gridBounds.overlaps(containerBounds.value)
                    if (!overlaps) continue

                    // `add` returns true only when the index is new, so the callback fires at most
                    // once per index for this set.
                    if (alreadyTracked.add(info.index)) {
                        onItemAppear(info.index, item)
                    }
                }
            }
    }

    return modifier
}

/**
 * Adds the main-axis offset to x only and uses `size` for both width and height, which gives a
 * square starting at the container's top. With the container at (0, 100), offset 300 and size 200,
 * the result is Rect(300, 100, 500, 300).
 */
private fun toWindowBounds(
    info: LazyListItemInfo,
    containerPosX: Float,
    containerPosY: Float
) = Rect(
    left = containerPosX + info.offset,
    top = containerPosY,
    right = containerPosX + info.offset + info.size,
    bottom = containerPosY + info.size
)

/**
 * The grid version of the list tracker. Here each cell's x and y offsets and its full width and
 * height are placed in window coordinates.
 */
@Composable
fun <T> Modifier.trackGridItemsAppearance(
    gridState: LazyGridState,
    items: List<T>,
    onItemAppear: (index: Int, item: T) -> Unit
): Modifier {
    // visible rect in window coordinates
    val gridBounds = remember { mutableStateOf(Rect.Zero) }
    val gridPosX = remember { mutableFloatStateOf(0f) }
    val gridPosY = remember { mutableFloatStateOf(0f) }
    // Unlike the list version, this set is not keyed on `items`. It persists for the whole
    // composition, so an index reported once is not reported again, even after the items change.
    val alreadyTracked = remember { mutableSetOf<Int>() }

    val modifier = this.onGloballyPositioned { coords ->
        gridBounds.value = coords.boundsInWindow()
        // container offset in window
        val topLeft = coords.positionInWindow()
        gridPosX.floatValue = topLeft.x
        gridPosY.floatValue = topLeft.y
    }

    // Observe visibleItems, compute overlap with container, and notify for newly visible items
    LaunchedEffect(gridState, items, gridBounds.value) {
        // The effect restarts when the grid state, the items or the grid's window bounds change.
        // Each emission is then filtered by overlap and by the tracked set.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo }
            .collect { visibleItems ->
                for (info in visibleItems) {
                    val item = items.getOrNull(info.index) ?: continue

                    // Visible window bounds of the grid cell
                    val windowBounds = toWindowBounds(info, gridPosX.floatValue, gridPosY.floatValue)

                    // Check overlap with visible region
                    val overlaps = windowBounds.overlaps(gridBounds.value)
                    if (!overlaps) continue

                    // Mark as seen exactly once when the item becomes visible
                    if (alreadyTracked.add(info.index)) {
                        // Called only for an index that both overlaps the grid bounds and was not
                        // already in the set.
                        onItemAppear(info.index, item)
                    }
                }
            }
    }

    return modifier
}

/**
 * Convert LazyGridItemInfo visible position+size into window coordinates (Rect).
 */
private fun toWindowBounds(info: LazyGridItemInfo, gridPosX: Float, gridPosY: Float) =
    Rect(
        left = gridPosX + info.offset.x,
        top = gridPosY + info.offset.y,
        right = gridPosX + info.offset.x + info.size.width,
        bottom = gridPosY + info.offset.y + info.size.height
    )

/**
 * Modifier for single items that triggers a callback whenever the item is positioned
 * and a large enough part of it lies within the visible display frame.
 *
 * @param minVisibleFraction The minimum fraction of the item that must be visible
 * for the item to be considered "visible" (0.0 to 1.0).
 * @param onAppear A lambda called each time the visibility threshold is met on positioning.
 */
@Composable
fun Modifier.trackSingleItemAppearance(
    minVisibleFraction: Float = 0.01f,
    onAppear: () -> Unit
): Modifier {
    // The host view supplies the window's visible display frame, which serves as the screen
    // bounds.
    val view = LocalView.current

    // Runs on every positioning pass with no deduplication, so `onAppear` can fire many times
    // while the item stays above the threshold.
    return this.onGloballyPositioned { coordinates ->
        // 1. Get the Bounds of the Item being observed (in window coordinates)
        val itemBounds = coordinates.boundsInWindow()

        // 2. Get the Bounds of the View Window (the screen/display frame)
        val screenBounds = android.graphics.Rect().let { rect ->
            view.getWindowVisibleDisplayFrame(rect)
            // Convert Android Rect to Compose Rect for easy calculation
            Rect(
                left = rect.left.toFloat(),
                top = rect.top.toFloat(),
                right = rect.right.toFloat(),
                bottom = rect.bottom.toFloat()
            )
        }

        // 3. Calculate the Intersection (the visible overlap area)
        val visibleLeft = maxOf(itemBounds.left, screenBounds.left)
        // The intersection is the larger of the left and top edges and the smaller of the right
        // and bottom edges. For an item at (0, 900, 400, 1300) and a frame of (0, 0, 1080, 1000),
        // the overlap is 400 × 100 = 40000 out of 160000, a fraction of 0.25.
        val visibleTop = maxOf(itemBounds.top, screenBounds.top)
        val visibleRight = minOf(itemBounds.right, screenBounds.right)
        val visibleBottom = minOf(itemBounds.bottom, screenBounds.bottom)

        // Visible width and height
        val visibleWidth = (visibleRight - visibleLeft).coerceAtLeast(0f)
        // Clamping matters: with no overlap, both spans are negative, and their product would
        // otherwise be a positive area.
        val visibleHeight = (visibleBottom - visibleTop).coerceAtLeast(0f)

        // The area of visibility
        val visibleArea = visibleWidth * visibleHeight

        // The area of the item
        val itemArea = itemBounds.width * itemBounds.height

        // If the item has a positive area and meets the visibility threshold:
        if (itemArea > 0f && (visibleArea / itemArea) >= minVisibleFraction) {
            // 4. Call the callback
            onAppear()
        }
    }
}

/**
 * Returns the status bar height in dp. The first value comes from the system dimen resource, and
 * it is replaced once window insets report a positive top.
 */
@Composable
fun rememberStatusBarHeightDp(): Dp {
    val context = LocalContext.current
    val view = LocalView.current
    val density = LocalDensity.current

    // `remember` has no keys, so the resource lookup runs once per composition. If the dimen is
    // missing, it falls back to 25 times the system display density, in pixels.
    val statusBarPx = remember {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // `getIdentifier` returns 0 when the resource is not found, which selects the fallback.
        if (resId > 0) context.resources.getDimensionPixelSize(resId)
        else (25 * Resources.getSystem().displayMetrics.density).toInt()
    }

    // State that is updated when insets are available
    val statusBarDp = remember { mutableStateOf(with(density) { statusBarPx.toDp() }) }

    // Update from insets now and when the view gets attached
    DisposableEffect(view) {
        // Reads the status bar top inset from the root window insets. Missing insets or any thrown
        // error count as 0.
        fun updateFromInsets() {
            val insetsTop = try {
                ViewCompat.getRootWindowInsets(view)
                    ?.getInsets(WindowInsetsCompat.Type.statusBars())
                    ?.top ?: 0
            } catch (_: Throwable) {
                0
            }

            // Only a positive inset replaces the value, so a 0 from a not-yet-attached view keeps
            // the resource-based height.
            if (insetsTop > 0) {
                statusBarDp.value = with(density) { insetsTop.toDp() }
            }
        }

        // Update immediately in case insets are already available
        updateFromInsets()

        // Listener that updates whenever the view gets attached; removed on dispose.
        val attachListener = object : View.OnAttachStateChangeListener {
            // When the view attaches, root insets can be read, so the height is refreshed then.
            override fun onViewAttachedToWindow(v: View) {
                updateFromInsets()
            }

            override fun onViewDetachedFromWindow(v: View) { /* noop */ }
        }

        // The listener is registered only while the view is detached. An already attached view
        // gets a second direct read instead.
        if (!view.isAttachedToWindow) {
            view.addOnAttachStateChangeListener(attachListener)
        } else {
            // Already attached: update again without registering the listener
            updateFromInsets()
        }

        // Removes the listener when the view key changes or the composable leaves, so it does not
        // outlive this effect.
        onDispose {
            view.removeOnAttachStateChangeListener(attachListener)
        }
    }

    // Reading `.value` here makes the caller recompose when an inset update changes the height.
    return statusBarDp.value
}

@Composable
fun animateStatusBarInset(hasInternetConnection: Boolean): Dp {
    // A 500 ms tween drives each change between the two targets.
    val animationSpec = tween<Dp>(durationMillis = 500)
    // Target the status bar height while connected, otherwise 0.dp.
    val statusBarInset = if (hasInternetConnection) {
        // This composable is called only inside the true branch, so its remembered height is
        // dropped when the connection is lost and computed again when it returns.
        rememberStatusBarHeightDp()
    } else 0.dp
    // `animateDpAsState` animates from the current value to each new target, so toggling
    // `hasInternetConnection` slides between 0.dp and the status bar height over 500 ms.
    val animatedStatusBarInset = animateDpAsState(statusBarInset, animationSpec)
    return animatedStatusBarInset.value
}

/**
 * Only the resource's `translationKey` is carried into the `Translatable`.
 */
fun TextRes.asTranslatable(): Translatable = Translatable.TextResResource(this.translationKey)

/*
 * Turns paging load-state changes into impression tracking calls for one swimlane, so items
 * already reported are not sent again until the next refresh. Each emitted pair carries the load
 * states and an item count. The collector reads the current snapshot from the paging items and
 * passes the unreported items, with their starting position, to the view model's trackViewEvent.
 * Progress lives in an int state owned by the caller, so it outlasts any single collector
 * instance.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

import androidx.compose.runtime.MutableIntState
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane

import kotlinx.coroutines.flow.FlowCollector

/**
 * lastTrackedCount is the number of snapshot items already reported; zero means nothing has been
 * reported since the last refresh began.
 */
internal class ListingPageTrackingCollector(
  private val lazyPagingItems: LazyPagingItems<ExploreFeedExperienceItem>,
  private val viewModel: ListingPageViewModel,
  private val swimGroup: ExploreFeedSwimGroup,
  private val swimLane: ExploreFeedSwimlane,
  private val lastTrackedCount: MutableIntState,
) : FlowCollector<Pair<CombinedLoadStates, Int>> {

  override suspend fun emit(value: Pair<CombinedLoadStates, Int>) {
    val (loadStates, itemCount) = value
    val currentItems = lazyPagingItems.itemSnapshotList.items

    // First load: once the refresh has finished with items and nothing has been reported yet, the
    // whole snapshot goes out at offset 0.
    if (loadStates.refresh is LoadState.NotLoading &&
      itemCount > 0 &&
      lastTrackedCount.intValue == 0
    ) {
      viewModel.trackViewEvent(
        currentItems,
        swimGroup,
        swimLane,
        0,
      )
      // Stores the snapshot size rather than itemCount, because the append branch uses it to index
      // this snapshot.
      lastTrackedCount.intValue = currentItems.size
    }

    // Appended pages: with 30 items reported and 50 now loaded, items 30 to 49 are reported with
    // offset 30.
    if (loadStates.append is LoadState.NotLoading &&
      itemCount > lastTrackedCount.intValue
    ) {
      // Clamping keeps subList in range when the stored count exceeds the snapshot; for example,
      // 40 against 35 snapshot items gives an empty tail.
      val startOffset = lastTrackedCount.intValue.coerceAtMost(currentItems.size)
      val newItems = currentItems.subList(startOffset, currentItems.size)
      // The count moves forward only when something was actually reported.
      if (newItems.isNotEmpty()) {
        viewModel.trackViewEvent(
          newItems,
          swimGroup,
          swimLane,
          startOffset,
        )
        lastTrackedCount.intValue = currentItems.size
      }
    }

    // A refresh that is starting resets the count, so the first branch reports the fresh list from
    // offset 0 once it arrives.
    if (loadStates.refresh is LoadState.Loading) {
      lastTrackedCount.intValue = 0
    }
  }
}

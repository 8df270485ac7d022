/*
 * Renders one light-styled swim group: an optional header with a title, a subtitle and a see-more
 * chevron, then the contents of a single swim lane drawn by the grid or banner that matches the
 * lane's contents layout type. The caller passes one SwimLaneState and a set of callbacks. Each
 * child gets remembered wrappers that bind that lane state into the callback, so children report
 * only an index and an item while the caller also receives the lane. The group layout type is
 * fixed to LIGHT and handed to every grid. imageReloadKey goes unchanged to every child that draws
 * images.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.light

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.features.explorefeed.ui.toInAppBannerData
import com.dravirix.moa.android.features.explorefeed.ui.composables.buttons.ChevronForwardButton
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Landscape2RowsSwiperXSBookmarkGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Landscape3RowsSwiperXSGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Portrait1RowSwiperMRow
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Portrait2RowsSwiperSBookmarkGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Portrait2RowsSwiperSGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.banners.CampaignInAppBanner
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimLaneContentsLayoutType

/**
 * Stateless composable: every click and appear event is sent to the caller through the lambdas,
 * and the lane passed back is always the swimlaneState given here. titleText controls whether the
 * header is drawn at all. hasValidSwimGroupTarget only controls the chevron. imageReloadKey
 * defaults to 0 and is forwarded without change, so the caller can change it to make the children
 * load their images again.
 */
@Composable
fun SwimGroupLight(
    titleText: String,
    subtitleText: String,
    swimlaneState: SwimLaneState,
    hasValidSwimGroupTarget: Boolean,
    onSeeMoreButtonClicked: (SwimLaneState) -> Unit,
    onBookmarkClick: (item: ExploreFeedExperienceItem) -> Unit,
    onItemClick: (index: Int, swimLaneState: SwimLaneState, item: ExploreFeedExperienceItem) -> Unit,
    onSwimlaneAppear: (swimLaneState: SwimLaneState) -> Unit,
    imageReloadKey: Int = 0
) {
    // Fixed for this composable and passed as swimGroupType to each grid, so the grids can style
    // themselves for the light group.
    val layoutType = ExploreFeedSwimGroupLayoutType.LIGHT

    // The secondary page background sets this group apart from the surrounding feed. Everything
    // below, header and lane content alike, is drawn on it.
    Surface(
        color = localColors.current.page.background.secondary
    ) {

        // The md gap is placed only between children that are actually emitted. With no title, the
        // lane content is the only child and gets no leading gap.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(
                localDimens.current.container.gap.md,
                Alignment.Top
            ),
            horizontalAlignment = Alignment.Start
        ) {

            // An empty title hides the whole header, including the subtitle and the chevron, even
            // if those would otherwise be shown.
            if (titleText.isNotEmpty()) {
                // The row is padded horizontally by the page's xxs padding, so the header lines up
                // with the page edges.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localDimens.current.page.padding.xxs),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(
                        localDimens.current.container.gap.xxs,
                        Alignment.Start
                    )
                ) {
                    // weight(1f) lets the text column take whatever width the chevron leaves. The
                    // chevron stays at the trailing edge, and a long title wraps to at most two
                    // lines instead of pushing the chevron off.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(
                            localDimens.current.container.gap.xxxs,
                            Alignment.Top
                        ),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Adds an xxs gap above the title. The chevron below gets the same xxs top
                        // padding, so the two start at the same height.
                        VerticalSpacer(localDimens.current.container.gap.xxs)
                        ArcText(
                            text = titleText,
                            style = localTextStyles.current.title.emphasize.small,
                            color = localColors.current.content.primary,
                            maxLines = 2
                        )
                        // The subtitle is optional inside a shown header and is cut to one line.
                        if (subtitleText.isNotEmpty()) {
                            ArcText(
                                text = subtitleText,
                                style = localTextStyles.current.subtitle.default.small,
                                color = localColors.current.content.secondary,
                                maxLines = 1
                            )
                        }
                    }

                    // The chevron is emitted only when the caller says the group has a valid
                    // target. Because it sits inside the title check, it also needs a non-empty
                    // title.
                    if (hasValidSwimGroupTarget) {
                        // The click lambda is remembered against both the callback and the lane
                        // state. The button keeps the same lambda instance across recompositions,
                        // and a new one is built only when either key changes, so a stale lane is
                        // never reported.
                        ChevronForwardButton(
                            modifier = Modifier.padding(
                                top = localDimens.current.container.gap.xxs,
                            ),
                            onClick =
                                remember(
                                    key1 = onSeeMoreButtonClicked,
                                    key2 = swimlaneState
                                ) {
                                    { onSeeMoreButtonClicked(swimlaneState) }
                                })
                    }
                }
            }


            // Ties the identity of the lane content to the lane id. If a different lane is passed
            // into this same slot, any state the grid remembered is dropped and rebuilt instead of
            // being reused for the new lane.
            key(swimlaneState.id) {
                // Picks the child composable from the lane's contents layout type. The wiring is
                // the same pattern in each case: the lane's feed items, a remembered appear
                // callback bound to the lane, and a remembered item-click wrapper that puts the
                // lane between index and item.
                when (swimlaneState.layoutType) {
                    // This grid's bookmark callback receives an index and an item. The wrapper
                    // drops the index, because the caller's onBookmarkClick takes only the item.
                    // It is keyed only on onBookmarkClick since it does not capture the lane
                    // state.
                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_BOOKMARK_SWIPER_S -> {
                        Portrait2RowsSwiperSBookmarkGrid(
                            items = swimlaneState.feedItems,
                            onSwimlaneAppear = remember(
                                onSwimlaneAppear,
                                swimlaneState
                            ) { { onSwimlaneAppear(swimlaneState) } },
                            onItemClick = remember(
                                onItemClick,
                                swimlaneState
                            ) { { index, item -> onItemClick(index, swimlaneState, item) } },
                            onBookmarkClick = remember(
                                onBookmarkClick
                            ) { { _, item -> onBookmarkClick(item) } },
                            swimGroupType = layoutType,
                            imageReloadKey = imageReloadKey
                        )
                    }

                    // The same as the bookmark portrait case without a bookmark callback. Bookmark
                    // taps are not offered in this layout.
                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_SWIPER_S -> {
                        Portrait2RowsSwiperSGrid(
                            items = swimlaneState.feedItems,
                            onSwimlaneAppear = remember(
                                onSwimlaneAppear,
                                swimlaneState
                            ) { { onSwimlaneAppear(swimlaneState) } },
                            onItemClick = remember(
                                onItemClick,
                                swimlaneState
                            ) { { index, item -> onItemClick(index, swimlaneState, item) } },
                            swimGroupType = layoutType,
                            imageReloadKey = imageReloadKey
                        )
                    }

                    // A single-row portrait lane. Items are wired the same way, and the index
                    // reported to the caller is whatever the row passes to its item-click lambda.
                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_1_ROW_SWIPER_M -> {
                        Portrait1RowSwiperMRow(
                            items = swimlaneState.feedItems,
                            onSwimlaneAppear = remember(
                                onSwimlaneAppear,
                                swimlaneState
                            ) { { onSwimlaneAppear(swimlaneState) } },
                            onItemClick = remember(
                                onItemClick,
                                swimlaneState
                            ) { { index, item -> onItemClick(index, swimlaneState, item) } },
                            swimGroupType = layoutType,
                            imageReloadKey = imageReloadKey
                        )
                    }

                    // Unlike the portrait bookmark grid, this grid's bookmark callback passes just
                    // the item, so the wrapper forwards it directly.
                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_BOOKMARK_SWIPER_XS -> {
                        Landscape2RowsSwiperXSBookmarkGrid(
                            items = swimlaneState.feedItems,
                            onSwimlaneAppear = remember(
                                onSwimlaneAppear,
                                swimlaneState
                            ) { { onSwimlaneAppear(swimlaneState) } },
                            onItemClick = remember(
                                onItemClick,
                                swimlaneState
                            ) { { index, item -> onItemClick(index, swimlaneState, item) } },
                            onBookmarkClick = remember(
                                onBookmarkClick
                            ) { { item -> onBookmarkClick(item) } },
                            swimGroupType = layoutType,
                            imageReloadKey = imageReloadKey
                        )
                    }

                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_SWIPER_XS -> {
                        Landscape2RowsSwiperXSBookmarkGrid(
                            items = swimlaneState.feedItems,
                            onSwimlaneAppear = remember(
                                onSwimlaneAppear,
                                swimlaneState
                            ) { { onSwimlaneAppear(swimlaneState) } },
                            onItemClick = remember(
                                onItemClick,
                                swimlaneState
                            ) { { index, item -> onItemClick(index, swimlaneState, item) } },
                            onBookmarkClick = remember(
                                onBookmarkClick
                            ) { { item -> onBookmarkClick(item) } },
                            swimGroupType = layoutType,
                            imageReloadKey = imageReloadKey
                        )
                    }

                    // The three-row landscape grid takes no bookmark callback, so only clicks and
                    // appearance reach the caller.
                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_3_ROWS_SWIPER_XS -> {
                        Landscape3RowsSwiperXSGrid(
                            items = swimlaneState.feedItems,
                            onSwimlaneAppear = remember(
                                onSwimlaneAppear,
                                swimlaneState
                            ) { { onSwimlaneAppear(swimlaneState) } },
                            onItemClick = remember(
                                onItemClick,
                                swimlaneState
                            ) { { index, item -> onItemClick(index, swimlaneState, item) } },
                            swimGroupType = layoutType,
                            imageReloadKey = imageReloadKey
                        )
                    }

                    // Draws nothing when the lane has no items or the first item cannot be
                    // converted to banner data. Because the banner takes no appear callback of its
                    // own, appearance is reported through onFirstVisible on its modifier, still
                    // bound to this lane.
                    ExploreFeedSwimLaneContentsLayoutType.CAMPAIGN_INAPP_BANNER -> {
                        // Only the first item of the lane is shown as the banner
                        swimlaneState.feedItems
                            .firstOrNull()
                            ?.toInAppBannerData()?.let { inAppData ->
                                CampaignInAppBanner(
                                    modifier = Modifier.onFirstVisible(
                                        callback = remember(onSwimlaneAppear, swimlaneState) {
                                            { onSwimlaneAppear(swimlaneState) }
                                        }
                                    ),
                                    imageUrl = inAppData.imageBannerUrl,
                                    onClick = remember(
                                        onItemClick,
                                        swimlaneState
                                    ) {
                                        {
                                            // The banner has no item index of its own, so the
                                            // lane's position is reported as the index. The item
                                            // is read from feedItems when the click happens, not
                                            // captured when the banner is composed.
                                            onItemClick(
                                                swimlaneState.position,
                                                swimlaneState,
                                                swimlaneState.feedItems.first()
                                            )
                                        }
                                    },
                                    imageReloadKey = imageReloadKey
                                )
                            }
                    }

                    else -> {}
                }
            }
        }
    }
}

@Preview(device = Devices.PIXEL_3)
@Composable
private fun SwimGroupLight_Preview_Portrait1Row() {
    ArcTheme {
    }
}

@Preview(
    device = "spec:parent=pixel_3,orientation=portrait,width=2000.0dp,height=2000.0dp",
    name = "Portrait 2 Rows Bookmar"
)
@Composable
private fun SwimGroupLight_Preview_Portrait2RowsBookmark() {
    ArcTheme {
    }
}

@Preview(
    device = "spec:parent=pixel_3,orientation=landscape",
    name = "Landscape 2 Rows Bookmark Tablet"
)
@Composable
private fun SwimGroupLight_Preview_Landscape2RowsBookmark_Tablet() {
    ArcTheme {
    }
}

@Preview(device = Devices.PIXEL_3)
@Composable
private fun SwimGroupLight_Preview_Landscape2RowsBookmark() {
    ArcTheme {
    }
}

@Preview(device = Devices.PIXEL_3)
@Composable
private fun SwimGroupLight_Preview_Landscape3Rows() {
    ArcTheme {
    }
}

@Preview(device = Devices.PIXEL_3)
@Composable
private fun SwimGroupLight_Preview_CampaignInAppBanner() {
    ArcTheme {
    }
}

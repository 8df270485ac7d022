/*
 * Draws one explore-feed swim group as a rounded card with a diagonal gradient background, a title
 * block and a vertical stack of swim lanes, where each lane's layout type picks which grid
 * composable draws its items. The group's variation sets the header (icon badge and optional group
 * chevron for any non-NONE value), whether a subtitle appears (LOCATION only) and whether each
 * lane gets its own headline row (STAR and NONE). Every grid receives the same PETROLBLUE group
 * type and imageReloadKey, and its item, bookmark and appear events are wrapped so the caller also
 * learns which SwimLaneState raised them. State lives with the caller; this code only reads
 * parameters and theme values during composition. Four previews render the group with dummy lanes
 * on phone and tablet.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.petrolblue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcForceColorScheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.encore
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.composables.buttons.ChevronForwardButton
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Landscape2RowsSwiperXSBookmarkGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Landscape3RowsSwiperXSGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Portrait1RowSwiperMRow
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Portrait2RowsSwiperSBookmarkGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.grids.Portrait2RowsSwiperSGrid
import com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.tiles.QuickAccessTiles
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutVariation
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimLaneContentsLayoutType

/**
 * Stateless composable, so all data and callbacks come from the caller. onItemClick receives the
 * item's index within its own lane, that lane and the item. onSwimlaneAppear is handed to each
 * lane's grid together with that lane. onSeeMoreButtonClicked receives either the first lane
 * (group chevron) or the tapped lane (per-lane chevron). imageReloadKey defaults to 0 and is
 * forwarded unchanged to every grid except QuickAccessTiles, which takes no such argument.
 */
@Composable
fun SwimGroupPetrolBlue(
    titleText: String,
    subtitleText: String,
    variation: ExploreFeedSwimGroupLayoutVariation,
    swimlanes: List<SwimLaneState>,
    hasValidSwimGroupTarget: Boolean,
    onSeeMoreButtonClicked: (SwimLaneState) -> Unit,
    onBookmarkClick: (ExploreFeedExperienceItem) -> Unit,
    onItemClick: (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
    onSwimlaneAppear: (SwimLaneState) -> Unit,
    imageReloadKey: Int = 0,
) {
    // Both gradient stops come from the current theme, so a theme change gives new values and
    // invalidates the remembered brush below.
    val echoEnd = localColors.current.cluster.gradient.echoEnd
    val echoStart = localColors.current.cluster.gradient.echoStart
    // Diagonal gradient running from the top-right to the bottom-left corner
    val swimGroupBackgroundColor = remember(echoEnd, echoStart) {
        // Float.POSITIVE_INFINITY in a linear gradient offset stands for the full width or height
        // of the area being drawn, so start resolves to the top-right corner and end to the
        // bottom-left whatever the card's size; echoEnd is listed first, so it is the colour at
        // the top-right.
        Brush.linearGradient(
            colors = listOf(echoEnd, echoStart),
            start = Offset(Float.POSITIVE_INFINITY, 0f),
            end = Offset(0f, Float.POSITIVE_INFINITY),
        )
    }
    // Fixed for this composable and passed as swimGroupType to every grid, so all lanes in the
    // group share one group styling regardless of the lane's own layout type.
    val layoutType = ExploreFeedSwimGroupLayoutType.PETROLBLUE

    // Modifier order matters here: padding is applied first so the inset lies outside the card,
    // clip comes before background so the gradient is painted only inside the rounded shape; with
    // background before clip the corners would be painted square.
    Box(
        modifier = Modifier
            .padding(horizontal = localDimens.current.page.padding.xxs)
            .clip(RoundedCornerShape(localDimens.current.container.radius.xl))
            .background(
                brush = swimGroupBackgroundColor,
            ),
    ) {
        // Vertical padding gives the card its top and bottom inset; horizontal padding is applied
        // per child instead, so grids below can choose their own horizontal spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = localDimens.current.container.padding.lg),
        ) {
            // The header row with the icon badge is drawn for LOCATION, STAR and any other
            // non-NONE variation; a NONE group starts directly with its title.
            if (variation != ExploreFeedSwimGroupLayoutVariation.NONE) {
                // SpaceBetween pushes the badge to the start and the chevron, when present, to the
                // end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localDimens.current.container.padding.lg),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A 48dp circle: radius.full rounds the square into a circle, and clip
                    // precedes background so the secondary colour fills only the circle.
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(
                                shape = RoundedCornerShape(
                                    localDimens.current.container.radius.full,
                                ),
                            )
                            .background(color = localColors.current.container.background.secondary),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The inner 20dp box sets the area the icon is drawn in, centred inside
                        // the 48dp badge.
                        Box(
                            modifier = Modifier.size(20.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // LOCATION shows the distance icon; every other variation that reaches
                            // this block, STAR included, shows the star icon.
                            val icon = painterResource(
                                id = if (variation == ExploreFeedSwimGroupLayoutVariation.LOCATION) {
                                    R.drawable.ic_distance
                                } else {
                                    R.drawable.ic_star
                                },
                            )
                            // A null contentDescription marks the icon as decorative, so
                            // accessibility services do not announce it.
                            Icon(painter = icon, contentDescription = null, tint = localColors.current.content.primary)
                        }
                    }
                    // The group-level chevron never appears for STAR, even with a valid group
                    // target; in that variation navigation goes only through the per-lane chevrons
                    // further down. For LOCATION it also needs hasValidSwimGroupTarget to be true.
                    if (variation != ExploreFeedSwimGroupLayoutVariation.STAR && hasValidSwimGroupTarget) {
                        // The first lane stands for the whole group when the chevron is tapped;
                        // first() throws on an empty list, so a group that shows this chevron must
                        // have at least one lane.
                        ChevronForwardButton(onClick = { onSeeMoreButtonClicked(swimlanes.first()) })
                    }
                }
                // Sits inside the header block, so the gap between header and title exists only
                // when the header does.
                VerticalSpacer(localDimens.current.container.gap.md)
            }
            // Same horizontal padding as the header row, so title and subtitle line up with the
            // badge.
            Column(modifier = Modifier.padding(horizontal = localDimens.current.container.padding.lg)) {
                // The title is always upper-cased before display and is cut off after three lines.
                ArcText(
                    text = titleText.uppercase(),
                    style = localTextStyles.current.display.default.large,
                    maxLines = 3,
                    color = localColors.current.content.primary,
                )
                // Subtitle is only shown for the location variation
                if (variation == ExploreFeedSwimGroupLayoutVariation.LOCATION) {
                    // Drawn in the secondary content colour, separated from the title by the xxs
                    // gap and limited to two lines.
                    ArcText(
                        text = subtitleText,
                        style = localTextStyles.current.subtitle.default.medium,
                        modifier = Modifier.padding(top = localDimens.current.container.gap.xxs),
                        maxLines = 2,
                        color = localColors.current.content.secondary,
                    )
                }
            }

            // Chooses how lanes are stacked. LOCATION puts one large gap and then the lanes back
            // to back with no per-lane headline or spacing. STAR and NONE give every lane its own
            // large gap, headline row, medium gap and content column; those two differ only in the
            // headline row's arrangement and in NONE also handling quick access tiles.
            when (variation) {
                // The single xxl gap separates the title block from the first lane; later lanes
                // follow with no extra spacer, so any space between them comes from the grids
                // themselves.
                ExploreFeedSwimGroupLayoutVariation.LOCATION -> {
                    VerticalSpacer(localDimens.current.container.gap.xxl)
                    // Lanes are emitted in list order and all at once, since this is a plain
                    // forEach and not a lazy list. A lane whose layout type has no case here falls
                    // to else and draws nothing, quick access tiles included.
                    swimlanes.forEach { swimLane ->
                        when (swimLane.layoutType) {
                            // The grid reports bookmark taps with an index and an item; the index
                            // is dropped because onBookmarkClick takes only the item.
                            ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_BOOKMARK_SWIPER_S -> {
                                Portrait2RowsSwiperSBookmarkGrid(
                                    items = swimLane.feedItems,
                                    onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                    onItemClick = { index, feedItem ->
                                        onItemClick(index, swimLane, feedItem)
                                    },
                                    onBookmarkClick = { _, feedItem ->
                                        onBookmarkClick(feedItem)
                                    },
                                    swimGroupType = layoutType,
                                    imageReloadKey = imageReloadKey,
                                )
                            }

                            // Plain portrait two-row grid; it takes no bookmark callback, so
                            // bookmark taps cannot come from lanes of this type.
                            ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_SWIPER_S -> {
                                Portrait2RowsSwiperSGrid(
                                    items = swimLane.feedItems,
                                    onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                    onItemClick = { index, feedItem ->
                                        onItemClick(index, swimLane, feedItem)
                                    },
                                    swimGroupType = layoutType,
                                    imageReloadKey = imageReloadKey,
                                )
                            }

                            // Single portrait row of medium-sized items; only item taps and the
                            // appear event are forwarded.
                            ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_1_ROW_SWIPER_M -> {
                                Portrait1RowSwiperMRow(
                                    items = swimLane.feedItems,
                                    onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                    onItemClick = { index, feedItem ->
                                        onItemClick(index, swimLane, feedItem)
                                    },
                                    swimGroupType = layoutType,
                                    imageReloadKey = imageReloadKey,
                                )
                            }

                            // Both landscape two-row types use the same composable; this one turns
                            // bookmarks on with hasBookmark = true, and the composable reports the
                            // tapped item directly with no index.
                            ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_BOOKMARK_SWIPER_XS -> {
                                Landscape2RowsSwiperXSBookmarkGrid(
                                    items = swimLane.feedItems,
                                    onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                    onItemClick = { index, feedItem ->
                                        onItemClick(index, swimLane, feedItem)
                                    },
                                    hasBookmark = true,
                                    onBookmarkClick = { feedItem ->
                                        onBookmarkClick(feedItem)
                                    },
                                    swimGroupType = layoutType,
                                    imageReloadKey = imageReloadKey,
                                )
                            }

                            // Same composable as the bookmark variant but with hasBookmark =
                            // false; the bookmark callback is still passed because the
                            // composable's signature asks for it.
                            ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_SWIPER_XS -> {
                                Landscape2RowsSwiperXSBookmarkGrid(
                                    items = swimLane.feedItems,
                                    onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                    onItemClick = { index, feedItem ->
                                        onItemClick(index, swimLane, feedItem)
                                    },
                                    hasBookmark = false,
                                    onBookmarkClick = { feedItem ->
                                        onBookmarkClick(feedItem)
                                    },
                                    swimGroupType = layoutType,
                                    imageReloadKey = imageReloadKey,
                                )
                            }

                            // Landscape three-row grid; like the other non-bookmark grids it
                            // forwards only item taps and the appear event.
                            ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_3_ROWS_SWIPER_XS -> {
                                Landscape3RowsSwiperXSGrid(
                                    items = swimLane.feedItems,
                                    onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                    onItemClick = { index, feedItem -> onItemClick(index, swimLane, feedItem) },
                                    swimGroupType = layoutType,
                                    imageReloadKey = imageReloadKey,
                                )
                            }

                            else -> Unit
                        }
                    }
                }

                // Each lane gets its own heading and chevron here instead of the group chevron,
                // which STAR suppresses in the header.
                ExploreFeedSwimGroupLayoutVariation.STAR -> {
                    // The extra Column wraps the per-lane blocks, which stack inside it in list
                    // order.
                    Column {
                        // Every lane, the first one included, starts with an xxl gap, so in this
                        // variation the gap after the title block comes from the first lane's
                        // spacer.
                        swimlanes.forEach { swimLane ->
                            VerticalSpacer(localDimens.current.container.gap.xxl)
                            // spacedBy with Start keeps an xxs gap between the headline and the
                            // chevron; because the headline has weight(1f) it fills the rest of
                            // the width, so the chevron still ends up at the end of the row.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = localDimens.current.container.padding.lg),
                                horizontalArrangement = Arrangement.spacedBy(
                                    space = localDimens.current.container.gap.xxs,
                                    alignment = Alignment.Start,
                                ),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // When the headline is null or blank the row stays empty: no text
                                // and no chevron, even if the lane has a valid target. The spacers
                                // around it are still drawn.
                                if (!swimLane.headline.isNullOrBlank()) {
                                    // The empty-string fallback only satisfies the nullable type;
                                    // the isNullOrBlank check above already excludes null here.
                                    ArcText(
                                        text = swimLane.headline ?: "",
                                        style = localTextStyles.current.title.emphasize.xxxSmall,
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(top = localDimens.current.container.gap.xxs),
                                        maxLines = 1,
                                        color = localColors.current.content.primary,
                                    )

                                    // Uses the lane's own hasValidTarget on its nested swimLane
                                    // model, not the group's hasValidSwimGroupTarget; a tap passes
                                    // this lane, not the first one.
                                    if (swimLane.swimLane.hasValidTarget) {
                                        ChevronForwardButton(
                                            onClick = { onSeeMoreButtonClicked(swimLane) },
                                        )
                                    }
                                }
                            }
                            // Medium gap between the headline row and the lane's content, drawn
                            // even when the headline row is empty.
                            VerticalSpacer(localDimens.current.container.gap.md)
                            // Full-width column with no horizontal padding, so each grid controls
                            // its own horizontal inset and can scroll edge to edge.
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // Same mapping from lane type to grid as in the LOCATION branch;
                                // types with no case here fall to else and draw nothing.
                                when (swimLane.layoutType) {
                                    // STAR
                                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_BOOKMARK_SWIPER_S -> {
                                        Portrait2RowsSwiperSBookmarkGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            onBookmarkClick = { _, feedItem ->
                                                onBookmarkClick(feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    // Portrait two-row grid without bookmarks; wiring matches the
                                    // LOCATION case.
                                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_SWIPER_S -> {
                                        Portrait2RowsSwiperSGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    // Portrait single medium row; wiring matches the LOCATION
                                    // case.
                                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_1_ROW_SWIPER_M -> {
                                        Portrait1RowSwiperMRow(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    // Landscape two-row grid with bookmarks on; the item comes
                                    // straight from the composable.
                                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_BOOKMARK_SWIPER_XS -> {
                                        Landscape2RowsSwiperXSBookmarkGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            hasBookmark = true,
                                            onBookmarkClick = { feedItem ->
                                                onBookmarkClick(feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    // Same composable as above with bookmarks off.
                                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_SWIPER_XS -> {
                                        Landscape2RowsSwiperXSBookmarkGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            hasBookmark = false,
                                            onBookmarkClick = { feedItem ->
                                                onBookmarkClick(feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    // Landscape three-row grid; same wiring as the other branches.
                                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_3_ROWS_SWIPER_XS -> {
                                        Landscape3RowsSwiperXSGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem -> onItemClick(index, swimLane, feedItem) },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    }
                }

                // Reached when there is no header row at all, so each lane's own headline row is
                // the only place a chevron can appear.
                ExploreFeedSwimGroupLayoutVariation.NONE -> {
                    Column {
                        // As in STAR, every lane including the first begins with an xxl gap, which
                        // also separates the title from the first lane.
                        swimlanes.forEach { swimLane ->
                            VerticalSpacer(localDimens.current.container.gap.xxl)
                            // SpaceBetween is used here, not spacedBy: with the headline taking
                            // weight(1f) the chevron still sits at the end, but no fixed gap is
                            // kept between text and chevron.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = localDimens.current.container.padding.lg),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // A null or blank headline leaves the row empty and hides the
                                // chevron for this lane, whatever its target.
                                if (!swimLane.headline.isNullOrBlank()) {
                                    ArcText(
                                        text = swimLane.headline ?: "",
                                        style = localTextStyles.current.title.emphasize.xxxSmall,
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(top = localDimens.current.container.gap.xxs),
                                        maxLines = 1,
                                        color = localColors.current.content.primary,
                                    )

                                    // Per-lane target check, independent of
                                    // hasValidSwimGroupTarget, which this variation never reads.
                                    if (swimLane.swimLane.hasValidTarget) {
                                        ChevronForwardButton(
                                            onClick = { onSeeMoreButtonClicked(swimLane) },
                                        )
                                    }
                                }
                            }
                            // Medium gap between headline row and content, present even when the
                            // headline row is empty.
                            VerticalSpacer(localDimens.current.container.gap.md)
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // Same grid mapping as the STAR branch, plus the quick access
                                // tiles case, which only this branch handles.
                                when (swimLane.layoutType) {
                                    // NONE
                                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_BOOKMARK_SWIPER_S -> {
                                        Portrait2RowsSwiperSBookmarkGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            onBookmarkClick = { _, feedItem ->
                                                onBookmarkClick(feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_SWIPER_S -> {
                                        Portrait2RowsSwiperSGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_1_ROW_SWIPER_M -> {
                                        Portrait1RowSwiperMRow(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_BOOKMARK_SWIPER_XS -> {
                                        Landscape2RowsSwiperXSBookmarkGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            hasBookmark = true,
                                            onBookmarkClick = { feedItem ->
                                                onBookmarkClick(feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_2_ROWS_SWIPER_XS -> {
                                        Landscape2RowsSwiperXSBookmarkGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                            hasBookmark = false,
                                            onBookmarkClick = { feedItem ->
                                                onBookmarkClick(feedItem)
                                            },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    ExploreFeedSwimLaneContentsLayoutType.LANDSCAPE_3_ROWS_SWIPER_XS -> {
                                        Landscape3RowsSwiperXSGrid(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem -> onItemClick(index, swimLane, feedItem) },
                                            swimGroupType = layoutType,
                                            imageReloadKey = imageReloadKey,
                                        )
                                    }

                                    // QuickAccessTiles takes neither swimGroupType nor
                                    // imageReloadKey, so those two parameters have no effect on
                                    // lanes of this type.
                                    ExploreFeedSwimLaneContentsLayoutType.QUICK_ACCESS_TILES -> {
                                        QuickAccessTiles(
                                            items = swimLane.feedItems,
                                            onSwimlaneAppear = { onSwimlaneAppear(swimLane) },
                                            onItemClick = { index, feedItem ->
                                                onItemClick(index, swimLane, feedItem)
                                            },
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Phone preview of the LOCATION variation: header with distance icon, subtitle shown, and no group
 * chevron because hasValidSwimGroupTarget is false.
 */
@Preview
@Composable
private fun PetrolBlue_Preview_Location() {
    // Each preview runs inside ArcForceColorScheme with the encore scheme, which supplies the
    // theme the composable reads its colours and dimensions from.
    ArcForceColorScheme(encore) {
        SwimGroupPetrolBlue(
            titleText = "CONTROL YOUR NIGHTFLIGHT",
            subtitleText = "Checkout some picays alsdoifjal liaksjdf aoiusjd flkajisdf",
            swimlanes = ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueLocation(),
            onSeeMoreButtonClicked = {},
            onBookmarkClick = {},
            onItemClick = { _, _, _ -> },
            onSwimlaneAppear = {},
            variation = ExploreFeedSwimGroupLayoutVariation.LOCATION,
            hasValidSwimGroupTarget = false,
        )
    }
}

/**
 * Phone preview of the STAR variation: star icon in the header, no subtitle, and per-lane
 * headlines and chevrons taken from the dummy lanes.
 */
@Preview
@Composable
private fun PetrolBlue_Preview_Star() {
    ArcForceColorScheme(encore) {
        SwimGroupPetrolBlue(
            titleText = "SWIPE RIGHT FOR YOUR FAVORITE",
            subtitleText = "Checkout some picays alsdoifjal liaksjdf aoiusjd flkajisdf",
            swimlanes = ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueStar(),
            onSeeMoreButtonClicked = {},
            onBookmarkClick = {},
            onItemClick = { _, _, _ -> },
            onSwimlaneAppear = {},
            variation = ExploreFeedSwimGroupLayoutVariation.STAR,
            hasValidSwimGroupTarget = false,
        )
    }
}

@Preview
@Composable
private fun PetrolBlue_Preview_QuickAccessTiles() {
    ArcForceColorScheme(encore) {
        // Feeds the NONE dummy lanes through the LOCATION variation, so the header, subtitle and
        // back-to-back lane layout of LOCATION are used, and only lane types with a LOCATION case
        // are drawn.
        SwimGroupPetrolBlue(
            titleText = "CONTROL YOUR NIGHTFLIGHT",
            subtitleText = "Checkout some picays alsdoifjal liaksjdf aoiusjd flkajisdf",
            swimlanes = ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueNone(),
            onSeeMoreButtonClicked = {},
            onBookmarkClick = {},
            onItemClick = { _, _, _ -> },
            onSwimlaneAppear = {},
            variation = ExploreFeedSwimGroupLayoutVariation.LOCATION,
            hasValidSwimGroupTarget = false,
        )
    }
}

/**
 * Tablet-sized preview of the LOCATION variation.
 */
@Preview(device = Devices.TABLET)
@Composable
private fun PetrolBlue_Preview_Location_Tablet() {
    ArcForceColorScheme(encore) {
        // The lanes are three copies of the first LOCATION dummy lane built with List(3), which
        // shows how lanes stack one after another on a wide screen.
        SwimGroupPetrolBlue(
            titleText = "CONTROL YOUR NIGHTFLIGHT",
            subtitleText = "Checkout some picays alsdoifjal liaksjdf aoiusjd flkajisdf",
            swimlanes = List(3) { ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueLocation().first() },
            onSeeMoreButtonClicked = {},
            onBookmarkClick = {},
            onItemClick = { _, _, _ -> },
            onSwimlaneAppear = {},
            variation = ExploreFeedSwimGroupLayoutVariation.LOCATION,
            hasValidSwimGroupTarget = false,
        )
    }
}

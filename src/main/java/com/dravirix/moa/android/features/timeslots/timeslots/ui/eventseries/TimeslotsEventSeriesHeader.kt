/*
 * Draws the top header of an event-series screen. It has a blurred backdrop image that scrolls
 * with a parallax effect, and in front of it the event image, marketing labels, title, location,
 * formatted date range and an optional "more info" button. TimeslotsEventSeriesHeader formats the
 * dates once, then stacks TimeslotsHeaderBackgroundImage under TimeslotsHeaderContent in a Box, so
 * the backdrop takes the content's height. The window width is checked against the 840 breakpoint
 * in two places. At or above it, the content lays out as a start-aligned row with an inline
 * text-and-chevron button; below it, the content stacks centered with an outlined card button. The
 * caller's outer list state drives the parallax, and the caller's alpha fades only the foreground
 * content.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.ColorImage
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.SuccessResult

import com.dravirix.moa.android.core.api.formatting.date.AndroidDateFormatter
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.extensions.fromHex
import com.dravirix.moa.android.core.ui.formatting.date.rememberDateFormatter
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.core.ui.windowsize.LocalWindowSizeClass
import com.dravirix.moa.android.features.timeslots.R
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.models.TimeslotMarketingLabelUiModel
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

import kotlin.time.Instant

/**
 * Entry point for the header. The caller supplies the outer LazyListState so the backdrop can
 * follow that list's scroll, plus a top padding and an alpha for the foreground. The formatter
 * defaults to one remembered from the composition, and a test or caller can swap it in.
 */
@Composable
fun TimeslotsEventSeriesHeader(
    headerImageUrl: String?,
    contentColor: Color,
    eventMarketingLabels: List<TimeslotMarketingLabelUiModel>?,
    title: String,
    location: String,
    fromDate: Instant?,
    toDate: Instant?,
    timeZoneId: String?,
    showMoreInfoButton: Boolean,
    onShowEventSeriesInfo: () -> Unit,
    outerLazyListState: LazyListState,
    contentTopPadding: Dp,
    contentColorAlpha: Float,
    modifier: Modifier = Modifier,
    eventDateFormatter: AndroidDateFormatter = rememberDateFormatter(),
) {
    // The formatted range is cached and recomputed only when fromDate or toDate changes; other
    // recompositions reuse the last string.
    val dateRange = remember(fromDate, toDate) {
        eventDateFormatter.formatEventSeries(
            firstDate = fromDate,
            lastDate = toDate,
            timeZone = timeZoneId,
        )
    }

    // height(IntrinsicSize.Min) sizes the Box from its children's minimum intrinsic height. The
    // matchParentSize background then stretches to the content block's height instead of setting
    // it. clipToBounds keeps the blurred and offset image from drawing outside the header.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clipToBounds(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Declared first so it draws underneath the content.
        TimeslotsHeaderBackgroundImage(
            headerImageUrl = headerImageUrl,
            outerLazyListState = outerLazyListState,
            modifier = Modifier.matchParentSize(),
        )

        // The two padding calls stack, so the top edge gets contentTopPadding plus s16 and the
        // other edges get s16. Because alpha comes last, it fades the whole foreground block,
        // including the sharp image and the button, but never the backdrop.
        TimeslotsHeaderContent(
            imageUrl = headerImageUrl,
            contentColor = contentColor,
            eventMarketingLabels = eventMarketingLabels,
            title = title,
            location = location,
            dateRange = dateRange,
            showMoreInfoButton = showMoreInfoButton,
            onShowEventSeriesInfo = onShowEventSeriesInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentTopPadding)
                .padding(LocalSpacing.current.s16)
                .alpha(contentColorAlpha),
        )
    }
}

/**
 * The toolbarBackground color is always painted. The blurred image is drawn over it only when
 * headerImageUrl is non-null, so a null URL leaves a plain colored header.
 */
@Composable
fun TimeslotsHeaderBackgroundImage(
    headerImageUrl: String?,
    outerLazyListState: LazyListState,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.background(LocalColors.current.custom.tokens.toolbarBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        headerImageUrl?.let {
            // Moves the image down by half the scroll offset while the first item is visible
            val parallaxOffset = remember {
                // derivedStateOf publishes a new value only when the halved offset actually
                // changes. The value is read inside the offset lambda, so scrolling moves the
                // image at layout time without recomposing this function. For example, a scroll
                // offset of 121 on item 0 gives 60 by integer division. Once item 0 is no longer
                // the first visible item, the offset drops back to 0.
                derivedStateOf {
                    if (outerLazyListState.firstVisibleItemIndex == 0) outerLazyListState.firstVisibleItemScrollOffset / 2 else 0
                }
            }
            // Shows a solid color instead of loading the image in previews
            val previewHandler = AsyncImagePreviewHandler { _, request ->
                val image = ColorImage(Color(0xFF0090FF).toArgb())
                AsyncImagePainter.State.Success(
                    painter = image.asPainter(request.context),
                    result = SuccessResult(
                        image = image,
                        request = request,
                    ),
                )
            }

            // A wider screen gets a stronger blur: 80.dp at or above the 840 breakpoint, 50.dp
            // below it.
            val isTabletOrLarger = LocalWindowSizeClass.current.isWidthAtLeastBreakpoint(840)
            // The preview handler is provided only around this backdrop image; the foreground
            // image in TimeslotsHeaderContent is outside this scope.
            CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
                DravirixAsyncImage(
                    model = it,
                    modifier = Modifier
                        .matchParentSize()
                        .offset { IntOffset(0, parallaxOffset.value) }
                        .blur(
                            radius = if (isTabletOrLarger) {
                                80.dp
                            } else {
                                50.dp
                            }
                        ),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Builds the foreground block. The layout branch is chosen once from the window width, and the
 * same children are reused in either a Row or a Column.
 */
@Composable
private fun TimeslotsHeaderContent(
    imageUrl: String?,
    contentColor: Color,
    eventMarketingLabels: List<TimeslotMarketingLabelUiModel>?,
    title: String,
    location: String,
    dateRange: String?,
    showMoreInfoButton: Boolean,
    onShowEventSeriesInfo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isTabletOrLarger = LocalWindowSizeClass.current.isWidthAtLeastBreakpoint(840)

    // Local composable so the identical child list can be emitted into both the Row and the Column
    // branches below. In the Row, the image sits beside the text column; in the Column, it sits
    // above it.
    @Composable
    fun HeaderContent() {
        // Shows the same URL as the backdrop, here unblurred at a fixed 191.dp square. With a null
        // URL, nothing is drawn and the text column takes the full width.
        imageUrl?.let {
            DravirixAsyncImage(
                model = it,
                modifier = Modifier
                    .size(191.dp)
                    .aspectRatio(1F),
            )
        }

        // Inside the Row branch, fillMaxWidth lets this column take the width left after the
        // image.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = if (isTabletOrLarger) Alignment.Start else Alignment.CenterHorizontally,
        ) {
            // A null or empty list skips both the labels and their leading spacer, so no gap is
            // left.
            if (!eventMarketingLabels.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = if (isTabletOrLarger) Alignment.Start else Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(LocalSpacing.current.s12))
                    // Horizontal padding keeps wrapped label lines away from the screen edges.
                    EventPromoLabels(
                        labels = eventMarketingLabels,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = LocalSpacing.current.s16),
                    )
                }
            }

            Spacer(modifier = Modifier.height(LocalSpacing.current.s12))
            DravirixText(
                style = TextStyle(
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily(Font(R.font.roboto_variable_font)),
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp,
                ),
                text = title,
                color = contentColor,
                modifier = Modifier.padding(horizontal = LocalSpacing.current.s16),
            )
            Spacer(modifier = Modifier.height(LocalSpacing.current.s12))
            DravirixText(
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily(Font(R.font.roboto_variable_font)),
                    textAlign = TextAlign.Center,
                ),
                text = location,
                color = contentColor,
                modifier = Modifier.padding(horizontal = LocalSpacing.current.s16),
            )
            // This spacer stays even when dateRange is null, so the gap below the location remains
            // either way.
            Spacer(modifier = Modifier.height(LocalSpacing.current.s12))
            dateRange?.let {
                DravirixText(
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = FontFamily(Font(R.font.roboto_variable_font)),
                        textAlign = TextAlign.Center,
                    ),
                    text = it,
                    color = contentColor,
                    modifier = Modifier.padding(horizontal = LocalSpacing.current.s16),
                )
            }
            // The button is wrapped in spacers on both sides only when shown. When hidden, the
            // block ends directly after the date line.
            if (showMoreInfoButton) {
                Spacer(modifier = Modifier.height(LocalSpacing.current.s12))
                // On wide screens, a full-width Box with CenterEnd pushes the button to the
                // trailing edge. On narrow screens, the outlined card is centered by the parent
                // column.
                if (isTabletOrLarger) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd,
                    ) {
                        // This variant takes its colors from the toolbarContent token rather than
                        // the caller's contentColor.
                        MoreInfoButtonExpanded(
                            onShowEventSeriesInfo = onShowEventSeriesInfo,
                        )
                    }
                } else {
                    MoreInfoButtonCompact(
                        onClick = onShowEventSeriesInfo,
                        contentColor = contentColor,
                        modifier = Modifier
                            .padding(horizontal = LocalSpacing.current.s16),
                    )
                }
                Spacer(modifier = Modifier.height(LocalSpacing.current.s12))
            }
        }
    }

    // Row places the image beside the text on wide windows; Column centers everything vertically
    // stacked on narrow ones.
    if (isTabletOrLarger) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeaderContent()
        }
    } else {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HeaderContent()
        }
    }
}

/**
 * The whole row, label and chevron, is one click target. The chevron has no content description
 * because the label text already names the action.
 */
@Composable
private fun MoreInfoButtonExpanded(
    onShowEventSeriesInfo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clickable(onClick = onShowEventSeriesInfo),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DravirixText(
            style = LocalTypographies.current.paragraph.medium,
            text = rememberLocalizedTextRes(TextRes.DetailB.MAIN_EVENTINFO_LABEL),
            color = LocalColors.current.custom.tokens.toolbarContent,
        )

        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            tint = LocalColors.current.custom.tokens.toolbarContent,
            contentDescription = null,
        )
    }
}

@Composable
private fun MoreInfoButtonCompact(
    onClick: () -> Unit,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    // The Card's onClick makes the entire pill clickable. The container is transparent, and a
    // border of width s1 plus the content color both use contentColor, so the button matches the
    // title text over the backdrop.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = LocalShapes.current.round,
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
            contentColor = contentColor,
        ),
        border = BorderStroke(
            width = LocalSpacing.current.s1,
            color = contentColor,
        ),
    ) {
        DravirixText(
            style = LocalTypographies.current.paragraph.medium,
            text = rememberLocalizedTextRes(TextRes.DetailB.MAIN_EVENTINFO_LABEL),
            modifier = Modifier.padding(
                horizontal = LocalSpacing.current.s12,
                vertical = LocalSpacing.current.s6,
            ),
        )
    }
}

@Composable
private fun EventPromoLabels(
    labels: List<TimeslotMarketingLabelUiModel>,
    modifier: Modifier = Modifier,
) {
    // FlowRow wraps labels onto extra lines when they overflow. Each line is centered with s8 gaps
    // between labels and between lines, even in the wide layout where the surrounding column is
    // start-aligned.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            space = LocalSpacing.current.s8,
            alignment = Alignment.CenterHorizontally,
        ),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.s8),
    ) {
        // Labels are drawn in list order; duplicates are drawn as separate chips.
        labels.forEach { Label(it) }
    }
}

@Composable
private fun Label(label: TimeslotMarketingLabelUiModel, modifier: Modifier = Modifier) {
    // Both colors come from the label's hex strings on every composition of the chip.
    val textColor = Color.fromHex(label.textColorHex)
    val backgroundColor = Color.fromHex(label.backgroundColorHex)

    // copy on the default card colors replaces only the container color, keeping the other
    // defaults; the text color is set on the text itself.
    Card(
        modifier = modifier,
        shape = LocalShapes.current.one,
        colors = CardDefaults.cardColors().copy(containerColor = backgroundColor),
    ) {
        DravirixText(
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(Font(R.font.roboto_variable_font)),
            ),
            text = label.text,
            color = textColor,
            modifier = Modifier.padding(
                horizontal = LocalSpacing.current.s8,
                vertical = LocalSpacing.current.s4,
            ),
        )
    }
}

/**
 * Preview uses a null image URL, so only the toolbar background color shows behind the content. It
 * also uses no labels, an empty location and the same far-future instant for both dates. The
 * button is on, so its layout for the preview's width appears.
 */
@Preview
@Composable
private fun Preview_TimeslotsHeader() {
    DravirixAppDesignTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            TimeslotsEventSeriesHeader(
                headerImageUrl = null,
                contentColor = Color.White,
                eventMarketingLabels = null,
                title = "Title",
                location = "",
                fromDate = Instant.DISTANT_FUTURE,
                toDate = Instant.DISTANT_FUTURE,
                onShowEventSeriesInfo = {},
                showMoreInfoButton = true,
                outerLazyListState = rememberLazyListState(),
                contentTopPadding = 32.dp,
                contentColorAlpha = 1F,
                timeZoneId = null,
            )
        }
    }
}

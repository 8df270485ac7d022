/*
 * Draws a ticket summary card: an off-white bordered box holding a white bordered row, with an
 * optional image and dotted divider on the left and up to three stacked text lines on the right.
 * Each nullable argument decides on its own whether its element is emitted. Shapes, sizes,
 * colours, typography and the image-tint toggle are read from composition locals, so the view is
 * meant to run inside the app theme, as both previews do.
 */
package com.dravirix.moa.walletui.ui.screens.ticketreceive.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.ui.walletBorder
import com.dravirix.moa.walletui.ui.common.DottedLineDivider
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppShapes
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle

private const val TAG = "TransferTicketView"

/**
 * Any argument may be null; with all four null the card still renders, showing only the padded,
 * empty inner columns.
 */
@Composable
fun TransferTicketView(
    imageUrl: String?,
    eventName: String?,
    dateText: String?,
    city: String?,
) {

    // Clip comes before border and background so the off-white fill and the border follow the
    // rounded medium shape instead of a plain rectangle.
    Column(
        modifier = Modifier
            .clip(localAppShapes.current.medium)
            .walletBorder()
            .background(colorResource(id = R.color.backgroundOffWhite))
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Min intrinsic height makes the row as tall as its tallest child, so the divider's
        // fillMaxHeight stretches exactly to the image or text height.
        Row(
            modifier = Modifier
                .clip(localAppShapes.current.medium)
                .walletBorder()
                .background(colorResource(id = R.color.backgroundWhite))
                .padding(start = localAppSizes.current.small)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This column is emitted even when imageUrl is null, so its default padding still
            // takes space before the text.
            Column(modifier = Modifier.padding(localAppSizes.current.default)) {
                // The 100 dp image has no content description. When the useTicketImageFilter
                // toggle is on, it is tinted with the primary colour; otherwise it is drawn
                // unfiltered.
                imageUrl?.let {
                    WalletAsyncImage(
                        modifier = Modifier.size(100.dp),
                        imageUrl = imageUrl,
                        contentDescription = null,
                        colorFilter = if (localAppUIFeatureToggle.current.useTicketImageFilter) ColorFilter.tint(
                            localAppColorScheme.current.primary
                        ) else null,
                    )
                }
            }
            // Uses the same null check as the image, so the divider appears only when there is an
            // image to separate from the text.
            imageUrl?.let {
                DottedLineDivider(
                    modifier = Modifier.fillMaxHeight(),
                )
            }
            // fillMaxWidth gives the text column whatever width remains after the image column and
            // divider.
            Column(modifier = Modifier.padding(localAppSizes.current.default).fillMaxWidth()) {
                // The event name is bold and comes first; date and city follow in the regular body
                // style, and each line is skipped when null.
                eventName?.let {
                    WalletText(
                        text = it,
                        style = localAppTypography.current.bodyMediumBold
                    )
                }
                dateText?.let {
                    WalletText(
                        text = it,
                        style = localAppTypography.current.bodyMedium
                    )
                }
                city?.let {
                    WalletText(
                        text = it,
                        style = localAppTypography.current.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * Stacks both layouts with a small gap: a non-null imageUrl keeps the image slot and divider,
 * while null drops them.
 */
@Preview
@Composable
private fun TicketTicketViewPreview() {
    DynamicWalletAppTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            TransferTicketView(
                imageUrl = "",
                eventName = "Max Beispiel und Lena Muster",
                dateText = "30.11.2019 10:00",
                city = "Stuttgart"
            )
            Spacer(modifier = Modifier.height(localAppSizes.current.small))
            TransferTicketView(
                imageUrl = null,
                eventName = "Max Beispiel und Lena Muster",
                dateText = "30.11.2019 10:00",
                city = "Stuttgart"
            )
        }
    }
}

/**
 * Shows the single card with the image branch taken.
 */
@Preview
@Composable
private fun Preview_ImageTicketTicketView() {
    DynamicWalletAppTheme {
        TransferTicketView(
            imageUrl = "",
            eventName = "Max Beispiel und Lena Muster",
            dateText = "30.11.2019 10:00",
            city = "Stuttgart"
        )
    }
}

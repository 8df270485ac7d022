/*
 * Renders an artist's news section as a localized header followed by one clickable card per news
 * item. Each card stacks a cropped image under a dark translucent strip that carries the item's
 * title along the bottom edge. A click passes the item's position in the list and the item itself
 * to the caller's callback. When the artist has no news list, only the header is drawn.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistNews
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.dravirix.moa.walletui.ui.utils.Log

/**
 * Log tag for the debug trace below.
 */
private const val TAG = "ArtistNewsView"
@Composable
fun ArtistNewsView(
    artistInfo: ArtistDetailModel,
    onNewsClicked: (Int, ArtistNews) -> Unit,
    modifier: Modifier = Modifier
){
    // Runs on every composition of this function, including recompositions, so the log line can
    // repeat for the same artist.
    Log.d(TAG,"-> ArtistNewsView :${artistInfo.name}")
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The large bottom padding separates the header from the first card.
        EventDetailSubSectionHeader(
            title = rememberLocalizedTextRes(textRes = WalletTextRes.servicenews_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = LocalAppSizes.current.large)
        )

        // A null list skips the loop and an empty list draws no cards, leaving the header alone.
        // The index comes from list order, so the first item reports 0.
        artistInfo.news?.forEachIndexed { index, artistNews ->
            WalletCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .padding(bottom = LocalAppSizes.current.default),
                onClick = { onNewsClicked(index, artistNews) }
            ) {

                // Box draws its children in order, so the image drawn first ends up underneath the
                // title strip that follows.
                Box {
                    // Previews can't load remote images, so a bundled drawable is shown instead
                    if(LocalInspectionMode.current){
                        Image(
                            painter = painterResource(R.drawable.my_events_header),
                            contentScale = ContentScale.Crop,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    } else {
                        // Loads the item's remote image and crops it to fill the whole card.
                        WalletAsyncImage(
                            imageUrl = artistNews.newsImg,
                            placeHolder = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // The strip fills the card's width but is only as tall as its text. It is
                    // pinned to the bottom, and its 0.65 alpha black keeps the white title
                    // readable over any image.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(WalletColors.black.copy(alpha = 0.65f))
                            .align(Alignment.BottomCenter)
                    ) {
                        // The title uses white text in the bodySmall style, padded horizontally by
                        // the small size and vertically by the default size.
                        WalletText(
                            text = artistNews.title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = LocalAppSizes.current.small,
                                    vertical = LocalAppSizes.current.default
                                ),
                            color = WalletColors.white,
                            style = LocalAppTypography.current.bodySmall
                        )
                    }
                }
            }
        }

    }
}

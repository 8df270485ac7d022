/*
 * A design-time preview draws ArtistNewsView with PreviewHelper's sample artist. The view sits
 * inside DynamicWalletAppTheme and a Surface, at full width with the default horizontal padding
 * from the app sizes. The news click handler ignores both of its arguments, so taps on a news item
 * do nothing in the preview.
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
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

@Preview
@Composable
fun ArtistNewsViewPreview() {
    // The sample artist is rebuilt on each composition, because the call is not wrapped in
    // remember.
    val artistModel = PreviewHelper.getArtistDetailModel()
    DynamicWalletAppTheme(true) {
        // Surface supplies a background and a content colour from the Material theme in effect, so
        // text in the view has a colour to draw with.
        Surface {
            // The horizontal padding is the current LocalAppSizes default, read inside the theme's
            // content lambda.
            ArtistNewsView(
                artistInfo = artistModel,
                onNewsClicked = { _, _ -> },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalAppSizes.current.default)
            )
        }
    }
}

/*
 * Shows a remote image through Coil's AsyncImage, using the wallet's defaults of Fit scaling, full
 * alpha and no colour filter.
 */
package com.dravirix.moa.walletui.ui.common.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

/** An image of the wallet screens loaded from [imageUrl], showing [placeHolder] until it is there. */
@Composable
fun WalletAsyncImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeHolder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    // Every argument is passed on unchanged, and imageUrl becomes the request's model, so Coil
    // does the loading and decoding; placeHolder is drawn while that request is in progress.
    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeHolder,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}

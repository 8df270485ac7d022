package com.dravirix.moa.android.core.ui.composables.image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage

/**
 * Loads an image (usually a URL) with coil. The callbacks report the load state, so callers can
 * show a shimmer until the image or the error drawable is there.
 */
@Composable
fun DravirixAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    @DrawableRes errorResId: Int? = null,
    onLoading: () -> Unit = {},
    onSuccess: () -> Unit = {},
    onError: () -> Unit = {},
) {
    // The image has no content description, so accessibility services skip it. Without an
    // errorResId, a failed load paints no fallback. The callbacks drop coil's state argument, so
    // callers learn only which state was reached.
    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
        error = errorResId?.let { painterResource(it) },
        onLoading = { onLoading() },
        onSuccess = { onSuccess() },
        onError = { onError() },
    )
}

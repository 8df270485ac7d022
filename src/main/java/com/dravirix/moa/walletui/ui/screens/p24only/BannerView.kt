/*
 * Shows a promotion image at full width. A tap first reports the given tracking key and then opens
 * the banner's target page in the browser. The accessibility hint is a text resource supplied by
 * the caller, so each place that uses the banner can describe it differently.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.lifecycle.feature.OlympicAppFeatureProvider.BannerData
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.utils.openBrowserWithUrl

/** A promotion banner: its image, which opens its page and is tracked as [trackingEventKey]. */
@Composable
fun BannerView(
    bannerData: BannerData,
    onTrackEvent: (TrackingEventKey) -> Unit,
    trackingEventKey: TrackingEventKey,
    a11yHint: WalletTextRes,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Resolved during composition, because the semantics block below is not a composable and
    // cannot look the text up itself.
    val hint = rememberLocalizedTextRes(a11yHint)
    WalletAsyncImage(
        imageUrl = bannerData.imgUrl,
        modifier = modifier
            .fillMaxWidth()
            .semantics { contentDescription = hint }
            .clickable {
                // Tracking runs before the page opens, so the tap is counted no matter how the
                // browser call turns out.
                onTrackEvent(trackingEventKey)
                openBrowserWithUrl(context, bannerData.targetUrl, false)
            },
    )
}

package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.lifecycle.feature.OlympicAppFeatureProvider.BannerData
import com.dravirix.moa.walletui.i18n.WalletTextRes

/** The partners' banner at the end of the event detail. */
@Composable
fun SponsorsView(bannerData: BannerData, onTrackEvent: (TrackingEventKey) -> Unit, modifier: Modifier = Modifier) =
    BannerView(bannerData, onTrackEvent, TrackingEventKey.BANNER_PARIS_2024, WalletTextRes.a11y_banner_hint_partners, modifier)

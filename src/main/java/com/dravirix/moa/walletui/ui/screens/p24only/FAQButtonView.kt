/*
 * Renders a tappable banner that opens the FAQ page in a browser and then reports a tracking
 * event. A headline and a description sit on the left, with a chevron on the right. The whole
 * outer column is the click target. A preview function shows the banner inside the app theme.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.walletBorder
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.MicoColors
import com.dravirix.moa.walletui.ui.utils.openBrowserWithUrl
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider

@Composable
internal fun FAQButtonView(onTrackEvent: (TrackingEventKey) -> Unit, modifier: Modifier = Modifier) {
    // This flag is passed to getFAQLink, so the link it returns may depend on whether the
    // composable is rendered by preview tooling.
    val isInPreviewMode = LocalInspectionMode.current
    // The context is read during composition because the click lambda runs later, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    // The localized hint becomes the onClickLabel, which accessibility services announce as the
    // action of the click.
    val openFAQButtonA11ySemantic = rememberLocalizedTextRes(WalletTextRes.a11y_banner_hint_faq)
    // Modifier order matters here. Clip comes first, so the border, the background and the click
    // ripple all follow the medium shape. Clickable comes before padding, so taps on the end
    // padding still count. On click, the browser is opened before the event is tracked.
    Column(
        modifier =
            modifier
                .clip(LocalAppShapes.current.medium)
                .walletBorder()
                .background(LocalAppColorScheme.current.roseBG)
                .clickable(
                    onClick = {
                        openBrowserWithUrl(context, P24InfoProvider.getFAQLink(isInPreviewMode), true)
                        onTrackEvent(TrackingEventKey.BANNER_FAQ)
                    },
                    onClickLabel = openFAQButtonA11ySemantic,
                )
                .padding(end = LocalAppSizes.current.small),
        // margin to the end
    ) {
        Row(
            modifier =
                Modifier.padding(
                    start = LocalAppSizes.current.large,
                    top = LocalAppSizes.current.default,
                    bottom = LocalAppSizes.current.default,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is the only weighted child of the row. It takes all the width left after the
            // icon column is measured, so any positive weight gives the same layout.
            Column(modifier = Modifier.weight(2f)) {
                WalletText(
                    text = rememberLocalizedTextRes(WalletTextRes.banner_faq_headline),
                    color = MicoColors.white,
                    style = LocalAppTypography.current.h2,
                )
                WalletText(
                    text = rememberLocalizedTextRes(WalletTextRes.banner_faq_description),
                    color = MicoColors.white,
                    style = LocalAppTypography.current.bodySmall,
                )
            }
            Column(modifier = Modifier.padding(end = LocalAppSizes.current.default)) {
                // The content description is null, so the icon is treated as decorative. The outer
                // column's click label describes the action.
                Icon(
                    painter =
                        rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.CHEVRON_RIGHT),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = MicoColors.white,
                )
            }
        }
    }
}

/**
 * The two Preview annotations render the banner twice, the second time in night UI mode.
 */
@Preview(name = "light")
@Preview(name = "dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun FAQButtonViewPreview() {
    DynamicWalletAppTheme {
        // The empty lambda makes tracking a no-op in the preview, and the default modifier is
        // used.
        FAQButtonView(onTrackEvent = {})
    }
}

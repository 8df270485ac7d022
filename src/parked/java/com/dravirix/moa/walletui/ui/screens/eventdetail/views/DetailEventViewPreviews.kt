/*
 * Renders the event detail view in six Compose previews that differ only in the live-event
 * fixture, the theme setup around it and the preview annotation that sizes the canvas. Every
 * DetailEventView call passes the same contentTransparency of 1f, 50.dp top padding,
 * Locale.getDefault() and the primary and background colors read from LocalAppColors. So any
 * visual difference between two previews comes from the liveEvent data, the isMOA theme flag, the
 * split-mode display information or the preview configuration. It never comes from the view's
 * other arguments.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.walletui.common.toFirstLetterCapitalized
import com.dravirix.moa.walletui.ui.common.formatting.date.rememberEventDateFormatter
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.AppDisplayInformation
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.rememberAttributedTitle
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColors
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import java.util.Locale

@Preview(showBackground = true)
@Preview(showBackground = true, locale = "de")
@Composable
fun DetailEventView_Wallet_Preview() {
    // The colors are read inside this theme lambda. LocalAppColors.current therefore resolves to
    // the value in effect within the theme, not the value outside it.
    DynamicWalletAppTheme {
        DetailEventView(
            contentTransparency = 1f,
            contentTopPadding = 50.dp,
            liveEvent = previewLiveEventWithEvent,
            appLocale = Locale.getDefault(),
            fgColor = LocalAppColors.current.primary,
            bgColor = LocalAppColors.current.background,
        )
    }
}

/**
 * This preview has the same arguments and default theme as the first one, with only the event
 * swapped for the time-range fixture with hidden time. Any difference between the two renders
 * therefore comes from the liveEvent data alone.
 */
@Preview(showBackground = true)
@Composable
fun DetailEventViewPreview_Wallet_TimeRangeHideTime() {
    DynamicWalletAppTheme {
        DetailEventView(
            contentTransparency = 1f,
            contentTopPadding = 50.dp,
            liveEvent = previewLiveEventWithTimerangeHideTimeEvent,
            appLocale = Locale.getDefault(),
            fgColor = LocalAppColors.current.primary,
            bgColor = LocalAppColors.current.background,
        )
    }
}

@PreviewResponsive
@Composable
fun DetailEventViewPreview_MOA_SingleScreenMode() {
    DynamicWalletAppTheme(
        isMOA = true
    ) {
        DetailEventView(
            contentTransparency = 1f,
            contentTopPadding = 50.dp,
            liveEvent = previewLiveEventWithEvent,
            appLocale = Locale.getDefault(),
            fgColor = LocalAppColors.current.primary,
            bgColor = LocalAppColors.current.background,
        )
    }
}

@PreviewMoaSplitScreen
@Composable
fun DetailEventViewPreview_MOA_SplitScreenMode() {
    // This is the only preview here without DynamicWalletAppTheme. It provides
    // AppDisplayInformation with isSplitMode = true through LocalAppDisplayInformation, so
    // anything reading that local inside sees split mode. LocalAppColors.current is still read
    // here, but no theme call in this function provides it.
    CompositionLocalProvider(
        LocalAppDisplayInformation provides AppDisplayInformation(
            isSplitMode = true
        )
    ) {
        DetailEventView(
            contentTransparency = 1f,
            contentTopPadding = 50.dp,
            liveEvent = previewLiveEventWithEvent,
            appLocale = Locale.getDefault(),
            fgColor = LocalAppColors.current.primary,
            bgColor = LocalAppColors.current.background,
        )
    }
}

/**
 * This tablet-annotated preview shows the time-range fixture under isMOA = true. The next preview
 * repeats it with the hide-time fixture, so the two differ only in that event data.
 */
@PreviewTablet
@Composable
fun DetailEventViewPreview_MOA_TimeRange() {
    DynamicWalletAppTheme(
        isMOA = true
    ) {
        DetailEventView(
            contentTransparency = 1f,
            contentTopPadding = 50.dp,
            liveEvent = previewLiveEventWithTimerangeEvent,
            appLocale = Locale.getDefault(),
            fgColor = LocalAppColors.current.primary,
            bgColor = LocalAppColors.current.background,
        )
    }
}

@PreviewTablet
@Composable
fun DetailEventViewPreview_MOA_TimeRangeHideTime() {
    DynamicWalletAppTheme(
        isMOA = true
    ) {
        DetailEventView(
            contentTransparency = 1f,
            contentTopPadding = 50.dp,
            liveEvent = previewLiveEventWithTimerangeHideTimeEvent,
            appLocale = Locale.getDefault(),
            fgColor = LocalAppColors.current.primary,
            bgColor = LocalAppColors.current.background,
        )
    }
}

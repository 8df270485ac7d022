/*
 * Renders a souvenir ticket banner card, with a headline, an image beside a description, and a
 * button, only when the UI feature toggle enables it. Pressing the button reports a tracking key
 * and asks the view model to open the ticket. The view model then exposes a one-shot event
 * carrying a URI in its collected state. That event is handled here by opening the URI in a custom
 * tab and is then marked consumed. The preview function supplies its own Koin modules so that the
 * view model can be resolved outside the app.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.souvenirticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.KoinApplication
import de.palm.composestateevents.EventEffect
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.common.getActivity
import com.dravirix.moa.walletui.common.injection.appModule
import com.dravirix.moa.walletui.common.injection.controllerModule
import com.dravirix.moa.walletui.common.injection.useCaseModule
import com.dravirix.moa.walletui.common.injection.viewModelModule
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.walletBorder
import com.dravirix.moa.walletui.ui.common.buttons.WalletButtonDark
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.openUrlInCustomTab

/**
 * Takes its view model from Koin by default, so callers or tests can pass their own instance, and
 * leaves analytics to the caller through onTrackEvent.
 */
@Composable
fun SouvenirTicketView(
    onTrackEvent: (TrackingEventKey) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SouvenirTicketViewModel = koinViewModel(),
) {
    // When the toggle is off, nothing is composed: no state is collected, no event is handled and
    // no space is taken.
    if (LocalAppUIFeatureToggle.current.showSouvenirTicketView) {
        // Collection follows the lifecycle, so state updates are only gathered while the owner is
        // at least started.
        val siteState by viewModel.souvenirTicketState.collectAsStateWithLifecycle()
        // This icon is handed to the custom tab helper as its no-browser icon.
        val iconResource =
            rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.ARROW_OUT_BLACK)
        val isInPreview = LocalInspectionMode.current
        // No context is read in preview mode, so no custom tab is opened there
        val context = if (isInPreview) null else LocalContext.current
        // Keyed on the view model so the consumed callback keeps the same reference across
        // recompositions and changes only if a different view model is supplied.
        val openSouvenirTicketState = remember(viewModel) { viewModel::onOpenSouvenirTicketConsumed }
        // When the event is triggered, the block runs with its URI and the view model is then told
        // the event was consumed, so it is not replayed on recomposition.
        EventEffect(
            event = siteState.onOpenSouvenirTicketState,
            onConsumed = openSouvenirTicketState,
        ) { uri ->
            if (!isInPreview) {
                // If the context yields no activity, nothing is opened, but the event is still
                // consumed.
                context?.getActivity()?.let {
                    // When no browser can handle the URL, the view model's onNoBrowserAvailable is
                    // called.
                    it.openUrlInCustomTab(
                        urlString = uri.toString(),
                        noBrowserIconRes = iconResource,
                        onNoBrowserAvailable = viewModel::onNoBrowserAvailable,
                    )
                }
            }
        }
        // Clip comes before background so the card fill follows the medium shape's corners.
        Column(
            modifier
                .clip(LocalAppShapes.current.medium)
                .walletBorder()
                .background(LocalAppColorScheme.current.containerBackgroundDefault),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Full-width header area with default padding on all sides around the headline.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalAppSizes.current.default),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                WalletText(
                    text = rememberLocalizedTextRes(WalletTextRes.banner_souvenir_headline),
                    color = LocalAppColorScheme.current.typoHeader,
                    style = LocalAppTypography.current.h2,
                )
            }
            // Only start padding is applied here; the description supplies its own padding on the
            // other side.
            Row(
                modifier = Modifier.padding(
                    start = LocalAppSizes.current.default,
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Decorative image with no content description. Its weight of 1 against the text's
                // 2 gives it one third of the row's width left after unweighted content.
                Image(
                    painter = painterResource(R.drawable.souvenir_tickets),
                    modifier = Modifier.weight(1f),
                    contentDescription = null,
                )
                // Padding is applied before the weight, so the two-thirds share of the width
                // includes this padding.
                WalletText(
                    modifier = Modifier
                        .padding(LocalAppSizes.current.default)
                        .weight(2f),
                    text = rememberLocalizedTextRes(WalletTextRes.banner_souvenir_description),
                    color = LocalAppColorScheme.current.typo,
                    style = LocalAppTypography.current.bodySmall,
                )
            }
            // The bottom padding is twice the default size, leaving extra space below the button
            // at the foot of the card.
            Box(
                modifier = Modifier.padding(
                    start = LocalAppSizes.current.default,
                    top = LocalAppSizes.current.default,
                    end = LocalAppSizes.current.default,
                    bottom = LocalAppSizes.current.default * 2,
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The tracking key is sent before the view model is asked to open the ticket, so
                // the event is recorded even if no browser is found.
                WalletButtonDark(
                    onClick = {
                        onTrackEvent(TrackingEventKey.GET_SOUVENIR_TICKET)
                        viewModel.openSouvenirTicket()
                    },
                    text = rememberLocalizedTextRes(WalletTextRes.banner_souvenir_button),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Composable for previewing souvenir ticket view in dark mode.
 */
@Composable
fun SouvenirTicketViewDarkPreview() {
    // Starts a local Koin application with these modules so that koinViewModel inside
    // SouvenirTicketView can resolve its view model.
    KoinApplication(
        application = {
            modules(
                listOf(
                    useCaseModule,
                    viewModelModule,
                    appModule,
                    controllerModule,
                ),
            )
        },
    ) {
        // Tracking keys are discarded in the preview.
        SouvenirTicketView(
            onTrackEvent = { trackingKey -> },
            modifier = Modifier.padding(horizontal = LocalAppSizes.current.mini),
        )
    }
}

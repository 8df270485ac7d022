/*
 * Shows a venue information screen: a top bar with a centered, localized title and a back arrow,
 * above a scrollable column with an optional full-width image and optional text whose web URLs
 * become clickable links. VenueInfoScreen collects the view model's uiState and passes its image
 * URL and text to VenueInfoContent. VenueInfoContent hands the text to HtmlText, which wraps a
 * MaterialTextView through AndroidView. The back arrow logs the tap and calls
 * navigator.navigateUp.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

import android.text.util.Linkify
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.utils.Log
import com.google.android.material.textview.MaterialTextView
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.compose.viewmodel.koinViewModel

/**
 * Tag passed to Log.d so the back-button log lines can be told apart.
 */
private const val TAG = "VenueInfoScreen"

@Composable
fun VenueInfoScreen(
    navigator: DestinationsNavigator,
    model: VenueInfoViewModel = koinViewModel(),
) {
    // The delegated state recomposes the screen on each new uiState emission, and collection is
    // tied to the lifecycle, so it pauses while the screen is not at least started.
    val state: VenueInfoScreenState by model.uiState.collectAsStateWithLifecycle()
    // The content modifier applies verticalScroll before padding(innerPadding), so the top bar's
    // inset becomes part of the scrolled content rather than a fixed margin.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarEdgeToEdge(),
        backgroundColor = localAppColorScheme.current.background,
        topBar = {
            TopAppBar(
                title = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The title goes through rememberLocalizedTextRes before display rather
                        // than being shown as it comes from the state.
                        WalletText(
                            text = rememberLocalizedTextRes(state.title),
                            textAlign = TextAlign.Center,
                        )
                    }
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            Log.d(TAG, "--> navigationIcon onClick")
                            navigator.navigateUp()
                        },
                        content = { AppIcon.ArrowLeft() },
                    )
                },
                backgroundColor = localAppColorScheme.current.background,
                contentColor = localAppColorScheme.current.typo,
                elevation = 12.dp,
            )
        },
        content = { innerPadding ->
            VenueInfoContent(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(innerPadding),
                imageUrl = state.imageUrl,
                text = state.text,
            )
        },
    )
}

@Composable
private fun VenueInfoContent(
    imageUrl: String?,
    text: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A default-sized gap separates the top bar from the image, or from the text block when
        // there is no image.
        VerticalSpacer(localAppSizes.current.default)

        // A null URL leaves out the image entirely, with no placeholder; the null
        // contentDescription marks the image as decorative to accessibility services.
        imageUrl?.let {
            WalletAsyncImage(
                imageUrl = it,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        Column(
            modifier = Modifier
                .padding(localAppSizes.current.large)
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With null text the padded column still takes up its padding, so the bottom spacer is
            // not pulled up against the image.
            text?.let {
                HtmlText(
                    html = it,
                    modifier = Modifier.padding(bottom = localAppSizes.current.default),
                )
            }
        }

        // Bottom space that also keeps the content clear of the navigation bar
        Spacer(modifier = Modifier.padding(bottom = 10.dp).navigationBarEdgeToEdge())
    }
}

/**
 * Shows the given text in a [MaterialTextView] whose web URLs are rendered as clickable links.
 */
@Composable
private fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
) {
    // The accent color is read here because composition locals are only readable in composable
    // scope, and the factory lambda is not one.
    val linkColor = localAppColorScheme.current.accent
    // factory builds the view once; update runs after it and again whenever html changes, so the
    // text, and with it the link detection, is redone on each new string.
    AndroidView(
        factory = {
            MaterialTextView(it).apply {
                // The mask is set in the factory, before update first assigns the text, so URLs
                // are linkified when the text is set.
                autoLinkMask = Linkify.WEB_URLS
                // With links clickable, a tap on a detected URL opens it instead of being ignored.
                linksClickable = true
                // The link color is the scheme's accent, readable on the screen's background.
                setLinkTextColor(linkColor.toArgb())
            }
        },
        modifier = modifier,
        update = { it.text = html },
    )
}

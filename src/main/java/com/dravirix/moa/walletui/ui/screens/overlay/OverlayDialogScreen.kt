/*
 * Shows a full-screen dialog for an overlay held in OverlayViewModel's state, with an optional
 * image, title, HTML body and one button. OverlayDialogScreen collects that state and closes by
 * popping the back stack, either when the view model raises closeDialog or when the user
 * dismisses. Link clicks go back to the view model. OverlayDialogContent is stateless and shows
 * exactly one body: loading, overlay or error, in that order of priority. OverlayView splits the
 * overlay body into a scrolling content section and a button section pinned below it, and the
 * previews drive the stateless content with fixed data.
 */
package com.dravirix.moa.walletui.ui.screens.overlay

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.errorhandling.ErrorBox
import com.dravirix.moa.walletui.ui.common.html.WalletHtmlTextView
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptDialogStatusBarColor
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.dialog.DialogToolBar
import com.dravirix.moa.walletui.ui.screens.overlay.model.Overlay
import com.dravirix.moa.walletui.ui.screens.overlay.model.OverlayPreviewParameterProvider
import com.dravirix.moa.walletui.ui.screens.subviews.ProgressBox
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Connects the view model to the stateless content. A dismiss from the toolbar or the close button
 * pops the back stack directly without going through the view model, while a close requested by
 * the view model arrives as the closeDialog event.
 */
@Destination<RootGraph>
@Composable
internal fun OverlayDialogScreen(
    navigator: DestinationsNavigator,
    model: OverlayViewModel = koinViewModel<OverlayViewModel>()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // changes are not observed while the screen is in the background.
    val state by model.overlayState.collectAsStateWithLifecycle()
    AdaptDialogStatusBarColor()

    // navigation handling
    NavigationEventEffect(state.closeDialog, model::onCloseDialogConsumed) {
        // After this pop, model::onCloseDialogConsumed is called so the view model can mark the
        // event consumed; otherwise a later recomposition could fire the pop again.
        navigator.popBackStack()
    }

    val modifier = Modifier
            .fillMaxSize()
            .statusBarEdgeToEdge()

    // showErrorMessage becomes the error text, but it is only displayed when the state is not
    // loading and holds no overlay.
    OverlayDialogContent(
        onDismiss = { navigator.popBackStack() },
        overlay = state.overlay,
        translatable = state.showErrorMessage,
        onLinkClicked = { model.onLinkClicked(it) },
        isLoading = state.loading,
        modifier = modifier
    )
}

/**
 * Chooses the body by priority: loading, then overlay, then error. For example, isLoading=false
 * with overlay=null and translatable=null leaves only the toolbar on a blank background.
 */
@Composable
internal fun OverlayDialogContent(
    onDismiss: () -> Unit,
    overlay: Overlay?,
    translatable: WalletTranslatable?,
    onLinkClicked: (String) -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    // The Scaffold hands paddingValues to the content so it starts below the toolbar.
    // AnimatedContent is keyed only on isLoading, so a switch between overlay and error while not
    // loading happens in place without a transition.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            val toolBarModifier = Modifier.statusBarEdgeToEdge()
            DialogToolBar(onDismiss, toolBarModifier)
        },
        backgroundColor = LocalAppColorScheme.current.background,
        contentColor = LocalAppColorScheme.current.typo
    ) { paddingValues ->
        AnimatedContent(
            targetState = isLoading,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            label = "loading transition"
        ) { loading ->
            if (loading) {
                // Loading hides any overlay or error that is already present in the state.
                OverlayLoadingView(Modifier.fillMaxSize())
            } else if (overlay != null) {
                // If both an overlay and an error are set, the overlay is shown and the error is
                // ignored.
                OverlayView(
                    Modifier
                        .fillMaxSize()
                        .padding(LocalAppSizes.current.default),
                    overlay, onLinkClicked, onDismiss
                )
            } else if (translatable != null) {
                // Reached only when overlay is null, so an error never shows alongside overlay
                // content.
                OverlayErrorView(
                    onDismiss = onDismiss,
                    translatable = translatable,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(LocalAppSizes.current.default)
                )
            }
        }
    }
}

@Composable
private fun OverlayErrorView(
    onDismiss: () -> Unit,
    translatable: WalletTranslatable,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With SpaceBetween, this empty first child keeps the top slot, which places ErrorBox in
        // the middle and the close button at the bottom.
        Spacer(modifier = Modifier)
        ErrorBox(
            errorWalletTranslatable = translatable,
            modifier = Modifier.fillMaxWidth()
        )

        // The only way out of the error state apart from the toolbar, and it calls onDismiss
        // directly.
        WalletPrimaryButton(
            text = rememberLocalizedTextRes(WalletTextRes.button_close),
            onClick = { onDismiss() },
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = LocalAppSizes.current.large)
                    .navigationBarEdgeToEdge()
        )
    }
}

/**
 * Centers the progress indicator in the whole area below the toolbar.
 */
@Composable
private fun OverlayLoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        ProgressBox()
    }
}

/**
 * Content and buttons are stacked in one column, so the content must be constrained in height for
 * the buttons to stay visible.
 */
@Composable
private fun OverlayView(
    modifier: Modifier = Modifier,
    overlay: Overlay,
    onLinkClicked: (String) -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives this section all the height left after the button section is measured,
        // and verticalScroll works inside that height. Long text therefore scrolls while the
        // button stays fixed at the bottom.
        OverlayContentSection(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()), // scroll only for the content up until the buttons
            overlay = overlay.copy(contentText = overlay.contentText),
        )

        OverlayButtonSection(
            Modifier
                    .fillMaxWidth()
                    .padding(
                        top = LocalAppSizes.current.large,
                        bottom = LocalAppSizes.current.large
                    )
                    .navigationBarEdgeToEdge(),
            overlay = overlay,
            onLinkClicked = onLinkClicked,
            onDismiss = onDismiss
        )
    }
}

/**
 * Always renders exactly one button: the overlay's primary button if it has one, otherwise a
 * localized close button.
 */
@Composable
fun OverlayButtonSection(
    modifier: Modifier = Modifier,
    overlay: Overlay,
    onLinkClicked: (String) -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            LocalAppSizes.current.default
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label comes from the overlay as it is, and the click passes the button's link to
        // onLinkClicked instead of dismissing.
        if (overlay.primaryButton != null) {
            WalletPrimaryButton(
                text = overlay.primaryButton.label,
                onClick = {
                    onLinkClicked(overlay.primaryButton.link)
                },
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            WalletPrimaryButton(
                text = rememberLocalizedTextRes(WalletTextRes.button_close),
                onClick = { onDismiss() }, // close button leads to dialog dismissal directly
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Each of image, title and content is optional and is skipped when null. An empty string still
 * composes its view with empty text.
 */
@Composable
private fun OverlayContentSection(
    modifier: Modifier = Modifier,
    overlay: Overlay
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top gap is 1.5 times the large size; if large were 16.dp, the spacer would add
        // 24.dp.
        Spacer(modifier = Modifier.padding(top = LocalAppSizes.current.large * 1.5f))

        // The same shape is used for both clip and border, so the 1.dp border follows the clipped
        // corners.
        val imageShape = LocalAppShapes.current.medium
        // Crop scales the image to fill the full width and cuts off any overflow instead of
        // letterboxing.
        overlay.imageUrl?.let { imageUrl ->
            WalletAsyncImage(
                imageUrl = imageUrl,
                contentDescription = "Overlay image",
                modifier = Modifier
                    .clip(imageShape)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = LocalAppColorScheme.current.imageBorder,
                        shape = imageShape
                    ),
                contentScale = ContentScale.Crop
            )
        }

        overlay.title?.let { title ->
            WalletText(
                text = title,
                style = LocalAppTypography.current.h2,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalAppSizes.current.large),
                color = LocalAppColorScheme.current.typoHeader
            )
        }

        // contentText is rendered as HTML, not plain text, using the overlay content typography.
        overlay.contentText?.let { text ->
            val padding = Modifier
                .fillMaxWidth()
                .padding(top = LocalAppSizes.current.large)
            WalletHtmlTextView(padding, text, LocalAppTypography.current.overlayContentText)
        }
    }
}


/**
 * Covers the error branch: overlay is null and not loading, so ErrorBox and the close button are
 * shown.
 */
@Preview(
    name = "OverlayDialogWithContent - ErrorState",
    showBackground = true,
    widthDp = 360,
    showSystemUi = false,
    device = "spec:parent=pixel_8,orientation=portrait"
)
@Composable
private fun Preview_OverlayDialogWithContent_ErrorState() {
    DynamicWalletAppTheme {
        // Reuses the button_close resource as the error text so that ErrorBox has something to
        // display.
        OverlayDialogContent(
            onDismiss = {},
            overlay = null,
            translatable = WalletTextRes.button_close.asTranslatable(),
            onLinkClicked = {},
            isLoading = false,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Titles and content are set to empty strings rather than null, so their views are still composed.
 * primaryButton=null makes the close button appear.
 */
@PreviewLightDark
@Preview(name = "OverlayDialog - Empty texts, no CTA", showBackground = true)
@Composable
private fun Preview_OverlayDialog_EmptyTextsNoCTA(
    @PreviewParameter(OverlayPreviewParameterProvider::class) overlay: Overlay
) {
    DynamicWalletAppTheme {
        OverlayDialogContent(
            modifier = Modifier.fillMaxSize(),
            onDismiss = {},
            overlay = overlay.copy(
                title = "",
                contentText = "",
                primaryButton = null
            ),
            translatable = null,
            onLinkClicked = {},
            isLoading = false
        )
    }
}

/**
 * Keeps the provider's texts but removes the primary button, so the fallback close button is
 * shown.
 */
@PreviewLightDark
@Preview(name = "OverlayDialog - no CTA button", showBackground = true)
@Composable
private fun Preview_OverlayDialog_NoCTAButtons(
    @PreviewParameter(OverlayPreviewParameterProvider::class) overlay: Overlay
) {
    DynamicWalletAppTheme {
        OverlayDialogContent(
            modifier = Modifier.fillMaxSize(),
            onDismiss = {},
            overlay = overlay.copy(
                primaryButton = null
            ),
            translatable = null,
            onLinkClicked = {},
            isLoading = false
        )
    }
}

/**
 * Uses long content text to check wrapping and scrolling above the pinned button section.
 */
@PreviewLightDark
@Preview(name = "Light mode - Overlay dialog with content", showBackground = true)
@Composable
private fun Preview_LightMode_OverlayDialogWithContent(
    @PreviewParameter(OverlayPreviewParameterProvider::class) overlay: Overlay
) {
    DynamicWalletAppTheme {
        OverlayDialogContent(
            onDismiss = {},
            overlay = overlay.copy(
                contentText = "The access policy in venue Champ-de-Mars Arena was changed due to work on the entrance sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum...",
            ),
            translatable = null,
            onLinkClicked = {},
            isLoading = false,
            modifier = Modifier.fillMaxSize()
        )
    }
}

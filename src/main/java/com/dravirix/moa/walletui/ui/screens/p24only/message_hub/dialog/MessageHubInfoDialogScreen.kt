/*
 * Shows a full-screen list of message hub entries from a view model, with a loading indicator, an
 * error dialog and a blinking highlight on one message that the list scrolls to. The entry
 * composable collects the view model's state and starts initialization once. It also handles a
 * one-shot scroll event: wait, scroll, wait again, then ask the view model to clear the highlight.
 * The content composable switches between a loading view and the lazy list. Each row shows an
 * optional date label, then the message view with a pulsing overlay when highlighted and one
 * combined accessibility description.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.walletui.common.getOrNullAndPrint
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedSDKException
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.dialog.LeftCloseTopAppBar
import com.dravirix.moa.walletui.ui.screens.dialog.error.ErrorDialog
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.MessageHubInfoView
import com.dravirix.moa.walletui.ui.screens.subviews.ProgressBox
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.dravirix.moa.walletui.ui.utils.TimeUtils
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.Locale

/**
 * Pause before scrolling to the target message, so the list has a chance to compose its items
 * after the new state arrives.
 */
private const val INITIAL_LIST_BUILD_UP_DELAY_MS = 300L
/**
 * How long the highlight stays after the scroll attempt; with 300 ms blink half-cycles this covers
 * three of them (fade in, fade out, fade in) before the view model clears it.
 */
private const val MESSAGE_HIGHLIGHT_DURATION_MS = 900L

@Composable
fun MessageHubInfoDialogScreen(
    navigator: DestinationsNavigator,
    viewModel: MessageHubInfoDialogScreenViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below started, so state changes made in the
    // background are picked up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    BackHandler {
        navigator.navigateUp()
    }
    // The Unit key makes initialization run once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }
    // The block runs when the event is triggered and is then marked consumed. A highlight is
    // cleared about 300 ms plus the scroll time plus 900 ms after the event.
    EventEffect(event = uiState.onScrollToIndex, onConsumed = viewModel::scrollToIndexConsumed) { idx ->
        delay(INITIAL_LIST_BUILD_UP_DELAY_MS)
        // The scroll is skipped when the list cannot move further down, for example when all items
        // fit on screen. The highlight is still cleared after the second delay.
        if (listState.canScrollForward) {
            // A failing scroll is printed instead of thrown, so the delay and the highlight
            // cleanup below still run.
            runCatching {
                listState.animateScrollToItem(idx)
            }.getOrNullAndPrint()
        }
        delay(MESSAGE_HIGHLIGHT_DURATION_MS)
        viewModel.disableMessageHighlight()
    }
    // Only the Loading state shows the spinner. In the Error state the list content stays
    // underneath and the error dialog is drawn over it.
    MessageHubInfoDialogContent(
        onDismiss = { navigator.navigateUp() },
        messages = uiState.messages,
        modifier = Modifier.fillMaxSize(),
        listState = listState,
        highlightedMessageId = uiState.highlightedMessageId,
        isLoading = uiState.messageHubLoadingState == MessageHubLoadingState.Loading,
        appLocale = uiState.appLocale,
    )
    (uiState.messageHubLoadingState as? MessageHubLoadingState.Error)?.errorTextRes?.let { errorTextRes ->
        val localizedMessage = rememberLocalizedSDKException(WalletTranslatable.SDKErrorMessageResource(errorTextRes))
        // Dismissing the error closes the whole screen, not just the dialog.
        ErrorDialog(errorDescription = localizedMessage, onDismissRequest = { navigator.navigateUp() })
    }
}

@Composable
private fun MessageHubInfoDialogContent(
    onDismiss: () -> Unit,
    messages: List<Message>?,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    highlightedMessageId: String?,
    isLoading: Boolean,
    appLocale: Locale,
) {
    // The Scaffold and the top bar column both get statusBarEdgeToEdge, so the accent-colored bar
    // reaches under the status bar.
    Scaffold(
        modifier = modifier.statusBarEdgeToEdge(),
        backgroundColor = localAppColorScheme.current.background,
        topBar = {
            Column(
                modifier = Modifier
                    .background(localAppColorScheme.current.accent)
                    .fillMaxWidth()
                    .statusBarEdgeToEdge(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                LeftCloseTopAppBar(
                    title = AnnotatedString(rememberLocalizedTextRes(WalletTextRes.news_overview_headline)),
                    onDismiss = onDismiss,
                )
            }
        },
    ) { innerPadding ->
        AnimatedContent(
            isLoading,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            label = "contentAnimation",
        ) { isLoadingAnimated ->
            if (isLoadingAnimated) {
                // The spinner fills the padded area and is also adjusted for the navigation bar,
                // which the Scaffold padding does not cover.
                MessagesLoadingContent(Modifier.fillMaxSize().navigationBarEdgeToEdge())
            } else {
                MessagesContent(
                    listState,
                    messages,
                    highlightedMessageId,
                    modifier = Modifier.fillMaxSize(),
                    appLocale,
                )
            }
        }
    }
}

@Composable
private fun MessagesLoadingContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        ProgressBox()
    }
}

@Composable
private fun MessagesContent(
    listState: LazyListState,
    messages: List<Message>?,
    highlightedMessageId: String?,
    modifier: Modifier = Modifier,
    appLocale: Locale,
) {
    // With null messages nothing is drawn below the top bar. With an empty list an empty
    // LazyColumn is drawn.
    messages?.let {
        LazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(
                start = localAppSizes.current.default,
                top = localAppSizes.current.default * 2,
                end = localAppSizes.current.default,
            ),
        ) {
            // Keys are message ids, so they must be unique within the list. contentType is true
            // only for the highlighted row, which keeps it in a separate reuse pool from plain
            // rows.
            items(
                count = it.size,
                key = { idx -> it[idx].id },
                contentType = { idx ->
                    highlightedMessageId == it[idx].id
                },
            ) { idx ->
                val message = it[idx]
                // This is recomputed only when the highlighted id changes. Clearing the id to null
                // makes every row non-highlighted and stops its blink.
                val isHighlighted = remember(highlightedMessageId) { highlightedMessageId == message.id }
                MessageDateLabel(
                    message = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = localAppSizes.current.default),
                    appLocale = appLocale,
                )
                // While highlighted, the overlay alpha runs from 0 to 0.3 in 300 ms with linear
                // easing and then reverses, repeating until the highlight is cleared.
                val highlightModifier = if (isHighlighted) {
                    val primary = localAppColorScheme.current.primary
                    val animatedProgress = rememberInfiniteTransition(label = "blinkInfiniteTransmission")
                    val alpha by animatedProgress.animateFloat(
                        initialValue = 0F,
                        targetValue = 0.3F,
                        animationSpec = InfiniteRepeatableSpec(
                            animation = tween(durationMillis = 300, easing = LinearEasing),
                            repeatMode = RepeatMode.Reverse,
                        ),
                        label = "alphaAnimation",
                    )
                    val itemRounding = localAppSizes.current.big
                    // The content is drawn first, so the translucent rounded rectangle covers the
                    // message.
                    Modifier.drawWithContent {
                        drawContent()
                        drawRoundRect(
                            color = primary.copy(alpha = alpha),
                            cornerRadius = CornerRadius(itemRounding.toPx()),
                        )
                    }
                } else {
                    Modifier
                }
                // A localized prefix that is spoken before important messages.
                val accessibilityImportant = rememberLocalizedTextRes(WalletTextRes.a11y_message_hub_important)
                MessageHubInfoView(
                    message = message,
                    modifier = Modifier
                        .padding(top = localAppSizes.current.mini, bottom = localAppSizes.current.xl)
                        .fillMaxWidth()
                        .then(highlightModifier)
                        .clearAndSetSemantics {
                            // For example, headline "Update" with description "Now available"
                            // gives "Update Now available". Without a description only the
                            // headline is used.
                            val fullMessage = buildString {
                                append(message.headline)
                                message.description?.let { description ->
                                    append(" ")
                                    append(description)
                                }
                            }
                            // clearAndSetSemantics drops the child semantics of the message view,
                            // so a screen reader announces only this one string. An important
                            // message becomes "<prefix> Update Now available".
                            contentDescription = if (message.isImportant) {
                                "$accessibilityImportant $fullMessage"
                            } else {
                                fullMessage
                            }
                        },
                )
                // The list has no bottom content padding. This spacer after the last item keeps it
                // clear of the navigation bar.
                if (idx == it.lastIndex) {
                    Spacer(modifier = Modifier.size(localAppSizes.current.xl).navigationBarEdgeToEdge())
                }
            }
        }
    }
}

@Composable
private fun MessageDateLabel(message: Message, modifier: Modifier = Modifier, appLocale: Locale) {
    // The text is formatted once per message value. A message without a published date yields
    // null, and then no label is shown.
    val dateStr = remember(message) {
        message.publishedDate?.let {
            // The published instant is passed as epoch seconds and formatted in the app locale
            // with the time of day.
            TimeUtils.formatLocalDateTime(
                startTimeUtcSec = it.epochSeconds,
                locale = appLocale,
                showTime = true,
            )
        }
    }
    dateStr?.run {
        WalletText(
            text = this,
            modifier = modifier,
            color = localAppColorScheme.current.typo,
            style = localAppTypography.current.bodyExtraSmall,
        )
    }
}

/**
 * Previews only the loading state. The empty list and empty highlight id are not shown, because
 * isLoading is true.
 */
@Preview(name = "Load", showBackground = true)
@Composable
fun MessageHubInfoDialogPreview() {
    DynamicWalletAppTheme {
        MessageHubInfoDialogContent(
            onDismiss = { },
            messages = listOf(),
            highlightedMessageId = "",
            isLoading = true,
            appLocale = Locale.GERMANY,
        )
    }
}

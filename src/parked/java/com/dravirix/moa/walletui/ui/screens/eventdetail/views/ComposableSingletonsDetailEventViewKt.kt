/*
 * Holds fixed composable lambdas that render DetailEventView with sample data from PreviewHelper.
 * Each lambda is built once by composableLambdaInstance and stored in a field, so the same
 * instance is reused. Every lambda builds its event inside remember, derives a colour pair from it
 * with rememberColorsFromEvent, and passes the first colour as primary and the second as accent.
 * Image height is always 1f and top padding zero. The lambdas differ in where the event comes from
 * and in isLoading, and the last one wraps another in the dark DynamicWalletAppTheme.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import com.dravirix.moa.walletui.ui.utils.rememberColorsFromEvent

// composableLambdaInstance returns an untyped ComposableLambda, hence the casts.
internal object `ComposableSingletons$DetailEventViewKt` {
    /**
     * Shows the dummy event, with the helper's venue copied in, in the loading state.
     */
    internal val `lambda$_628591956`: @Composable () -> Unit = composableLambdaInstance(-628591956, false, @Composable {
        // remember keeps the built event across recompositions, so rememberColorsFromEvent is
        // handed the same instance each time rather than a fresh copy.
        val event = remember {
            val dummyEvent = PreviewHelper.getPreviewDummyEvent()
            dummyEvent.copy( venue = PreviewHelper.getVenue())
        }
        val colors = rememberColorsFromEvent(event = event)

        // isLoading = true is the only argument that sets this lambda apart from the two
        // dummy-event lambdas further down.
        DetailEventView(
            imageHeight = 1f,
            imageTopPadding = 0.dp,
            event = event,
            locale = PreviewHelper.getAppLocale(),
            colorPrimary = colors.first,
            colorAccent = colors.second,
            isLoading = true
        )
    }) as @Composable () -> Unit

    /**
     * Shows the event with a range exactly as the helper returns it, fully loaded.
     */
    internal val `lambda$_1348162908`: @Composable () -> Unit = composableLambdaInstance(-1348162908, false) @Composable {
        val event = remember {
            PreviewHelper.getPreviewEventWithRange()
        }
        val colors = rememberColorsFromEvent(event = event)

        DetailEventView(
            imageHeight = 1f,
            imageTopPadding = 0.dp,
            event = event,
            locale = PreviewHelper.getAppLocale(),
            colorPrimary = colors.first,
            colorAccent = colors.second,
            isLoading = false
        )
    } as @Composable () -> Unit

    /**
     * Same as the lambda above, except the event has isCancelled forced to false whatever the
     * helper returned.
     */
    internal val `lambda$_1519560717`: @Composable () -> Unit = composableLambdaInstance(-1519560717, false) @Composable {
        val event = remember {
            PreviewHelper.getPreviewEventWithRange().copy(isCancelled = false)
        }
        val colors = rememberColorsFromEvent(event = event)

        DetailEventView(
            imageHeight = 1f,
            imageTopPadding = 0.dp,
            event = event,
            locale = PreviewHelper.getAppLocale(),
            colorPrimary = colors.first,
            colorAccent = colors.second,
            isLoading = false
        )
    } as @Composable () -> Unit

    /**
     * Same body as the previous field, kept as its own stored instance with its own key.
     */
    internal val `lambda$_723811677`: @Composable () -> Unit = composableLambdaInstance(-723811677, false) @Composable {
        val event = remember {
            PreviewHelper.getPreviewEventWithRange().copy(isCancelled = false)
        }
        val colors = rememberColorsFromEvent(event = event)

        DetailEventView(
            imageHeight = 1f,
            imageTopPadding = 0.dp,
            event = event,
            locale = PreviewHelper.getAppLocale(),
            colorPrimary = colors.first,
            colorAccent = colors.second,
            isLoading = false
        )
    } as @Composable () -> Unit

    /**
     * Loaded dummy event with venue; this instance is also the content that the themed wrapper at
     * the end renders.
     */
    internal val `lambda$_1584863075`: @Composable () -> Unit = composableLambdaInstance(-1584863075, false) @Composable {
        val event = remember {
            val preview = PreviewHelper.getPreviewDummyEvent()
            preview.copy( venue = PreviewHelper.getVenue())
        }
        val colors = rememberColorsFromEvent(event = event)

        DetailEventView(
            imageHeight = 1f,
            imageTopPadding = 0.dp,
            event = event,
            locale = PreviewHelper.getAppLocale(),
            colorPrimary = colors.first,
            colorAccent = colors.second,
            isLoading = false
        )
    } as @Composable () -> Unit

    /**
     * Same body as the previous field, stored separately.
     */
    internal val `lambda$1888661313`: @Composable () -> Unit = composableLambdaInstance(1888661313, false) @Composable {
        val event = remember {
            val preview = PreviewHelper.getPreviewDummyEvent()
            preview.copy( venue = PreviewHelper.getVenue())
        }
        val colors = rememberColorsFromEvent(event = event)

        DetailEventView(
            imageHeight = 1f,
            imageTopPadding = 0.dp,
            event = event,
            locale = PreviewHelper.getAppLocale(),
            colorPrimary = colors.first,
            colorAccent = colors.second,
            isLoading = false
        )
    } as @Composable () -> Unit

    internal val `lambda$824308913`: @Composable () -> Unit = composableLambdaInstance(824308913, false) @Composable {
        // The stored lambda itself is passed as content, so the themed and unthemed versions share
        // one instance.
        DynamicWalletAppTheme (useDarkTheme = true, content = `lambda$_1584863075`)
    } as @Composable () -> Unit
}

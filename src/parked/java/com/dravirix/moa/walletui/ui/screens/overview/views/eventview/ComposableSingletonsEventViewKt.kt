/*
 * Holds parameterless composable lambdas that each render EventViewContent for one preview event,
 * filling the width and padded by the theme's default size. Each lambda follows the same path: it
 * builds the event once inside remember, derives tint and title colours from it with
 * rememberColorsFromEvent, then passes the event, both colours and the default locale into
 * EventViewContent with no-op callbacks. The lambdas differ only in which event they start from
 * and which fields they override through copy, which changes only the named fields.
 */
package com.dravirix.moa.walletui.ui.screens.overview.views.eventview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import com.dravirix.moa.walletui.ui.utils.rememberColorsFromEvent
import java.util.Locale

// Preview contents of EventViewContent, each built from a variant of the preview dummy event.
object `ComposableSingletons$EventViewKt` {
    /**
     * Removes both the description and the image. Because the copied event is kept in remember, it
     * survives recompositions, and rememberColorsFromEvent keeps getting the same object.
     */
    internal val `lambda$-1781952568`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewDummyEvent(false).copy(description = null, imageUrl = null) }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }

    /**
     * Uses the dummy event unchanged. The destructuring is positional: the first colour is the
     * tint and the second is the title, so swapping the names would swap the colours passed below.
     */
    internal val `lambda$1573700131`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewDummyEvent(false) }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }

    /**
     * Also uses the unmodified event. The empty lambdas mean that dismissing or asking for details
     * does nothing in this preview.
     */
    internal val `lambda$-1436175754`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewDummyEvent(false) }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }

    /**
     * Overrides only the description, with the three-letter text abc, and leaves every other field
     * as the dummy event has it.
     */
    internal val `lambda$1103503628`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewDummyEvent(false).copy(description = "abc") }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }

    /**
     * Drops the description and image. Locale.getDefault() is read each time this composes, so the
     * locale handed to EventViewContent is the default of whichever JVM renders the preview.
     */
    internal val `lambda$77757723`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewDummyEvent(false).copy(description = null, imageUrl = null) }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }

    /**
     * Turns isPersonalized off and drops the image, so the content is shown for a non-personalised
     * event.
     */
    internal val `lambda$-591134671`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewDummyEvent(false).copy(isPersonalized = false, imageUrl = null) }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }

    /**
     * Turns isTransferable off and drops the image; the other flags keep the dummy event's values.
     */
    internal val `lambda$-981170702`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewDummyEvent(false).copy(isTransferable = false, imageUrl = null) }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }

    /**
     * Starts from getPreviewEventWithRange rather than getPreviewDummyEvent, and removes only its
     * image.
     */
    internal val `lambda$1730848294`: @Composable () -> Unit = {
        val event = remember { PreviewHelper.getPreviewEventWithRange().copy(imageUrl = null) }
        val (tintColor, titleColor) = rememberColorsFromEvent(event)

        EventViewContent(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            onDismissRequest = {},
            item = event,
            titleColor = titleColor,
            tintColor = tintColor,
            locale = Locale.getDefault(),
            onShowEventDetailsDialog = {},
        )
    }
}

package com.dravirix.moa.android.core.ui.composables.button.base

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

/**
 * Provides Composable previews for various states and configurations of [ArcBaseButton].
 *
 * This object encapsulates different visual representations of the base button,
 * such as buttons with different icon placements (leading, trailing, both)
 * and a loading state.
 */
object ArcBaseButtonPreviews {

    /**
     * Preview for a default button without any icons.
     */
    val defaultButton: @Composable () -> Unit = @Suppress("FunctionName") {
        // Each preview reads localColors.current, so it has to run inside a composition where that
        // local is available. This is why these values are composable lambdas rather than plain
        // values.
        ArcBaseButton(
            text = "Default Button",
            arcButtonStyle = sampleButtonStyle(),
            loadingSpinnerColor = localColors.current.button.content.secondary.default,
        )
    }

    /**
     * Preview for a button with a leading icon.
     */
    val withLeadingIcon: @Composable () -> Unit = @Suppress("FunctionName") {
        // rememberVectorPainter is composable, so the painter is created and remembered within the
        // preview's own composition.
        ArcBaseButton(
            text = "With Leading Icon",
            leadingIcon = rememberVectorPainter(Icons.Filled.Star),
            arcButtonStyle = sampleButtonStyle(),
            loadingSpinnerColor = localColors.current.button.content.secondary.default,
        )
    }

    /**
     * Preview for a button with a trailing icon.
     */
    val withTrailingIcon: @Composable () -> Unit = @Suppress("FunctionName") {
        ArcBaseButton(
            text = "With Trailing Icon",
            trailingIcon = rememberVectorPainter(Icons.Filled.Star),
            arcButtonStyle = sampleButtonStyle(),
            loadingSpinnerColor = localColors.current.button.content.secondary.default,
        )
    }

    /**
     * Preview for a button with both leading and trailing icons.
     */
    val bothIcons: @Composable () -> Unit = @Suppress("FunctionName") {
        // The same star icon is used on both sides, so only the placement differs from the
        // single-icon previews.
        ArcBaseButton(
            text = "Both Icons",
            leadingIcon = rememberVectorPainter(Icons.Filled.Star),
            trailingIcon = rememberVectorPainter(Icons.Filled.Star),
            arcButtonStyle = sampleButtonStyle(),
            loadingSpinnerColor = localColors.current.button.content.secondary.default,
        )
    }

    /**
     * Preview for a button in a loading state.
     */
    val loading: @Composable () -> Unit = @Suppress("FunctionName") {
        // Only this preview sets isLoading, so it is the one that exercises loadingIndicatorColor,
        // which every preview still has to pass.
        ArcBaseButton(
            text = "Loading...",
            arcButtonStyle = sampleButtonStyle(),
            isLoading = true,
            loadingSpinnerColor = localColors.current.button.content.secondary.default,
        )
    }
}

/*
 * Builds the app's Compose theme. It picks a color scheme from the build flavor and dark-mode
 * setting, unless a forced scheme is passed in. It publishes the design tokens through composition
 * locals, copies those tokens into MaterialTheme's colors, shapes and typography, and wraps the
 * content in a Surface.
 */
package com.dravirix.moa.android.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import coil3.ColorImage
import coil3.Image
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.SuccessResult
import com.dravirix.moa.android.core.api.flavor.FlavorType
import com.dravirix.moa.android.core.ui.theme.tokens.color.ArcColorScheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.color.dravirixDark
import com.dravirix.moa.android.core.ui.theme.tokens.color.dravirixLight
import com.dravirix.moa.android.core.ui.theme.tokens.color.fnacLight
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.dravirixDimensions
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles
import com.dravirix.moa.android.core.ui.theme.typography.dravirixTextStyles
import com.dravirix.moa.android.core.ui.windowsize.LocalWindowSizeClass

/**
 * forceColorScheme, when non-null, overrides both the flavor and darkTheme, so one scheme can be
 * shown regardless of device settings.
 */
@Composable
fun ArcTheme(
    forceColorScheme: ArcColorScheme? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // In previews, every async image is rendered as a solid red placeholder
    val previewHandler = AsyncImagePreviewHandler { _, request ->
        val image: Image = ColorImage(Color.Red.toArgb())
        // The painter and the SuccessResult share one ColorImage, so the preview image is reported
        // as a successful load rather than an error.
        AsyncImagePainter.State.Success(
            painter = image.asPainter(request.context),
            result = SuccessResult(
                image = image,
                request = request,
            )
        )
    }
    // The flavor is read once here and used for two things: choosing the color scheme and exposing
    // it through LocalFlavorType.
    val flavorType = rememberFlavorProvider().flavorType
    // The scheme is recomputed only when one of the three keys changes. For example, with
    // forceColorScheme null, a DRAVIRIX flavor and darkTheme true, this yields dravirixDark until
    // one of the keys changes.
    val flavoredColorScheme = remember (forceColorScheme, flavorType, darkTheme) {
        forceColorScheme ?: getDravirixArcColorScheme(flavorType, darkTheme)
    }
    // The window size class comes from the current adaptive info and is passed down through
    // LocalWindowSizeClass.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // These locals must be provided before MaterialTheme is built, because the MaterialTheme
    // arguments below read LocalColors, LocalShapes and LocalTextStyles.current. Shapes() is
    // constructed again on every recomposition of this block.
    CompositionLocalProvider(
        LocalAsyncImagePreviewHandler provides previewHandler,
        LocalShapes provides Shapes(),
        LocalTextStyles provides dravirixTextStyles,
        LocalColors provides flavoredColorScheme,
        LocalDimens provides dravirixDimensions,
        LocalWindowSizeClass provides windowSizeClass,
        LocalFlavorType provides flavorType
    ) {
        // The color scheme starts from the enclosing MaterialTheme.colorScheme. Only primary and
        // background are replaced with token values, and every other Material color keeps its
        // inherited value.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                primary = LocalColors.current.container.background.primary,
                background = LocalColors.current.page.background.primary
            ),
            shapes = MaterialTheme.shapes.copy(
                extraSmall = LocalShapes.current.xs,
                small = LocalShapes.current.sm,
                medium = LocalShapes.current.md,
                large = LocalShapes.current.lg,
                extraLarge = LocalShapes.current.full
            ),
            typography = Typography(
                displayLarge = LocalTextStyles.current.display.emphasize.large,
                displayMedium = LocalTextStyles.current.display.emphasize.medium,
                displaySmall = LocalTextStyles.current.display.emphasize.small,
                headlineLarge = LocalTextStyles.current.title.default.large,
                headlineMedium = LocalTextStyles.current.title.default.medium,
                headlineSmall = LocalTextStyles.current.title.default.small,
                titleLarge = LocalTextStyles.current.subtitle.emphasize.large,
                titleMedium = LocalTextStyles.current.subtitle.emphasize.large,
                titleSmall = LocalTextStyles.current.subtitle.emphasize.large,
                bodyLarge = LocalTextStyles.current.paragraph.default.large,
                bodyMedium = LocalTextStyles.current.paragraph.default.medium,
                bodySmall = LocalTextStyles.current.paragraph.default.small,
                labelLarge = LocalTextStyles.current.label.default.large,
                labelMedium = LocalTextStyles.current.label.default.medium,
                labelSmall = LocalTextStyles.current.label.default.small
            )
        ) {
            // Content draws on the page background, and components that use the local content
            // color default to content.primary.
            Surface(
                color = LocalColors.current.page.background.primary,
                contentColor = LocalColors.current.content.primary,
                content = content
            )
        }
    }
}

/**
 * The when has no else branch, so a new FlavorType value will not compile until it gets a branch
 * here.
 */
private fun getDravirixArcColorScheme(flavorType: FlavorType, darkTheme: Boolean): ArcColorScheme {
    return when (flavorType) {
        // darkTheme is ignored for this flavor, so the light scheme is returned even when the
        // system is in dark mode.
        FlavorType.FNAC -> {
            // Fnac only has a light theme.
            fnacLight
        }
        // Only this flavor switches between its dark and light schemes based on darkTheme.
        FlavorType.DRAVIRIX -> {
            if (darkTheme) dravirixDark else dravirixLight
        }
    }
}

package com.dravirix.moa.android.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalInspectionMode
import com.dravirix.moa.android.core.api.flavor.FlavorProvider
import com.dravirix.moa.android.core.api.flavor.FlavorType
import com.dravirix.moa.android.core.ui.theme.tokens.color.ArcColorScheme
import org.koin.compose.currentKoinScope

/** The flavour ArcTheme was built for, for content that differs per flavour. */
val LocalFlavorType: ProvidableCompositionLocal<FlavorType> = staticCompositionLocalOf { FlavorType.DRAVIRIX }

@Composable
fun rememberFlavorProvider(): FlavorProvider {
    // Previews have no Koin graph, so they show the default flavour.
    if (LocalInspectionMode.current) {
        // Builds a new object on each call in previews; it holds only the constant flavour.
        return object : FlavorProvider {
            override val flavorType = FlavorType.DRAVIRIX
        }
    }
    val scope = currentKoinScope()
    // Keyed on the scope, so the provider is looked up again only when the Koin scope changes.
    return remember(scope) { scope.get<FlavorProvider>() }
}

/** Shows [content] in ArcTheme with [colorScheme] instead of the flavour's scheme. */
@Composable
fun ArcForceColorScheme(colorScheme: ArcColorScheme, content: @Composable () -> Unit) =
    ArcTheme(forceColorScheme = colorScheme, content = content)

/*
 * Builds the theme's complete colour schemes from the raw palette. Each named scheme passes twelve
 * role colours to one private builder, which fans them out to every token group. Because all
 * schemes go through the same builder, a role colour lands in the same token slots in each. For
 * example, accent fills the primary button, the focus ring, the container's primary background and
 * the focused input border. Schemes differ only in those role arguments; the scrim, warning and
 * danger colours are fixed by the builder.
 */
package com.dravirix.moa.android.core.ui.theme.tokens.color

import androidx.compose.ui.graphics.Color
import com.dravirix.moa.android.core.ui.theme.primitives.ArcColorPrimitives.Base
import com.dravirix.moa.android.core.ui.theme.primitives.ArcColorPrimitives.Brand
import com.dravirix.moa.android.core.ui.theme.primitives.ArcColorPrimitives.Signal

/** Lower-case name of [LocalColors], as most components import it. */
val localColors = LocalColors

/**
 * Light scheme: white pages, near-black text and a blue accent, with a gradient that runs from
 * blue to teal.
 */
val dravirixLight: ArcColorScheme = arcColorScheme(
    page = Base.white, pageAlt = Base.grey50, content = Base.grey900, contentAlt = Base.grey700,
    accent = Brand.blue500, accentPressed = Brand.blue700, onAccent = Base.white,
    inactive = Base.grey100, onInactive = Base.grey500, border = Base.grey300,
    gradientStart = Brand.blue500, gradientEnd = Brand.teal500,
)

/**
 * Dark counterpart: pages and text swap ends of the grey scale, the accent steps to the lighter
 * blue, and onAccent becomes near-black.
 */
val dravirixDark: ArcColorScheme = arcColorScheme(
    page = Base.grey900, pageAlt = Base.grey800, content = Base.white, contentAlt = Base.grey300,
    accent = Brand.blue300, accentPressed = Brand.blue500, onAccent = Base.grey900,
    inactive = Base.grey700, onInactive = Base.grey300, border = Base.grey500,
    gradientStart = Brand.blue700, gradientEnd = Brand.teal500,
)

/** The second flavour's scheme; it has a light variant only. */
val fnacLight: ArcColorScheme = arcColorScheme(
    page = Base.white, pageAlt = Base.grey50, content = Base.grey900, contentAlt = Base.grey700,
    accent = Brand.orange500, accentPressed = Brand.orange700, onAccent = Base.grey900,
    inactive = Base.grey100, onInactive = Base.grey500, border = Base.grey300,
    gradientStart = Brand.orange500, gradientEnd = Brand.orange300,
)

/** A dark scheme that single clusters (swim groups, tiles) force on their content. */
val encore: ArcColorScheme = arcColorScheme(
    page = Brand.navy900, pageAlt = Base.grey800, content = Base.white, contentAlt = Base.grey300,
    accent = Brand.orange300, accentPressed = Brand.orange500, onAccent = Base.grey900,
    inactive = Base.grey700, onInactive = Base.grey300, border = Base.grey500,
    gradientStart = Brand.navy900, gradientEnd = Brand.blue700,
)

/**
 * Capitalised alias of encore, exposed to Java callers as a plain static field through JvmField.
 */
@JvmField
val Encore: ArcColorScheme = encore

/**
 * Maps role colours to tokens. Pressed states use accentPressed, and inactive states use inactive
 * or onInactive. The secondary button is transparent except when pressed, when it shows pageAlt.
 * Subtle actions take pageAlt, inactive and page as their default, pressed and inactive
 * backgrounds. The cluster gradient repeats the page gradient's stops. The input background stays
 * page in every state; only the border and the content turn red on error.
 */
private fun arcColorScheme(
    page: Color, pageAlt: Color, content: Color, contentAlt: Color,
    accent: Color, accentPressed: Color, onAccent: Color,
    inactive: Color, onInactive: Color, border: Color,
    gradientStart: Color, gradientEnd: Color,
) = ArcColorScheme(
    action = ColorSchemeActionGroup(
        subtle = ColorSchemeActionGroup.Action(
            background = ColorSchemeActionGroup.Selectable(ColorStates(pageAlt, inactive, page)),
            content = ColorSchemeActionGroup.Selectable(ColorStates(content, accentPressed, onInactive)),
        )
    ),
    page = ColorSchemePage(ColorSchemePage.Background(primary = page, secondary = pageAlt, scrim = Base.scrim)),
    container = ColorSchemeContainer(
        background = ColorSchemeContainer.Background(primary = accent, secondary = pageAlt),
        border = ColorSchemeContainer.Border(primary = border, tertiary = inactive, danger = Signal.red500),
    ),
    content = ColorTokens.Semantic.Content(
        primary = content, secondary = contentAlt, warning = Signal.amber500, danger = Signal.red500,
    ),
    focus = ColorTokens.Semantic.Focus(primary = accent),
    gradient = ColorSchemeGradient(start = gradientStart, end = gradientEnd),
    button = ColorSchemeButton(
        background = ColorSchemeButton.Variants(
            primary = ColorStates(default = accent, pressed = accentPressed, inactive = inactive),
            secondary = ColorStates(default = Base.transparent, pressed = pageAlt, inactive = Base.transparent),
        ),
        content = ColorSchemeButton.Variants(
            primary = ColorStates(default = onAccent, pressed = onAccent, inactive = onInactive),
            secondary = ColorStates(default = accent, pressed = accentPressed, inactive = onInactive),
        ),
        border = ColorSchemeButton.Border(
            secondary = ColorStates(default = accent, pressed = accentPressed, inactive = inactive),
        ),
    ),
    cluster = ColorSchemeCluster(ColorSchemeCluster.Gradient(echoStart = gradientStart, echoEnd = gradientEnd)),
    input = ColorSchemeInput(
        background = InputStates(default = page, focus = page, error = page),
        border = InputStates(default = border, focus = accent, error = Signal.red500),
        content = InputStates(default = content, focus = content, error = Signal.red500),
    ),
)

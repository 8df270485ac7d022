/*
 * Declares the immutable shapes of a colour scheme's token groups, each a data class of Color
 * fields nested by where the colour is used. ColorStates and InputStates give one colour per
 * control state or input state.
 */
package com.dravirix.moa.android.core.ui.theme.tokens.color

import androidx.compose.ui.graphics.Color

/** One colour per interaction state of a control. */
data class ColorStates(val default: Color, val pressed: Color, val inactive: Color)

/** One colour per state of an input field. */
data class InputStates(val default: Color, val focus: Color, val error: Color)

/**
 * Subtle actions wrap a ColorStates for the background and one for the content, one level deeper
 * under selectable.
 */
data class ColorSchemeActionGroup(val subtle: Action) {
    data class Action(val background: Selectable, val content: Selectable)
    data class Selectable(val selectable: ColorStates)
}

data class ColorSchemePage(val background: Background) {
    data class Background(val primary: Color, val secondary: Color, val scrim: Color)
}

data class ColorSchemeContainer(val background: Background, val border: Border) {
    data class Background(val primary: Color, val secondary: Color)
    data class Border(val primary: Color, val tertiary: Color, val danger: Color)
}

object ColorTokens {
    object Semantic {
        data class Content(val primary: Color, val secondary: Color, val warning: Color, val danger: Color)
        data class Focus(val primary: Color)
    }
}

data class ColorSchemeGradient(val start: Color, val end: Color)

/**
 * Buttons hold primary and secondary variants for background and content, but a border only for
 * the secondary variant.
 */
data class ColorSchemeButton(val background: Variants, val content: Variants, val border: Border) {
    data class Variants(val primary: ColorStates, val secondary: ColorStates)
    data class Border(val secondary: ColorStates)
}

/**
 * Stops kept separate from ColorSchemeGradient; the builder sets both from the same arguments.
 */
data class ColorSchemeCluster(val gradient: Gradient) {
    data class Gradient(val echoStart: Color, val echoEnd: Color)
}

data class ColorSchemeInput(val background: InputStates, val border: InputStates, val content: InputStates)

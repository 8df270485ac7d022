package com.dravirix.moa.android.core.ui.composables.button.styles

/** The three button heights of the design system. */
enum class ButtonSize { SMALL, MEDIUM, LARGE }

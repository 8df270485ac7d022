@file:JvmName("ArcColorSchemeKt")

package com.dravirix.moa.android.core.ui.theme.tokens.color

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: changing the provided scheme recomposes the whole subtree; dravirixLight applies
 * when nothing is provided.
 */
val LocalColors: ProvidableCompositionLocal<ArcColorScheme> = staticCompositionLocalOf { dravirixLight }

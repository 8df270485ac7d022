/*
 * Bundles nine groups of color tokens into one value; as a data class, two schemes are equal only
 * when every group is equal, and copy() can replace single groups.
 */
package com.dravirix.moa.android.core.ui.theme.tokens.color

data class ArcColorScheme(
    val action: ColorSchemeActionGroup,
    val page: ColorSchemePage,
    val container: ColorSchemeContainer,
    val content: ColorTokens.Semantic.Content,
    val focus: ColorTokens.Semantic.Focus,
    val gradient: ColorSchemeGradient,
    val button: ColorSchemeButton,
    val cluster: ColorSchemeCluster,
    val input: ColorSchemeInput,
)

/*
 * Renders design-time previews of a typography scale in Compose. TypographyPreview wraps its
 * content in ArcTheme, draws a heading in the current display style, then stacks one outlined card
 * per size of an ArcTypography. Each card shows the label, the style's font size, line height and
 * weight, and a sample sentence set in that style. The LocalTextStyles local declared here
 * supplies the heading style and falls back to dravirixTextStyles.
 */
package com.dravirix.moa.android.core.ui.theme.typography

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.dravirix.moa.android.core.ui.R
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens

/**
 * Static local, so changing the provided value recomposes the whole subtree below the provider
 * rather than only readers. Without a provider, reads fall back to dravirixTextStyles.
 */
val LocalTextStyles: ProvidableCompositionLocal<ArcTextStyles> =
  staticCompositionLocalOf<ArcTextStyles> { dravirixTextStyles }

/**
 * The caller supplies the heading text and the typography set; modifier is applied only to the
 * outer column, not to the individual cards.
 */
@Composable
internal fun TypographyPreview(
  text: String,
  typography: ArcTypography,
  modifier: Modifier = Modifier
) {
  // The theme wraps everything so that the LocalDimens, LocalShapes and LocalColors reads inside
  // each item resolve within ArcTheme.
  ArcTheme {
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The heading is read inside ArcTheme, so it uses whatever LocalTextStyles value is in
      // effect there, or dravirixTextStyles if none is provided.
      ArcText(LocalTextStyles.current.display.emphasize.medium, text = text)
      AppTypographyPreviewItem("xxSmall", typography.xxSmall)
      AppTypographyPreviewItem("xSmall", typography.small)
      AppTypographyPreviewItem("small", typography.small)
      AppTypographyPreviewItem("medium", typography.medium)
      AppTypographyPreviewItem("large", typography.large)
      AppTypographyPreviewItem("xLarge", typography.xLarge)
      AppTypographyPreviewItem("xxLarge", typography.xxLarge)
    }
  }
}

@Composable
private fun AppTypographyPreviewItem(label: String, style: TextStyle) {
  // Width and colour of the border come from theme tokens, and the vertical padding spaces
  // consecutive cards apart.
  Card(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = LocalDimens.current.container.padding.xxs),
    shape = LocalShapes.current.xs,
    colors = CardDefaults.outlinedCardColors(),
    border = BorderStroke(
      LocalDimens.current.container.border.xs,
      color = LocalColors.current.container.border.primary,
    )
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(LocalDimens.current.container.padding.md),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Label, followed by the style's metrics and a sample text in the style itself
      ArcText(
        text = label,
        style = TextStyle(
          fontSize = 20.sp,
          fontFamily = FontFamily(Font(R.font.roboto_variable_font)),
          fontWeight = FontWeight(700),
          color = Color(0xFF000000),
          lineHeight = 36.sp
        ),
        modifier = Modifier.fillMaxWidth()
      )
      // Concatenation uses the toString of TextUnit and FontWeight; a style with no fontWeight set
      // prints "Weight: null".
      ArcText(
        text = "Size: " + style.fontSize + ", Line height: " + style.lineHeight + ", Weight: " + style.fontWeight,
        style = TextStyle(
          fontWeight = FontWeight(400),
          fontSize = 14.sp,
          fontFamily = FontFamily(Font(R.font.roboto_variable_font)),
          color = Color(0xFF5E5E5E),
          lineHeight = 24.sp
        ),
        modifier = Modifier
      )
      // Digits follow the sentence so that both letterforms and numerals are shown in the style
      // under preview.
      ArcText(
        text = "We ignite opportunity by setting the world in motion.\n0123456789",
        style = style,
        modifier = Modifier.padding(top = LocalDimens.current.container.padding.xxs)
      )
    }
  }
}

/**
 * Shown in the IDE preview group "ArcTypography" on a background.
 */
@Composable
@Preview(showBackground = true, group = "ArcTypography")
private fun Preview_AppTypographies() {
  ArcTheme {
  }
}

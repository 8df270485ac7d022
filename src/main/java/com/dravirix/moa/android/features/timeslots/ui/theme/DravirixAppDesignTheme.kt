/*
 * Defines the older design tokens as immutable data classes: colors, shapes, spacing and type. It
 * builds one light and one dark color set and a single shape, spacing and typography set, and
 * exposes each through a static composition local. DravirixAppDesignTheme picks the color set from
 * darkTheme and provides only LocalColors. The shape, spacing and typography locals are never
 * provided, so reads always get their default values. Outside the theme, LocalColors.current falls
 * back to the light set.
 */
package com.dravirix.moa.android.features.timeslots.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravirix.moa.android.features.timeslots.R

/*
 * The older design system the timeslot views were built with, before Arc. It keeps its own token
 * names; new screens use ArcTheme.
 */

data class DravirixColors(val background: Background, val content: Content, val custom: Custom) {
    /**
     * Colors are grouped first by where they paint (background or content) and then by role; the
     * nesting only gives structure, and every leaf is a Color.
     */
    data class Background(val accent: BackgroundAccent, val container: BackgroundContainer, val page: BackgroundPage)
    data class BackgroundAccent(val themeDefault: Color, val themeStrong: Color)
    data class BackgroundContainer(val mainDefault: Color, val alternateListingDefault: Color)
    data class BackgroundPage(val main: Color)
    data class Content(val accent: ContentAccent, val container: ContentContainer, val page: ContentPage)
    data class ContentAccent(
        val themeDefault: Color, val themeDefaultLight: Color,
        val neutralDefault: Color, val neutralLight: Color, val neutralSoft: Color,
    )
    data class ContentContainer(val alternateDefault: Color, val danger: Color)
    data class ContentPage(val mainDefault: Color, val alternateDefault: Color, val alternateModerate: Color)
    data class Custom(val tokens: CustomTokens)
    data class CustomTokens(val toolbarBackground: Color, val toolbarContent: Color)
}

/**
 * Corner radii grow from one to four as 4, 8, 12 and 16 dp. round uses 50 percent, so both short
 * sides become fully rounded at any size.
 */
data class DravirixShapes(val one: Shape, val two: Shape, val three: Shape, val four: Shape, val round: Shape)

/**
 * Every field has a default, so DravirixSpacing() holds the whole scale; each name gives its
 * value, e.g. s12 is 12.dp.
 */
data class DravirixSpacing(
    val s0: Dp = 0.dp, val s1: Dp = 1.dp, val s4: Dp = 4.dp, val s6: Dp = 6.dp, val s8: Dp = 8.dp,
    val s12: Dp = 12.dp, val s16: Dp = 16.dp, val s24: Dp = 24.dp, val s48: Dp = 48.dp,
)

/**
 * Only the sizes listed here exist; each is a full TextStyle made by style() below.
 */
data class DravirixTypographies(val heading: Heading, val paragraph: Paragraph, val label: Label) {
    data class Heading(val xSmall: TextStyle, val xxSmall: TextStyle)
    data class Paragraph(val small: TextStyle, val medium: TextStyle)
    data class Label(val small: TextStyle)
}

private val lightColors = DravirixColors(
    background = DravirixColors.Background(
        accent = DravirixColors.BackgroundAccent(themeDefault = Color(0xFF1F5BD8), themeStrong = Color(0xFF123C96)),
        container = DravirixColors.BackgroundContainer(mainDefault = Color.White, alternateListingDefault = Color(0xFFF4F5F7)),
        page = DravirixColors.BackgroundPage(main = Color(0xFFF4F5F7)),
    ),
    content = DravirixColors.Content(
        accent = DravirixColors.ContentAccent(
            themeDefault = Color(0xFF1F5BD8), themeDefaultLight = Color(0xFFE6EEFF),
            neutralDefault = Color.White, neutralLight = Color(0xFFE6E8EC), neutralSoft = Color(0xFFB9BEC7),
        ),
        container = DravirixColors.ContentContainer(alternateDefault = Color(0xFF454B57), danger = Color(0xFFD32F2F)),
        page = DravirixColors.ContentPage(mainDefault = Color(0xFF14171C), alternateDefault = Color(0xFFB9BEC7), alternateModerate = Color(0xFF7D8491)),
    ),
    custom = DravirixColors.Custom(DravirixColors.CustomTokens(toolbarBackground = Color(0xFF0B1A3A), toolbarContent = Color.White)),
)

/**
 * Built by copying lightColors and replacing background and content, so the custom toolbar tokens
 * are the same object in both themes.
 */
private val darkColors = lightColors.copy(
    background = DravirixColors.Background(
        accent = DravirixColors.BackgroundAccent(themeDefault = Color(0xFF7FA8FF), themeStrong = Color(0xFF1F5BD8)),
        container = DravirixColors.BackgroundContainer(mainDefault = Color(0xFF2C313A), alternateListingDefault = Color(0xFF454B57)),
        page = DravirixColors.BackgroundPage(main = Color(0xFF14171C)),
    ),
    content = DravirixColors.Content(
        accent = DravirixColors.ContentAccent(
            themeDefault = Color(0xFF7FA8FF), themeDefaultLight = Color(0xFF0B1A3A),
            neutralDefault = Color(0xFF14171C), neutralLight = Color(0xFF2C313A), neutralSoft = Color(0xFF454B57),
        ),
        container = DravirixColors.ContentContainer(alternateDefault = Color(0xFFB9BEC7), danger = Color(0xFFFF6B6B)),
        page = DravirixColors.ContentPage(mainDefault = Color.White, alternateDefault = Color(0xFF7D8491), alternateModerate = Color(0xFFB9BEC7)),
    ),
)

/**
 * All text styles share this one family, built from a single font resource.
 */
private val fontFamily = FontFamily(Font(R.font.roboto_variable_font))

/**
 * Line height is always the font size plus 6, e.g. 14 gives a 14 sp font on a 20 sp line.
 */
private fun style(size: Int, weight: FontWeight) =
    TextStyle(fontFamily = fontFamily, fontWeight = weight, fontSize = size.sp, lineHeight = (size + 6).sp)

/**
 * Headings are bold at 18 and 16 sp, paragraphs normal at 14 and 16 sp, and labels medium at 12
 * sp.
 */
private val typographies = DravirixTypographies(
    heading = DravirixTypographies.Heading(xSmall = style(18, FontWeight.Bold), xxSmall = style(16, FontWeight.Bold)),
    paragraph = DravirixTypographies.Paragraph(small = style(14, FontWeight.Normal), medium = style(16, FontWeight.Normal)),
    label = DravirixTypographies.Label(small = style(12, FontWeight.Medium)),
)

private val shapes = DravirixShapes(
    one = RoundedCornerShape(4.dp), two = RoundedCornerShape(8.dp), three = RoundedCornerShape(12.dp),
    four = RoundedCornerShape(16.dp), round = RoundedCornerShape(percent = 50),
)

/**
 * The default applies when no provider is above the reader, which gives light colors outside
 * DravirixAppDesignTheme.
 */
val LocalColors: ProvidableCompositionLocal<DravirixColors> = staticCompositionLocalOf { lightColors }
/**
 * Exposed as a plain static field so Java code can reach the same local as LocalColors.
 */
@JvmField
val localColors = LocalColors
val LocalShapes: ProvidableCompositionLocal<DravirixShapes> = staticCompositionLocalOf { shapes }
val LocalSpacing: ProvidableCompositionLocal<DravirixSpacing> = staticCompositionLocalOf { DravirixSpacing() }
val LocalTypographies: ProvidableCompositionLocal<DravirixTypographies> = staticCompositionLocalOf { typographies }

@Composable
fun DravirixAppDesignTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // darkTheme defaults to the system setting, read at composition.
    val colors = if (darkTheme) darkColors else lightColors
    // Because the local is static, switching between dark and light recomposes the whole content
    // rather than only the readers.
    CompositionLocalProvider(LocalColors provides colors) {
        // MaterialTheme runs with its defaults, so Material components inside use Material's own
        // colors and not these tokens unless given them.
        MaterialTheme {
            // Surface paints the page background and sets the content color, so text and icons
            // inside default to colors.content.page.mainDefault.
            Surface(color = colors.background.page.main, contentColor = colors.content.page.mainDefault, content = content)
        }
    }
}

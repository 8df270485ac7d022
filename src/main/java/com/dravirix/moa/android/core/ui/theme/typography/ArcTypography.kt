package com.dravirix.moa.android.core.ui.theme.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.dravirix.moa.android.core.ui.R

/** One text style per size step, smallest to largest. */
data class ArcTypography(
    val xxxSmall: TextStyle,
    val xxSmall: TextStyle,
    val xSmall: TextStyle,
    val small: TextStyle,
    val medium: TextStyle,
    val large: TextStyle,
    val xLarge: TextStyle,
    val xxLarge: TextStyle,
)

/** A text role in its regular and its emphasized weight. */
data class ArcTextStyleGroup(val default: ArcTypography, val emphasize: ArcTypography)

data class ArcTextStyles(
    val display: ArcTextStyleGroup,
    val title: ArcTextStyleGroup,
    val subtitle: ArcTextStyleGroup,
    val paragraph: ArcTextStyleGroup,
    val label: ArcTextStyleGroup,
    val caption: ArcTextStyleGroup,
)

private val arcFontFamily = FontFamily(Font(R.font.roboto_variable_font))

/** Sizes grow by the given step from the smallest; line height is 1.4 times the size. */
private fun textStyleGroup(smallest: TextUnit, step: TextUnit): ArcTextStyleGroup {
    fun typography(weight: FontWeight): ArcTypography {
        val styles = (0 until 8).map {
            // Step i adds i steps, e.g. paragraph (10sp, 1sp) runs from 10sp at xxxSmall to 17sp
            // at xxLarge.
            val size = (smallest.value + it * step.value).sp
            // Line height is 1.4 times the size, e.g. 10sp gives 14sp.
            TextStyle(fontFamily = arcFontFamily, fontWeight = weight, fontSize = size, lineHeight = (size.value * 1.4f).sp)
        }
        // Index 0 is xxxSmall and index 7 is xxLarge; the order must match the constructor.
        return ArcTypography(styles[0], styles[1], styles[2], styles[3], styles[4], styles[5], styles[6], styles[7])
    }
    return ArcTextStyleGroup(default = typography(FontWeight.Normal), emphasize = typography(FontWeight.Bold))
}

val dravirixTextStyles = ArcTextStyles(
    display = textStyleGroup(18.sp, 2.sp),
    title = textStyleGroup(14.sp, 2.sp),
    subtitle = textStyleGroup(12.sp, 2.sp),
    paragraph = textStyleGroup(10.sp, 1.sp),
    label = textStyleGroup(10.sp, 1.sp),
    caption = textStyleGroup(8.sp, 1.sp),
)

/** Lower-case name of [LocalTextStyles], as most components import it. */
val localTextStyles = LocalTextStyles

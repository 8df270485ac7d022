/*
 * Wraps the material3 Text with the app's small paragraph style as its default.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.text

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/**
 * color defaults to LocalContentColor, so inside a Card or sheet that sets contentColor the text
 * takes that colour unless one is passed; a null textAlign keeps Text's default alignment.
 */
@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun DravirixText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTypographies.current.paragraph.small,
    color: Color = LocalContentColor.current,
    textAlign: TextAlign? = null,
) = Text(text = text, modifier = modifier, style = style, color = color, textAlign = textAlign)

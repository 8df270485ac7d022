/*
 * Draws a white Material button at the theme's minimum height, with either square corners or the
 * theme's medium rounded shape. It shows either a bold text or a spinner, both in the text colour.
 */
package com.dravirix.moa.walletui.ui.common.buttons

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.loading.CircularProgressAnimated
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.WalletColors

/** A white button with the text [content] in [textColor], for dark backgrounds; [isbusy] shows its spinner. */
@Composable
fun WalletButtonWhite(
    onClick: () -> Unit,
    content: String,
    modifier: Modifier = Modifier,
    textColor: Color = WalletColors.black,
    hasRoundedShape: Boolean = false,
    isbusy: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = LocalAppSizes.current.defaultButtonMinHeight),
        shape = if (hasRoundedShape) LocalAppShapes.current.medium else RectangleShape,
        colors = ButtonDefaults.buttonColors(containerColor = WalletColors.white, contentColor = textColor),
    ) {
        // While isbusy is true the spinner replaces the text, but the button stays enabled and
        // keeps its onClick.
        if (isbusy) {
            // The spinner is drawn in textColor with a 2 dp stroke at the theme's large size,
            // which is the same size BaseButton uses for its icon and spinner.
            CircularProgressAnimated(modifier = Modifier.size(LocalAppSizes.current.large), color = textColor, strokeWidth = 2.dp)
        } else {
            WalletText(text = content, style = LocalAppTypography.current.bodyMediumBold, color = textColor)
        }
    }
}

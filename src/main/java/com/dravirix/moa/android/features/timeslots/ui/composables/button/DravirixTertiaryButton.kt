/*
 * Draws a text-only button. Its label takes the given colour while enabled and a muted colour
 * while disabled, so the passed colour has no effect when disabled.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.button

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/** A text-only button in the accent colour. */
@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun DravirixTertiaryButton(
    buttonTitle: String,
    onClick: () -> Unit,
    color: Color = LocalColors.current.content.accent.themeDefault,
    enabled: Boolean = true,
) {
    // TextButton itself blocks clicks while enabled is false; the label colour only mirrors that
    // state.
    TextButton(onClick = onClick, enabled = enabled) {
        DravirixText(
            text = buttonTitle,
            style = LocalTypographies.current.label.small,
            color = if (enabled) color else LocalColors.current.content.page.alternateModerate,
        )
    }
}

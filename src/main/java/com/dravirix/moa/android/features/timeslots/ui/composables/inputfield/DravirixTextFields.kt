/*
 * Provides two outlined text fields built on FieldFrame. FieldFrame draws the border, shows the
 * error message below it and turns the border to the danger colour whenever errorMessage is
 * non-null. DravirixReadOnlyTextField fills the frame with plain text and an optional icon.
 * DravirixTextField fills it with an editable single-line field that reports every edit through
 * onTextChanged but always shows the passed text, so the caller must store each new value and feed
 * it back.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.inputfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/** An outlined field showing [text] with an optional trailing icon; it takes no input itself. */
@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun DravirixReadOnlyTextField(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    errorMessage: String? = null,
) {
    FieldFrame(modifier, errorMessage) {
        // weight(1f) lets the text fill the row, so the icon always sits at the end.
        DravirixText(text = text, modifier = Modifier.weight(1f), style = LocalTypographies.current.paragraph.medium)
        painter?.let { Icon(painter = it, contentDescription = null) }
    }
}

/** An outlined single-line input; [placeholder] shows while [text] is empty. */
@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun DravirixTextField(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    FieldFrame(modifier, errorMessage) {
        // The colour goes into the text style because BasicTextField draws with textStyle rather
        // than the local content colour; the placeholder reuses this style so both share font and
        // size.
        val style = LocalTypographies.current.paragraph.medium.copy(color = LocalColors.current.content.page.mainDefault)
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = Modifier.weight(1f),
            textStyle = style,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            cursorBrush = SolidColor(LocalColors.current.content.accent.themeDefault),
            decorationBox = { field ->
                if (text.isEmpty() && placeholder != null) {
                    // The placeholder is drawn only while text is empty and a placeholder was
                    // given, in a muted colour.
                    DravirixText(text = placeholder, style = style, color = LocalColors.current.content.page.alternateModerate)
                }
                field()
            },
        )
    }
}

/**
 * The content lambda runs in RowScope, so callers can give their parts weights, as both fields do.
 */
@Composable
private fun FieldFrame(
    modifier: Modifier,
    errorMessage: String?,
    content: @Composable RowScope.() -> Unit,
) {
    val colors = LocalColors.current
    Column(modifier = modifier) {
        // The border is s1 wide and its colour switches on errorMessage. The padding comes after
        // the border, so it sits inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    BorderStroke(LocalSpacing.current.s1, if (errorMessage != null) colors.content.container.danger else colors.content.page.alternateModerate),
                    LocalShapes.current.one,
                )
                .padding(LocalSpacing.current.s12),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
        // The message below the frame uses the same danger colour as the border.
        errorMessage?.let {
            DravirixText(text = it, style = LocalTypographies.current.label.small, color = colors.content.container.danger)
        }
    }
}

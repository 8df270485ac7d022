/*
 * Renders a themed text input with an optional label above it, an optional hint below it, and an
 * optional trailing icon. The editable text sits inside a bordered Card that serves as the
 * BasicTextField decoration. Remembered focus state is set by the field's focus callback. That
 * state and hasError together choose the colors that the border and text animate toward, and an
 * error always takes priority over focus. The previews show the default, error and label-plus-hint
 * variants under ArcTheme.
 */
package com.dravirix.moa.android.core.ui.composables.inputfield

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.localShapes
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles

@Composable
fun ArcInputField(
    value: String,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    painter: Painter? = null,
    singleLine: Boolean = true,
    hasError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // True while the text field has focus. Only onFocusChanged below writes it, and both color
    // animations read it, so a change in focus recomposes the field and gives the animations new
    // targets.
    val isFocused = remember { mutableStateOf(false) }

    // The order of the branches matters: when hasError is true, the error color wins even while
    // the field is focused. For example, a focused field with an error animates toward
    // border.error, not border.focus.
    val borderColor by animateColorAsState(
        targetValue = when {
            hasError -> localColors.current.input.border.error
            isFocused.value -> localColors.current.input.border.focus
            else -> localColors.current.input.border.default
        },
        label = "borderColorAnimation"
    )
    // Uses the same priority as the border. The animated value is copied into the text style, so
    // the typed text fades between colors instead of switching at once.
    val contentColor: Color by animateColorAsState(
        targetValue = when {
            hasError -> localColors.current.input.content.error
            isFocused.value -> localColors.current.input.content.focus
            else -> localColors.current.input.content.default
        },
        label = "contentColorAnimation"
    )

    // IntrinsicSize.Min sizes the column to its children's minimum intrinsic height. The caller's
    // modifier is not applied here; it goes to the Card inside the decoration box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label and its spacer appear only when a label is given. The label always uses the
        // default content color, whatever the focus or error state.
        label?.let {
            ArcText(
                text = label,
                style = localTextStyles.current.label.default.medium,
                color = localColors.current.input.content.default
            )
            VerticalSpacer(localDimens.current.container.gap.xxs)
        }

        // The value is fully controlled: the field shows only what the caller passes back through
        // onValueChanged, so a caller that ignores the updates leaves the text unchanged.
        BasicTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = Modifier.onFocusChanged { isFocused.value = it.isFocused },
            textStyle = localTextStyles.current.paragraph.default.medium.copy(color = contentColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            decorationBox = {
                Card(
                    modifier = modifier
                        .fillMaxWidth()
                        .height(TextFieldDefaults.MinHeight),
                    shape = localShapes.current.xs,
                    colors = CardDefaults.cardColors(
                        containerColor = localColors.current.input.background.default,
                        contentColor = localColors.current.input.content.default
                    ),
                    elevation = CardDefaults.cardElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                    border = BorderStroke(
                        width = localDimens.current.container.border.s,
                        color = borderColor
                    )
                ) {
                    // The row fills the card, and SpaceBetween pushes the optional icon to the
                    // trailing edge while the text stays at the start.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(localDimens.current.container.padding.xs),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This is the inner text field that BasicTextField supplies. The
                        // decoration box must call it exactly once, or the editable text is not
                        // shown.
                        it()
                        painter?.let {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                HorizontalSpacer(localDimens.current.container.gap.md)
                                // A null contentDescription makes the icon decorative, so
                                // accessibility services skip it.
                                Icon(painter = it, contentDescription = null)
                            }
                        }
                    }
                }
            }
        )

        // The hint color switches only between the error and default colors; focus does not affect
        // it. Because animateColorAsState is called inside this let, its animation state exists
        // only while a hint is passed.
        hint?.let {
            val hintTextColor by animateColorAsState(
                targetValue = if (hasError) localColors.current.input.content.error else localColors.current.input.content.default,
                label = "hintTextColorAnimation"
            )
            VerticalSpacer(localDimens.current.container.gap.xxs)
            ArcText(text = hint, style = localTextStyles.current.label.default.large, color = hintTextColor)
        }
    }
}

/**
 * PreviewLightDark renders each preview in both the light and the dark theme.
 */
@PreviewLightDark
@Composable
private fun Preview_DravirixTextField() {
    ArcTheme {
        ArcInputField(
            value = "Value",
            onValueChanged = { }
        )
    }
}

@PreviewLightDark
@Composable
private fun Preview_DravirixTextField_error() {
    ArcTheme {
        ArcInputField(
            value = "Wrong value",
            hasError = true,
            onValueChanged = { }
        )
    }
}

@PreviewLightDark
@Composable
private fun Preview_DravirixTextField_hint() {
    // The value reads as wrong, but hasError is not set, so both the border and the hint show the
    // default colors.
    ArcTheme {
        ArcInputField(
            value = "Wrong value",
            label = "Example",
            hint = "Oops, something wrong happened.",
            onValueChanged = { }
        )
    }
}

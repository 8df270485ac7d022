/*
 * Renders an outlined text input with a label, an optional animated error line and an optional
 * animated character counter beneath it. The caller owns the value: edits go out through
 * onValueChange, cut to maxCharacterLimit when one is given, and the field shows whatever value is
 * passed back in. A non-null errorMessage both marks the field as in error and fades in
 * ErrorMessage. A non-null limit fades in CharacterCounter, which animates its count and turns red
 * while an error is present.
 */
package com.dravirix.moa.walletui.ui.common.textfield

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppTypography

/**
 * The default colors read the theme's composition locals. Focused and unfocused borders both use
 * cardOutline, so focus does not change the outline color.
 */
@Composable
fun P24OutlineTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(textColor = localAppColorScheme.current.typo, disabledTextColor = localAppColorScheme.current.typo, cursorColor = localAppColorScheme.current.interaction, focusedBorderColor = localAppColorScheme.current.cardOutline, unfocusedBorderColor = localAppColorScheme.current.cardOutline, focusedLabelColor = localAppColorScheme.current.typo, unfocusedLabelColor = localAppColorScheme.current.cardOutline),
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    errorMessage: String? = null,
    maxCharacterLimit: Int? = null,
    isEnabled: Boolean = true
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The limit is applied inside the callback, so the caller only ever receives trimmed text.
        // For example, with a limit of 20, a paste that makes the text 25 characters long passes
        // only its first 20 to onValueChange.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = { updatedValue ->
                // Input beyond the character limit is cut off
                maxCharacterLimit?.let { onValueChange(updatedValue.take(it)) } ?: onValueChange(updatedValue)
            },
            label = {
                WalletText(text = label, color = localAppColorScheme.current.typo)
            },
            enabled = isEnabled,
            isError = errorMessage != null,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            textStyle = localAppTypography.current.bodyMedium,
            colors = colors
        )
        // SpaceBetween pins the error text to the start edge and the counter to the end edge,
        // whichever of them is visible.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            AnimatedVisibility(
                visible = errorMessage != null,
            ) {
                ErrorMessage(errorMessage = errorMessage)
            }

            AnimatedVisibility(
                visible = errorMessage != null || maxCharacterLimit != null,
            ) {
                Spacer(modifier = Modifier.weight(1f))
            }

            AnimatedVisibility(
                visible = maxCharacterLimit != null,
            ) {
                // The counter turns red whenever errorMessage is non-null. Otherwise it follows
                // the field's text color for the current enabled state, and it animates between
                // these colors on each change.
                val textColor by animateColorAsState(
                    targetValue = when {
                        errorMessage != null -> Color.Red
                        else -> colors.textColor(isEnabled).value
                    },
                    label = "CounterTextColorAnimation"
                )
                // AnimatedVisibility keeps composing this content while it fades out. So once the
                // limit turns null, the fallback of zero is shown during the exit.
                CharacterCounter(
                    characterCount = value,
                    maxCharacters = maxCharacterLimit ?: 0,
                    textColor = textColor
                )
            }
        }
    }
}

/**
 * A null message is drawn as empty text. This keeps the call valid while the content is still
 * fading out after errorMessage has become null.
 */
@Composable
private fun ErrorMessage(
    errorMessage: String?,
    modifier: Modifier = Modifier
) {
    WalletText(
        modifier = modifier,
        text = errorMessage ?: "",
        color = Color.Red,
        style = localAppTypography.current.bodySmall
    )
}

@Composable
private fun CharacterCounter(
    textColor: Color,
    characterCount: String,
    maxCharacters: Int,
    modifier: Modifier = Modifier
) {
    // The displayed number animates toward the current length rather than jumping. For example,
    // going from 2 to 13 characters counts up through the values in between.
    val animatedCharacterCount by animateIntAsState(
        targetValue = characterCount.length,
        label = "animatedCharCounter"
    )
    WalletText(
        modifier = modifier,
        text = "$animatedCharacterCount/$maxCharacters",
        color = textColor,
        style = localAppTypography.current.bodySmall
    )
}

@Preview
@Composable
private fun Preview_P24OutlineTextField_default() {
    // The theme wrapper supplies the composition locals that the field's default colors and
    // typography read.
    DynamicWalletAppTheme {
        P24OutlineTextField(
            modifier = Modifier.widthIn(100.dp),
            value = "iban",
            onValueChange = {},
            label = "Konto",
            errorMessage = null
        )
    }
}

@Preview
@Composable
private fun Preview_P24OutlineTextField_with_counter() {
    DynamicWalletAppTheme {
        // With "typed letters" (13 characters) and a limit of 34, the counter reads 13/34 in the
        // normal text color.
        P24OutlineTextField(
            modifier = Modifier.widthIn(100.dp),
            value = "typed letters",
            onValueChange = {},
            label = "Konto",
            maxCharacterLimit = 34,
            errorMessage = null
        )
    }
}

@Preview
@Composable
private fun Preview_P24OutlineTextField_counter_and_error() {
    DynamicWalletAppTheme {
        // Here both rows show: the resource error text on the left and a red 2/20 counter on the
        // right.
        P24OutlineTextField(
            modifier = Modifier.widthIn(100.dp),
            value = "VI",
            onValueChange = {},
            label = "Konto",
            errorMessage = stringResource(id = R.string.so_payment_method_iban_too_short),
            maxCharacterLimit = 20
        )
    }
}

/*
 * A single-line outlined text field controlled by the caller: title is the value shown, and every
 * edit goes back through onValueChanged, so the field only changes once the caller passes a new
 * title. The label is a translatable resolved in composition. An error resource switches the field
 * into its error state and shows the text below it. A remembered focus flag turns focus changes
 * into one callback when the user leaves the field.
 */
package com.dravirix.moa.walletui.ui.common.textfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.rememberOptLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberTranslatable
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/**
 * A form's text input showing [title] under its [label], with [error] beneath it;
 * [onFocusChanged] runs when the user leaves the field.
 */
@Composable
fun DravirixWebTextField(
    title: String,
    onValueChanged: (String) -> Unit,
    label: WalletTranslatable,
    modifier: Modifier = Modifier,
    onFocusChanged: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    error: WalletTextRes? = null,
) {
    // Holds the previous focus state, so onFocusChanged runs only on a change from focused to
    // unfocused. It does not run on the first focus callback, which reports the unfocused state
    // when the modifier is attached.
    var wasFocused by remember { mutableStateOf(false) }
    // Null when error is null, so isError and the supporting text switch on and off together.
    val errorText = rememberOptLocalizedTextRes(error)
    OutlinedTextField(
        value = title,
        onValueChange = onValueChanged,
        modifier = modifier.onFocusChanged { state ->
            if (wasFocused && !state.isFocused) onFocusChanged()
            // Updated after the check, so the check compares against the state before this event.
            // For example, focused and then unfocused calls onFocusChanged once, and a second
            // unfocused event calls nothing.
            wasFocused = state.isFocused
        },
        label = { WalletText(text = rememberTranslatable(label)) },
        isError = errorText != null,
        supportingText = errorText?.let { { WalletText(text = it, color = LocalAppColorScheme.current.error, style = LocalAppTypography.current.bodySmall) } },
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}

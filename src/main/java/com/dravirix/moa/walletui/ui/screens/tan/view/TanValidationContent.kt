/*
 * Shows the TAN entry step: a hint, a numeric single-line field, an error line while the state
 * flags a wrong code, a confirm button and a button for a new TAN. The typed TAN lives only in
 * this composable and leaves it through onValidateTanRequest. The state only drives the error
 * display and the loading spinner.
 */
package com.dravirix.moa.walletui.ui.screens.tan.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.buttons.secondary.WalletSecondaryButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.tan.TanValidationScreenState
import com.dravirix.moa.walletui.ui.screens.tan.TanValidationState
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** The TAN was sent: the field to enter it, the validation, and a new TAN on request. */
@Composable
fun TanValidationContent(
    state: TanValidationScreenState,
    onValidateTanRequest: (String) -> Unit,
    onRequestNewTan: () -> Unit,
) {
    // rememberSaveable keeps the typed TAN across configuration changes, so rotating the device
    // does not clear it.
    var tan by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
        verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
    ) {
        WalletText(rememberLocalizedTextRes(WalletTextRes.tan_infotext_tan_sent))
        // KeyboardType.Number only picks the keypad; onValueChange stores whatever text arrives,
        // unfiltered.
        OutlinedTextField(
            value = tan,
            onValueChange = { tan = it },
            modifier = Modifier.fillMaxWidth(),
            label = { WalletText(rememberLocalizedTextRes(WalletTextRes.tan_input_tan_hint)) },
            isError = state.isVerificationCodeError,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // Shown as long as the state's isVerificationCodeError is true. Typing does not clear it;
        // only a new state from the caller does.
        if (state.isVerificationCodeError) {
            WalletText(
                rememberLocalizedTextRes(WalletTextRes.tan_tanvalidation_validation_tanInvalid_retry),
                color = LocalAppColorScheme.current.error,
            )
        }
        // Disabled while the TAN is empty or only whitespace. It shows loading only in the
        // ValidateTAN step.
        WalletPrimaryButton(
            text = rememberLocalizedTextRes(WalletTextRes.tan_ok_button),
            onClick = { onValidateTanRequest(tan) },
            modifier = Modifier.fillMaxWidth(),
            enabled = tan.isNotBlank(),
            isLoading = state.tanValidationState == TanValidationState.ValidateTAN,
        )
        // Has no enabled or loading state of its own; each tap calls onRequestNewTan.
        WalletSecondaryButton(
            text = rememberLocalizedTextRes(WalletTextRes.tan_request_new_tan),
            onClick = onRequestNewTan,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

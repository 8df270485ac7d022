/*
 * Shows the step before a TAN is sent: why the phone number is validated, the registered number in
 * bold, a technical-error line when the state holds one, the button that starts the request, and a
 * support note. It only reads the state and reports the button tap through
 * onValidatePhoneNumberRequest.
 */
package com.dravirix.moa.walletui.ui.screens.tan.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.tan.TanValidationScreenState
import com.dravirix.moa.walletui.ui.screens.tan.TanValidationState
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** What the validation is for and where the TAN goes, with the button that has it sent. */
@Composable
fun TanValidationInfoScreen(
    state: TanValidationScreenState,
    onValidatePhoneNumberRequest: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
        verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
    ) {
        WalletText(rememberLocalizedTextRes(WalletTextRes.tan_infotext_validate_phone))
        WalletText(rememberLocalizedTextRes(WalletTextRes.tan_registered_phone_number))
        // The number is printed as stored, with no formatting.
        WalletText(state.phoneNumber, style = LocalAppTypography.current.bodyLargeBold)
        // Any errorResponse shows the same technical-error text; its reason and message are not
        // displayed.
        state.errorResponse?.let {
            WalletText(rememberLocalizedTextRes(WalletTextRes.tan_tanvalidation_request_technicalError), color = LocalAppColorScheme.current.error)
        }
        // Disabled while the phone number is empty, which it is in the default state. It shows
        // loading only in the RequestTAN step.
        WalletPrimaryButton(
            text = rememberLocalizedTextRes(WalletTextRes.tan_validate_now),
            onClick = onValidatePhoneNumberRequest,
            modifier = Modifier.fillMaxWidth(),
            enabled = state.phoneNumber.isNotEmpty(),
            isLoading = state.tanValidationState == TanValidationState.RequestTAN,
        )
        WalletText(rememberLocalizedTextRes(WalletTextRes.tan_infotext_contact_support), style = LocalAppTypography.current.bodySmall)
    }
}

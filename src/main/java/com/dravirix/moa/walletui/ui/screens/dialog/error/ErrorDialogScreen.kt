/*
 * Renders an error dialog as a navigation destination whose message arrives as a translatable
 * value rather than a ready string. ErrorDialogScreen reads that value from its nav arguments and
 * closes by popping the back stack. ErrorDialogScreenContent turns it into text through
 * rememberTranslatable. It then fills BaseDialogView with the same headline, OK label and warning
 * icon as ErrorDialogContent, but opens no Dialog window of its own.
 */
package com.dravirix.moa.walletui.ui.screens.dialog.error

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberTranslatable
import com.dravirix.moa.walletui.ui.screens.dialog.BaseDialogView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Preview
@Composable
private fun Preview_ErrorDialogScreenPreview() {
    DynamicWalletAppTheme {
        // The message comes from CommonErrorMessage.UNKNOWN, so the preview needs no navigation
        // arguments or navigator.
        ErrorDialogScreenContent(
            errorDescriptionTextRes = CommonErrorMessage.UNKNOWN.asTranslatable(),
            onDismissRequest = {}
        )
    }
}

@Composable
fun ErrorDialogScreen(
    navigator: DestinationsNavigator,
    navArgs: ErrorDialogNavArgs,
) {
    // Dismissing pops this destination off the back stack, which returns to the screen that
    // navigated here.
    ErrorDialogScreenContent(
        errorDescriptionTextRes = navArgs.errorWalletTranslatable,
        onDismissRequest = { navigator.popBackStack() }
    )
}

@Composable
internal fun ErrorDialogScreenContent(
    errorDescriptionTextRes: WalletTranslatable,
    onDismissRequest:() -> Unit,
) {
    BaseDialogView(
        title = rememberLocalizedTextRes(WalletTextRes.alert_info_headline),
        description = rememberTranslatable(errorDescriptionTextRes),
        closeButtonText = rememberLocalizedTextRes(WalletTextRes.button_ok),
        onDismissRequest = onDismissRequest,
        icon = Icons.Default.Warning
    )
}

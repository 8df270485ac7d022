package com.dravirix.moa.walletui.ui.common.errorhandling

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.walletui.common.extractSDKExceptionMessage
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberTranslatable
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

@Composable
fun ErrorBox(sdkException: SDKException, modifier: Modifier = Modifier) {
    // Keyed on the exception, so the message is extracted again only when a different exception is
    // passed, not on every recomposition.
    val translatable = remember(sdkException) {
        sdkException.extractSDKExceptionMessage().asTranslatable()
    }
    // Delegating to the translatable overload keeps border, colours and the spoken prefix
    // identical for both entry points.
    ErrorBox(translatable, modifier)
}

/**
 * Border and text both take the theme's error colour, so the box follows light and dark schemes.
 */
@Composable
fun ErrorBox(errorWalletTranslatable: WalletTranslatable, modifier: Modifier = Modifier) {
    // The error prefix is resolved separately from the message so that it reaches screen readers
    // only, not the visible text.
    val a11yErrorMessage = rememberLocalizedTextRes(WalletTextRes.a11y_error)
    val localizedMessage = rememberTranslatable(errorWalletTranslatable)

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .border(
                width = 1.dp,
                color = LocalAppColorScheme.current.error,
                shape = LocalAppShapes.current.extraSmall,
            )
            .semantics {
                // Screen readers announce the error prefix together with the message
                text = AnnotatedString("$a11yErrorMessage $localizedMessage")
            },
    ) {
        WalletText(
            localizedMessage,
            style = LocalAppTypography.current.bodyMedium,
            color = LocalAppColorScheme.current.error,
            modifier = Modifier.padding(LocalAppSizes.current.large),
        )
    }
}

@PreviewWalletSDK
@Composable
private fun Preview_ErrorBox() {
    DynamicWalletAppTheme {
        ErrorBox(sdkException = SDKException("Generic super nice error"))
    }
}

@PreviewWalletSDK
@Composable
private fun ErrorBox_MOA_Preview() {
    DynamicWalletAppTheme(true) {
        ErrorBox(sdkException = SDKException("Generic super nice error"))
    }
}

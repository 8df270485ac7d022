/*
 * Keeps two fixed composable lambdas that show FanSaleView with the localised fansale title and
 * text resources. Their bottom sheet request handler does nothing. The two differ only in the
 * modifier they pass.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

// composableLambdaInstance returns an untyped ComposableLambda, hence the casts.
internal object `ComposableSingletons$FanSaleViewKt` {
    /**
     * No modifier is passed, so FanSaleView's default applies.
     */
    internal val `lambda$_1582944932`: @Composable () -> Unit = composableLambdaInstance(-1582944932, false) @Composable {
        FanSaleView(
            title = rememberLocalizedTextRes(WalletTextRes.detail_fansale_title),
            text = rememberLocalizedTextRes(WalletTextRes.detail_fansale_text),
            onBottomSheetRequest = {},
        )
    } as @Composable () -> Unit

    /**
     * Fills the width; the two-argument padding puts the small size on the left and right and the
     * default size on the top and bottom.
     */
    internal val `lambda$_402693489`: @Composable () -> Unit = composableLambdaInstance(-402693489, false) @Composable {
        FanSaleView(
            title = rememberLocalizedTextRes(WalletTextRes.detail_fansale_title),
            text = rememberLocalizedTextRes(WalletTextRes.detail_fansale_text),
            onBottomSheetRequest = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.small, LocalAppSizes.current.default)
        )
    } as @Composable () -> Unit
}

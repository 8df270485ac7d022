/*
 * Stores four composable lambdas that render ReadOnlyTextField with fixed "Test" text and a
 * calendar icon, with and without an error message, each optionally placed on a Surface.
 */
package com.dravirix.moa.walletui.ui.common.textfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable

// Shared composable lambdas used by the ReadOnlyTextField previews.
internal object ComposableSingletonsReadOnlyTextFieldKt {

    /**
     * Passes null where the variant below passes the empty-field error resource.
     */
    val previewReadOnlyTextField: @Composable () -> Unit = {
        ReadOnlyTextField(
            "Test",
            Modifier.fillMaxWidth(),
            Icons.Default.CalendarMonth,
            null,
        )
    }

    /**
     * Reuses the lambda above as the Surface content, so any change to it also appears here.
     */
    val previewReadOnlyTextFieldSurface: @Composable () -> Unit = {
        Surface(content = previewReadOnlyTextField)
    }

    val previewReadOnlyTextFieldWithError: @Composable () -> Unit = {
        ReadOnlyTextField(
            "Test",
            Modifier.fillMaxWidth(),
            Icons.Default.CalendarMonth,
            WalletTextRes.ticket_personalization_error_field_empty.asTranslatable(),
        )
    }

    /**
     * Wraps the error variant the same way its plain counterpart is wrapped.
     */
    val previewReadOnlyTextFieldWithErrorSurface: @Composable () -> Unit = {
        Surface(content = previewReadOnlyTextFieldWithError)
    }
}

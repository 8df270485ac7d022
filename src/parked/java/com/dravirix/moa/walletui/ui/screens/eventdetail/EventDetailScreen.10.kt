package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme

// Preview of the event detail screen while its content is still loading.
@Composable
@Preview
private fun Preview_Loading() {
	// Wrapped in the app theme so the preview renders with the same colors and typography as the
	// running app.
	DynamicWalletAppTheme {
		// The empty lambda stands in for the callback, so interacting in the preview does nothing.
		EventLoadingContent(
			Modifier,
			"Sample Event",
			{},
		)
	}
}

package com.dravirix.moa.walletui.ui.common.buttons.primary

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.ui.common.buttons.base.BaseTextButton
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle

/**
 * A primary text button composable for the wallet application that extends [BaseTextButton].
 *
 * This is the highest priority button type and should be used for the most important actions
 * on a screen (e.g., "Confirm Payment", "Get Tickets"). Its default color is the `accent` color
 * in MOA and the `primary` color otherwise.
 *
 * @param text The text to display on the button.
 * @param onClick The callback to be invoked when the button is clicked.
 * @param modifier The modifier to be applied to the button.
 * @param icon The [IconResourceEnum] to display to the left of the text. If `null`, no icon is shown.
 * @param clickLabel The label to be used by accessibility services.
 * @param color The container color of the button. Defaults to `localAppColorScheme.current.accent` in MOA
 * and to `localAppColorScheme.current.primary` otherwise.
 * @param enabled Controls the enabled state of the button.
 * @param isLoading If `true`, a loading indicator is shown and user interaction is disabled.
 */
@Composable
fun WalletPrimaryTextButton(
	text: String,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	icon: IconResourceEnum? = null,
	clickLabel: String? = null,
	color: Color = if(localAppUIFeatureToggle.current.isMOA()) localAppColorScheme.current.accent else localAppColorScheme.current.primary,
	enabled: Boolean = true,
	isLoading: Boolean = false,
	) {
	// Every argument is passed through unchanged, so loading, enabled and click behaviour all come
	// from BaseTextButton; a caller-supplied color overrides the flavour default resolved in the
	// parameter list.
	BaseTextButton(
		text = text, onClick = onClick, modifier = modifier, icon = icon, clickLabel = clickLabel, color = color, enabled = enabled, isLoading = isLoading
		      )
}

// --- Previews ---

@Preview(name = "P24 Primary Text Button", showBackground = true)
@Composable
private fun Preview_WalletPrimaryTextButton() {
	// With moa set to false the default color resolves to the primary color of the scheme, which
	// this preview shows next to the MOA one.
	DynamicWalletAppTheme(isMOA = false) {
		// Use Surface to provide a background for the button state layer
		Surface(color = MaterialTheme.colorScheme.surface) {
			WalletPrimaryTextButton(
				text = "Primary Action",
				onClick = {},
				icon = IconResourceEnum.DRAWABLE(R.drawable.ic_logo)
			                       )
		}
	}
}

/**
 * With moa set to true the default color resolves to the accent color instead of primary.
 */
@Preview(name = "MOA Primary Text Button", showBackground = true)
@Composable
private fun Preview_WalletPrimaryTextButton_MOA() {
	DynamicWalletAppTheme(isMOA = true) {
		// Use Surface to provide a background for the button state layer
		Surface(color = MaterialTheme.colorScheme.surface) {
			WalletPrimaryTextButton(
				text = "MOA Primary Action",
				onClick = {},
				icon = IconResourceEnum.DRAWABLE(R.drawable.ic_logo)
			                       )
		}
	}
}

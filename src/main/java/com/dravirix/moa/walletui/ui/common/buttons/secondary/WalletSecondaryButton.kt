package com.dravirix.moa.walletui.ui.common.buttons.secondary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle

/**
 * A composable that renders a secondary button, which can either be a text button or an outlined button,
 * depending on the configured UI feature set.
 *
 * Behavior:
 * - When `isMOA` is true, it renders a `WalletPrimaryTextButton` with its default color.
 * - When `isMOA` is false, it renders a `WalletSecondaryButtonOutlined`.
 *
 * @param text The text to be displayed on the button.
 * @param onClick The callback to be invoked when the button is clicked.
 * @param isLoading If true, a loading indicator will be shown instead of the content.
 * @param modifier The modifier to be applied to the button.
 * @param enabled Controls the enabled state of the button.
 * @param icon Optional icon to display before the text.
 */
@Composable
fun WalletSecondaryButton(
	text: String,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	icon: IconResourceEnum? = null,
	isLoading: Boolean = false,
	) {
	// The flavour is read from the composition local at each composition, so the branch follows
	// whichever theme wraps the call and not a fixed setting.
	if (localAppUIFeatureToggle.current.isMOA()) {
		// In MOA a secondary action looks the same as a primary one: no color is passed, so the
		// accent default applies, and clickLabel is not forwarded, so it stays null.
		WalletPrimaryTextButton(
			text = text,
			onClick = onClick,
			modifier = modifier,
			icon = icon,
			enabled = enabled,
			isLoading = isLoading
		                       )
	} else {
		// Outside MOA the outlined variant is used and every parameter is forwarded under the same
		// name.
		WalletSecondaryButtonOutlined(
			text = text,
			onClick = onClick,
			modifier = modifier,
			enabled = enabled,
			icon = icon,
			isLoading = isLoading
			                             )
	}
}

// --- Previews ---

@Preview(name = "P24_SecondaryButton", showBackground = true)
@Composable
private fun Preview_P24_SecondaryButton() {
	// Without the moa flag set, both buttons here take the outlined branch.
	DynamicWalletAppTheme(isMOA = false) {
		Column {
			WalletSecondaryButton(
				text = "P24 Secondary",
				onClick = {})
			WalletSecondaryButton(
				text = "P24 Secondary with Icon",
				onClick = {},
				icon = IconResourceEnum.DRAWABLE(id = R.drawable.ic_baseline_settings_24))
		}
	}
}

/**
 * Disabled cases are previewed for each flavour because the two branches render different
 * components, each with its own disabled look.
 */
@Preview(name = "SecondaryButton Disabled P24", showBackground = true)
@Composable
private fun SecondaryButton_Disabled_P24_Preview() {
	DynamicWalletAppTheme(isMOA = false) {
		Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
			WalletSecondaryButton(
				text = "Disabled Secondary",
				onClick = {},
				enabled = false)
			WalletSecondaryButton(
				text = "Disabled with Icon",
				onClick = {},
				enabled = false,
				icon = IconResourceEnum.DRAWABLE(id = R.drawable.ic_baseline_settings_24))
		}
	}
}

@Preview(name = "MOA_SecondaryButton", showBackground = true)
@Composable
private fun Preview_MOA_SecondaryButton() {
	// With the moa flag set, these buttons render as primary text buttons in the accent color.
	DynamicWalletAppTheme(isMOA = true) {
		Column {
			WalletSecondaryButton(
				text = "MOA Secondary",
				onClick = {})
			WalletSecondaryButton(
				text = "MOA Secondary with Icon",
				onClick = {},
				icon = IconResourceEnum.DRAWABLE(id = R.drawable.ic_baseline_settings_24))
		}
	}
}

@Preview(name = "SecondaryButton MOA Disabled", showBackground = true)
@Composable
private fun SecondaryButton_MOA_Disabled_Preview() {
	DynamicWalletAppTheme(isMOA = true) {
		// The 8 dp spacing keeps the disabled buttons visually apart so each state can be checked
		// on its own.
		Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
			WalletSecondaryButton(
				text = "MOA Disabled",
				onClick = {},
				enabled = false)
			WalletSecondaryButton(
				text = "MOA Disabled with Icon",
				onClick = {},
				enabled = false,
				icon = IconResourceEnum.DRAWABLE(id = R.drawable.ic_baseline_settings_24))
		}
	}
}

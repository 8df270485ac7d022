/*
 * Shows WalletSecondaryButton in four IDE previews, each inside a Material Surface with a fixed
 * label, share icon, empty click handler and a full-width modifier padded by the app's default
 * size. Previews 1 and 3 leave enabled at its default, while 2 and 4 pass enabled = false,
 * mirroring the setup of the outlined previews.
 */
package com.dravirix.moa.walletui.ui.common.buttons.secondary

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.theme.localAppSizes

@Preview
@Composable
private fun WalletSecondaryButtonPreview1() {
    Surface {
        // The padding value comes from the localAppSizes composition local, so it reflects
        // whatever size set is in scope when the preview composes.
        WalletSecondaryButton(
            text = "Buy souvenir ticket",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    localAppSizes.current.default,
                ),
            icon = IconResourceEnum.SHARE
        )
    }
}

/**
 * Disabled state: the same arguments as Preview1 plus enabled = false.
 */
@Preview
@Composable
private fun WalletSecondaryButtonPreview2() {
    Surface {
        WalletSecondaryButton(
            text = "Buy souvenir ticket",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    localAppSizes.current.default,
                ),
            enabled = false,
            icon = IconResourceEnum.SHARE
        )
    }
}

/**
 * Takes the same arguments as Preview1, with enabled not passed.
 */
@Preview
@Composable
private fun WalletSecondaryButtonPreview3() {
    Surface {
        WalletSecondaryButton(
            text = "Buy souvenir ticket",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    localAppSizes.current.default,
                ),
            icon = IconResourceEnum.SHARE
        )
    }
}

/**
 * Takes the same disabled arguments as Preview2.
 */
@Preview
@Composable
private fun WalletSecondaryButtonPreview4() {
    Surface {
        WalletSecondaryButton(
            text = "Buy souvenir ticket",
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    localAppSizes.current.default,
                ),
            enabled = false,
            icon = IconResourceEnum.SHARE
        )
    }
}

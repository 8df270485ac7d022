/*
 * Renders WalletSecondaryButtonOutlined in IDE previews, each inside a Material Surface with the
 * same label, share icon, no-op click handler and a full-width modifier padded by the app's
 * default size. The previews alternate between leaving enabled at its default and passing enabled
 * = false, so odd and even previews pair up for comparing the two states. All are private, so they
 * are reached only through the preview tooling.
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
private fun WalletSecondaryButtonOutlinedPreview1() {
    // The Surface supplies a background and content color, so the outlined button is drawn against
    // themed content rather than a bare canvas.
    Surface {
        // The padding is read from localAppSizes at composition time, so it follows whatever size
        // set is in scope when the preview composes.
        WalletSecondaryButtonOutlined(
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
 * Disabled counterpart of Preview1: it has the same arguments plus enabled = false, showing the
 * inactive styling with the same label and icon.
 */
@Preview
@Composable
private fun WalletSecondaryButtonOutlinedPreview2() {
    Surface {
        WalletSecondaryButtonOutlined(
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
 * Takes the same arguments as Preview1, with enabled left at its default.
 */
@Preview
@Composable
private fun WalletSecondaryButtonOutlinedPreview3() {
    Surface {
        WalletSecondaryButtonOutlined(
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
private fun WalletSecondaryButtonOutlinedPreview4() {
    Surface {
        WalletSecondaryButtonOutlined(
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
 * Takes the same arguments as Preview1 and Preview3, with enabled not passed.
 */
@Preview
@Composable
private fun WalletSecondaryButtonOutlinedPreview5() {
    Surface {
        WalletSecondaryButtonOutlined(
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
 * Takes the same disabled arguments as Preview2 and Preview4.
 */
@Preview
@Composable
private fun WalletSecondaryButtonOutlinedPreview6() {
    Surface {
        WalletSecondaryButtonOutlined(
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

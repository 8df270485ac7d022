/*
 * Renders a rounded, bordered card with a header, a body text and a full-width white button, and
 * calls onFanSaleClicked when the button is tapped. The caller supplies both texts and the
 * callback, but the button label always comes from a localized resource. The background and the
 * button text color depend on LocalAppUIFeatureToggle: MOA takes both from the color scheme, while
 * other themes use fixed colors. The two preview functions render the same sample content with and
 * without isMOA = true, so both branches can be seen.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.walletBorder
import com.dravirix.moa.walletui.ui.common.buttons.WalletButtonWhite
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.WalletColors

/**
 * Shows the card under the MOA theme, so the backgroundColor and textColor branches take their
 * scheme colors.
 */
@Composable
fun FanSaleView_MOA_Preview() {
    DynamicWalletAppTheme(isMOA = true) {
        FanSaleView(
            header = "Fan sale",
            text = "Can't attend? Resell your tickets safely.",
            onFanSaleClicked = {},
        )
    }
}

/**
 * Shows the card under the default theme, which takes the fixed background color and the black
 * button text.
 */
@Composable
fun FanSaleView_P24_Preview() {
    DynamicWalletAppTheme {
        FanSaleView(
            header = "Fan sale",
            text = "Can't attend? Resell your tickets safely.",
            onFanSaleClicked = {},
        )
    }
}

@Composable
fun FanSaleView(
    header: String,
    text: String,
    onFanSaleClicked: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = LocalAppColorScheme.current.foreground,
) {
    // Non-MOA themes use a fixed dark blue background
    val backgroundColor =
        if (LocalAppUIFeatureToggle.current.isMOA()) LocalAppColorScheme.current.alwaysPrimary
        else Color(0xFF324679)

    // The clip comes first so that the background drawn after it is cut to the medium shape.
    // Moving background ahead of clip would paint square corners outside the rounded outline.
    Column(
        modifier = modifier
            .clip(LocalAppShapes.current.medium)
            .walletBorder()
            .background(backgroundColor)
    ) {
        // Shared by header and body so both start at the same inset. Together with the outer Row's
        // 4.dp start padding, the text sits 4.dp plus default from the card edge.
        val textPadding = Modifier.padding(
            start = LocalAppSizes.current.default,
            top = LocalAppSizes.current.default,
            end = LocalAppSizes.current.small,
        )

        // The weighted Column is this Row's only child, so weight(1f) gives it all the width left
        // after the Row's padding.
        Row(
            modifier = Modifier.padding(
                start = 4.dp,
                top = 4.dp,
                end = 0.dp,
                bottom = LocalAppSizes.current.small,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The header is the only child of its Row, so SpaceBetween has nothing to
                    // spread and weight(10f) just hands the header the remaining width.
                    WalletText(
                        text = header,
                        modifier = textPadding.then(Modifier.weight(10f)),
                        color = contentColor,
                        style = LocalAppTypography.current.h2,
                    )
                }
                WalletText(
                    text = text,
                    modifier = textPadding,
                    color = contentColor,
                    style = LocalAppTypography.current.bodyMedium,
                )

                Box(
                    modifier = Modifier.padding(
                        start = LocalAppSizes.current.default,
                        top = LocalAppSizes.current.default,
                        end = LocalAppSizes.current.default,
                        bottom = LocalAppSizes.current.default,
                    ),
                ) {
                    // The label is not a parameter, so callers cannot change the button text.
                    val buttonText = rememberLocalizedTextRes(textRes = WalletTextRes.detail_fansale_button_text)
                    // The MOA accent or black keeps the label readable on the white button.
                    val textColor =
                        if (LocalAppUIFeatureToggle.current.isMOA()) LocalAppColorScheme.current.accent
                        else WalletColors.black

                    // fillMaxWidth stretches the button across the Box inside its default padding
                    // on every side.
                    WalletButtonWhite(
                        onClick = {
                            onFanSaleClicked.invoke()
                        },
                        content = buttonText,
                        modifier = Modifier.fillMaxWidth(),
                        textColor = textColor,
                        hasRoundedShape = true,
                    )
                }
            }
        }
    }
}

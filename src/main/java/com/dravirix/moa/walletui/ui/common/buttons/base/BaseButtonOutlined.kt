package com.dravirix.moa.walletui.ui.common.buttons.base

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.loading.CircularProgressAnimated
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.WalletColors

/**
 * A base component for implementing an outlined button that aligns with our design system guidelines.
 *
 * @param onClick The callback to handle click events.
 * @param text The text content displayed inside the button.
 * @param borderColor The color of the button's border when enabled.
 * @param backgroundColor The background color of the button.
 * @param contentColor The color of the content (text or icon) within the button.
 * @param disabledBackgroundColor The background color when the button is disabled.
 * @param disabledContentColor The content color when the button is disabled.
 * @param disabledBorderColor The border color when the button is disabled.
 * @param modifier Optional modifier applied to the button.
 * @param icon Optional icon to be displayed alongside the text.
 * @param enabled Whether the button is enabled or disabled.
 * @param isLoading Whether the button should display a loading animation.
 * @param shape The shape of the button. Defaults to medium shape if the feature toggle is enabled, otherwise circle shape.
 */
@Composable
fun BaseButtonOutlined(
    onClick: () -> Unit,
    text: String,
    borderColor: Color,
    backgroundColor: Color,
    contentColor: Color,
    disabledBackgroundColor: Color,
    disabledContentColor: Color,
    disabledBorderColor: Color,
    modifier: Modifier = Modifier,
    icon: IconResourceEnum? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    shape: Shape = if (LocalAppUIFeatureToggle.current.isMOA()) {
        // The shape default is read from the feature toggle at the call site, so an explicit shape
        // argument always wins over both branches.
        LocalAppShapes.current.medium
    } else {
        CircleShape
    }
) {

    // The border colour is animated separately because ButtonDefaults.buttonColors has no border
    // slot; without this the border would jump between colours while the background and content
    // change with enabled.
    val stateDependentBorderColor = animateColorAsState(
        targetValue = if (enabled) borderColor else disabledBorderColor,
        label = "stateDependentBorderColorAnimation"
    )

    // Read once per composition to take the theme's minimum button height.
    val appSizes = LocalAppSizes.current

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = disabledBackgroundColor,
        disabledContentColor = disabledContentColor,
    )

    // Built on every recomposition from the animated value, so each animation frame yields a new
    // 1dp stroke in the current colour.
    val border = BorderStroke(
        width = 1.dp,
        color = stateDependentBorderColor.value
    )

    // Every elevation state is set to zero so the outlined button stays flat; pressedElevation is
    // not set and keeps the ButtonDefaults value.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        hoveredElevation = 0.dp,
        focusedElevation = 0.dp
    )

    OutlinedButton(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier.defaultMinSize(minHeight = appSizes.defaultButtonMinHeight),
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors
    ) {

        // Define the animated content inside the button for loading & non-loading scenarios
        AnimatedContent(
            targetState = isLoading,
            label = "isLoadingAnimation"
        ) { isLoading ->
            if (isLoading) {
                // Loading
                LoadingContent(
                    color = contentColor
                )
            } else {
                // Not Loading
                val painter = icon?.let {
                    // Only remembered when an icon is given, so buttons without an icon never
                    // create the mapper.
                    val iconResourceMapper = rememberIconResourceMapper()
                    iconResourceMapper.painterResourceFromEnum(it)
                }

                // The enabled flag is passed down because ButtonContent animates its own text and
                // icon colour instead of relying on the colours given to OutlinedButton.
                ButtonContent(
                    enabled = enabled,
                    contentColor = contentColor,
                    disabledContentColor = disabledContentColor,
                    painter = painter,
                    text = text
                )
            }
        }
    }
}

/**
 * Button content that includes a row with an optional icon and some text
 */
@Composable
private fun ButtonContent(
    enabled: Boolean,
    contentColor: Color,
    disabledContentColor: Color,
    painter: Painter?,
    text: String
) {

    // Animates between the two content colours so text and icon fade together when enabled
    // changes.
    val stateDependentIconAndTextColor = animateColorAsState(
        targetValue = if (enabled) contentColor else disabledContentColor,
        label = "iconAndTextColorAnimation"
    )

    val appSizes = LocalAppSizes.current

    Row(
        horizontalArrangement = Arrangement.spacedBy(
            space = appSizes.default,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        painter?.let {
            // The icon gets no content description, so accessibility services announce the button
            // by its text alone.
            Icon(
                painter = it,
                contentDescription = null,
                tint = stateDependentIconAndTextColor.value,
            )
        }

        // Text
        Text(
            text = text,
            color = stateDependentIconAndTextColor.value,
            style = LocalAppTypography.current.button
        )
    }
}

/**
 * Loading content that is just a circular progress indicator
 */
@Composable
private fun LoadingContent(
    color: Color
) {

    val appSizes = LocalAppSizes.current

    // Horizontal padding of appSizes.large keeps some width while loading, because the text that
    // normally sizes the button is removed.
    Row(
        modifier = Modifier.padding(horizontal = appSizes.large),
        horizontalArrangement = Arrangement.spacedBy(
            space = appSizes.default,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner is fixed at 24dp with a 2dp stroke, independent of the theme sizes, and is
        // drawn in the enabled content colour even when the button is disabled.
        CircularProgressAnimated(
            modifier = Modifier
                .size(24.dp)
                .background(WalletColors.transparent),
            color = color,
            strokeWidth = 2.dp
        )
    }
}

/**
 * Preview of a text-only button with a transparent border in the default theme.
 */
@Composable
private fun Preview_P24ButtonOutlined_Text() {
    DynamicWalletAppTheme {
        BaseButtonOutlined(
            text = "[Preview_P24ButtonSecondary_Text]",
            borderColor = WalletColors.transparent,
            backgroundColor = WalletColors.transparent,
            contentColor = WalletColors.contentPrimary,
            disabledBackgroundColor = WalletColors.disabledStateBgPrimary,
            disabledContentColor = WalletColors.disabledStateContentPrimary,
            disabledBorderColor = WalletColors.disabledStateBorderPrimary,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Same as the text-only preview with an icon placed before the text.
 */
@Composable
private fun Preview_P24ButtonOutlined_TextAndIcon() {
    DynamicWalletAppTheme {
        BaseButtonOutlined(
            text = "[Preview_P24ButtonSecondary_Text]",
            borderColor = WalletColors.transparent,
            backgroundColor = WalletColors.transparent,
            contentColor = WalletColors.contentPrimary,
            disabledBackgroundColor = WalletColors.disabledStateBgPrimary,
            disabledContentColor = WalletColors.disabledStateContentPrimary,
            disabledBorderColor = WalletColors.disabledStateBorderPrimary,
            icon = IconResourceEnum.EXPLORE,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Passing true to the theme selects the MOA styling, so this preview shows the medium shape and a
 * visible info border.
 */
@Composable
private fun Preview_MOAButtonOutlined_TextAndIcon() {
    DynamicWalletAppTheme(true) {
        BaseButtonOutlined(
            text = "Preview_MOAButtonSecondary_Text",
            borderColor = WalletColors.borderInfo,
            backgroundColor = WalletColors.transparent,
            contentColor = WalletColors.contentInfo,
            disabledBackgroundColor = WalletColors.disabledStateBgPrimary,
            disabledContentColor = WalletColors.disabledStateContentPrimary,
            disabledBorderColor = WalletColors.disabledStateBorderPrimary,
            icon = IconResourceEnum.WHITE_MODE,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shows the spinner in place of the text; the click is ignored while isLoading is true.
 */
@Composable
private fun Preview_P24ButtonOutlined_Loading() {
    DynamicWalletAppTheme {
        BaseButtonOutlined(
            text = "[Preview_P24ButtonSecondary_Text]",
            borderColor = WalletColors.transparent,
            backgroundColor = WalletColors.transparent,
            contentColor = WalletColors.contentPrimary,
            disabledBackgroundColor = WalletColors.disabledStateBgPrimary,
            disabledContentColor = WalletColors.disabledStateContentPrimary,
            disabledBorderColor = WalletColors.disabledStateBorderPrimary,
            isLoading = true,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

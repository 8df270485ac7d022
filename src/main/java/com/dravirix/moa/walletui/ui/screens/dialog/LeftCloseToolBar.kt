/*
 * Draws a Material top app bar for dialog-style screens, with a dismiss icon button on the left
 * and a one-line title. Colors, sizes and typography are read from the app's theme composition
 * locals when the bar is composed. Both a tap on the icon and an accessibility click action call
 * onDismiss. Three previews show the bar in the default theme and in the isMOA theme, with the
 * close icon and with the left-arrow icon.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

/**
 * closeButtonHint defaults to the localized close text and becomes the label of the button's
 * accessibility click action. color sets only the bar background. Title and icon colors come from
 * the theme. iconResource chooses which painter the icon mapper returns.
 */
@Composable
public fun LeftCloseTopAppBar(
    title: AnnotatedString,
    onDismiss: () -> Unit,
    closeButtonHint: String? = rememberLocalizedTextRes(WalletTextRes.a11y_close),
    color: Color = LocalAppColorScheme.current.actionBackground,
    iconResource: IconResourceEnum = IconResourceEnum.CLOSE,
) {
    // Elevation is zero, so the bar casts no shadow. contentColor is the theme foreground, which
    // the non-MOA icon tint below picks up through LocalContentColor.
    TopAppBar(
        title = {
            WalletText(
                text = title.text,
                color = LocalAppColorScheme.current.foreground,
                style = LocalAppTypography.current.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier =
                    Modifier.offset(x = -LocalAppSizes.current.small, y = 0.dp).semantics(
                        mergeDescendants = false,
                    ) {
                        // Marks the title as a heading for screen readers. mergeDescendants =
                        // false keeps the title as its own semantics node. Only title.text is
                        // shown, so any styles or spans in the AnnotatedString are dropped, and
                        // the offset moves the text left by the same small size the icon gets as
                        // start padding.
                        heading()
                    },
            )
        },
        modifier = Modifier.displayCutoutPadding(),
        navigationIcon = {
            IconButton(
                onClick = { onDismiss() },
                modifier =
                    Modifier
                        .padding(
                            start = LocalAppSizes.current.small,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp,
                        ).clearAndSetSemantics {
                            // clearAndSetSemantics replaces the semantics of the button and its
                            // children. The only things exposed are this Button role and the
                            // labelled click action below.
                            role = Role.Button
                            onClick(label = closeButtonHint) {
                                onDismiss()
                                // Returning true reports the accessibility click as handled after
                                // onDismiss runs.
                                true
                            }
                        },
            ) {
                // contentDescription is null because the cleared button semantics already carry
                // the spoken label.
                Icon(
                    painter = rememberIconResourceMapper().painterResourceFromEnum(iconResource),
                    contentDescription = null,
                    tint =
                        if (LocalAppUIFeatureToggle.current.isMOA) {
                            // In the MOA variant the tint comes from the theme's actionForeground.
                            LocalAppColorScheme.current.actionForeground
                        } else {
                            // Otherwise the tint is the ambient content color with the ambient
                            // content alpha applied.
                            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                        },
                )
            }
        },
        backgroundColor = color,
        contentColor = LocalAppColorScheme.current.foreground,
        elevation = 0.dp,
    )
}

/**
 * Preview in the default theme with the default close icon and an empty Scaffold body, so only the
 * bar is drawn.
 */
@Preview
@Composable
fun LeftCloseToolBarPreview_P24() {
    DynamicWalletAppTheme {
        Scaffold(
            topBar = {
                LeftCloseTopAppBar(
                    title = AnnotatedString("Left Close"),
                    onDismiss = { },
                )
            },
        ) {
        }
    }
}

/**
 * Preview in the isMOA theme. The icon is still the default close icon, so the actionForeground
 * tint is shown.
 */
@Preview
@Composable
fun LeftCloseToolBar_MOA_Preview() {
    DynamicWalletAppTheme(isMOA = true) {
        Scaffold(
            topBar = {
                LeftCloseTopAppBar(
                    title = AnnotatedString("Left Arrow"),
                    onDismiss = { },
                )
            },
        ) {
        }
    }
}

/**
 * Preview in the isMOA theme with the icon overridden to ARROW_LEFT through iconResource.
 */
@Preview
@Composable
fun LeftCloseToolBar_MOA_Icon_Preview() {
    DynamicWalletAppTheme(isMOA = true) {
        Scaffold(
            topBar = {
                LeftCloseTopAppBar(
                    title = AnnotatedString("Left Arrow"),
                    onDismiss = { },
                    iconResource = IconResourceEnum.ARROW_LEFT,
                )
            },
        ) {
        }
    }
}

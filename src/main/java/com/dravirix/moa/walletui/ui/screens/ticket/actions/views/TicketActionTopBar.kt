/*
 * Draws the title bar for ticket action screens in two variants, picked by the MOA feature toggle.
 * The MOA variant uses the theme's solid action background and the ARROW_OUT_BLACK leading icon.
 * The other variant uses a two-color linear gradient and the CLOSE icon. TicketActionTopBar builds
 * that choice inline and pads its content for the status bar and display cutout. TopActionBar
 * takes the choice as a TopActionBarConfig from appAwareTopActionBarConfig. It then draws an
 * optional status-bar strip and a row with leading icon, weighted title and optional trailing
 * icon, both filled through dynamicBackground.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

/**
 * Top bar used in ticket actions.
 */
@Deprecated(
    message = "This Action bar doesn't support trailing icon. Please use TopActionBar",
    replaceWith = ReplaceWith("TopActionBar()")
)
@Composable
fun TicketActionTopBar(
    title: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The toggle picks both the background and the leading icon here, and the icon tint further
    // down reads it again.
    val isMoa = LocalAppUIFeatureToggle.current.isMOA()
    val actionBackground = LocalAppColorScheme.current.actionBackground
    // The cache key is only isMoa, so the modifier is rebuilt when the toggle flips and not when
    // actionBackground alone changes.
    val backgroundModifier =
        remember(isMoa) {
            if (isMoa) Modifier.background(actionBackground)
            else Modifier.background(Brush.linearGradient(listOf(Color(0xFF01647C), Color(0xFF21DFE2))))
        }
    // These are the same two icons that appAwareTopActionBarConfig picks for each variant.
    val ire =
        remember(isMoa) {
            if (isMoa) IconResourceEnum.ARROW_OUT_BLACK
            else IconResourceEnum.CLOSE
        }

    // The caller's modifier comes before the background, so any padding the caller passes shrinks
    // the filled area instead of surrounding it.
    Box(
        modifier = modifier.then(backgroundModifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // The status bar and cutout insets are padding inside the Row, so the Box background
        // reaches under the status bar while the icon and title sit below it.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(LocalAppSizes.current.small)
                    .statusBarsPadding()
                    .displayCutoutPadding(),
            horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clearAndSetSemantics drops the button's own semantics and keeps only a button role
            // and a click action that calls onDismissRequest. Returning true reports the action as
            // handled. The icon's null contentDescription leaves this node without a label.
            IconButton(
                onClick = onDismissRequest,
                Modifier
                    .padding(0.dp)
                    .clearAndSetSemantics {
                        role = Role.Button
                        onClick {
                            onDismissRequest()
                            true
                        }
                    },
            ) {
                val tint =
                    if (LocalAppUIFeatureToggle.current.isMOA()) LocalAppColorScheme.current.actionForeground
                    else LocalAppColorScheme.current.foreground
                Icon(
                    rememberIconResourceMapper().painterResourceFromEnum(
                        ire
                    ),
                    contentDescription = null,
                    tint = tint,
                )
            }
            // The title has no weight, so it takes the width it needs after the icon and is cut to
            // one line with an ellipsis. It is marked as a heading for accessibility navigation.
            WalletText(
                title,
                modifier =
                    Modifier.semantics(mergeDescendants = false) {
                        heading()
                    },
                color = LocalAppColorScheme.current.foreground,
                style = LocalAppTypography.current.h2,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Unlike TicketActionTopBar, this adds an optional trailing icon. The default config is computed
 * in the caller's composition, so it follows the current toggle and theme.
 */
@Composable
fun TopActionBar(
    title: String,
    onLeadingIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    supportStatusBar: Boolean = true,
    topActionBarConfig: TopActionBarConfig = appAwareTopActionBarConfig(),
    trailingIcon: IconResourceEnum? = null,
    onTrailingIcon: (() -> Unit)? = null
) {
    Column {
        // The strip draws the status bar area in the bar's own background instead of padding the
        // row. When supportStatusBar is false, the bar starts at the top of its slot with no inset
        // handling.
        if (supportStatusBar) {
            StatusBar(topActionBarConfig.topActionBarBackground)
        }
        MainTopActionBar(
            title,
            onLeadingIconClick,
            modifier,
            topActionBarConfig,
            trailingIcon,
            onTrailingIcon
        )
    }
}

@Composable
private fun StatusBar(background: TopActionBarBackground) {
    val density = LocalDensity.current
    // The inset arrives in pixels and is converted to dp for the height modifier. For example, 63
    // px at a density of 2.625 gives a 24 dp strip.
    val height = with(density) {
        WindowInsets.statusBars.getTop(this).toDp()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .dynamicBackground(background)
    )
}

@Composable
private fun MainTopActionBar(
        title: String,
        onLeadingIconClick: () -> Unit,
        modifier: Modifier = Modifier,
        config: TopActionBarConfig,
        trailingIcon: IconResourceEnum? = null,
        onTrailingIconClick: (() -> Unit)? = null
) {
    // The caller's modifier comes before fillMaxWidth and the background, so caller padding sits
    // outside the filled area.
    Row(
        modifier = modifier
                .fillMaxWidth()
                .dynamicBackground(config.topActionBarBackground),
        horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This button has the same semantics override as the dismiss button above, with the click
        // action routed to onLeadingIconClick.
        IconButton(
            onClick = onLeadingIconClick,
            modifier = Modifier
                    .padding(0.dp)
                    .clearAndSetSemantics {
                        role = Role.Button
                        onClick {
                            onLeadingIconClick()
                            true
                        }
                    },
        ) {
            Icon(
                painter = rememberIconResourceMapper().painterResourceFromEnum(
                    config.leadingIcon
                ),
                contentDescription = null,
                tint = config.topActionBarIconsTint,
            )
        }
        // weight(1f) gives the title all the width left over, which pushes the trailing icon to
        // the end. A long title is ellipsized rather than squeezing the icons out.
        WalletText(
            title,
            modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = false) { heading() },
            color = LocalAppColorScheme.current.foreground,
            style = config.textStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The button is drawn whenever an icon is given. If onTrailingIconClick is null, taps do
        // nothing, yet the semantic click still returns true.
        if (trailingIcon != null) {
            IconButton(
                onClick = { onTrailingIconClick?.invoke() },
                modifier = Modifier
                        .padding(0.dp)
                        .clearAndSetSemantics {
                            role = Role.Button
                            onClick {
                                onTrailingIconClick?.invoke()
                                true
                            }
                        },
            ) {
                Icon(
                    painter = rememberIconResourceMapper().painterResourceFromEnum(
                        trailingIcon
                    ),
                    contentDescription = null,
                    tint = config.topActionBarIconsTint
                )
            }
        }
    }
}

/**
 * This reads composition locals, so it can only be called from a composable. Both branches use the
 * bodyMedium text style and differ only in background, icon tint and leading icon.
 */
@Composable
fun appAwareTopActionBarConfig() = if (LocalAppUIFeatureToggle.current.isMOA()) {
    TopActionBarConfig(
            TopActionBarBackground.Solid(
                    color = LocalAppColorScheme.current.actionBackground,
            ),
            LocalAppColorScheme.current.actionForeground,
            IconResourceEnum.ARROW_OUT_BLACK,
            LocalAppTypography.current.bodyMedium,
    )
} else {
    TopActionBarConfig(
            TopActionBarBackground.Gradient(
                    brush = Brush.linearGradient(listOf(Color(0xFF01647C), Color(0xFF21DFE2))),
            ),
            LocalAppColorScheme.current.foreground,
            IconResourceEnum.CLOSE,
            LocalAppTypography.current.bodyMedium,
    )
}

/**
 * As an expression, the when must cover every TopActionBarBackground kind. A new kind therefore
 * needs a branch here before it can be drawn.
 */
private fun Modifier.dynamicBackground(background: TopActionBarBackground): Modifier {
    return when (background) {
        is TopActionBarBackground.Solid -> this.background(background.color)
        is TopActionBarBackground.Gradient -> this.background(background.brush)
    }
}

/**
 * The default theme shows the gradient variant, and the MOA preview below it shows the solid
 * variant.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFEFEFE)
@Composable
private fun Preview_TicketActionTopBar() {
    DynamicWalletAppTheme {
        TicketActionTopBar(title = "Preview", onDismissRequest = {})
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFEFEFE)
@Composable
private fun Preview_TicketActionTopBarMoa() {
    DynamicWalletAppTheme(isMOA = true) {
        TicketActionTopBar(title = "Preview", onDismissRequest = {})
    }
}

@Preview(showBackground = true)
@Composable
fun Preview_ActionTopBar_MOA() {
    DynamicWalletAppTheme(isMOA = true) {
        // The trailing lambda binds to onTrailingIcon. It is empty, so the SHARE icon renders but
        // does nothing when tapped.
        TopActionBar(title = "Preview", onLeadingIconClick = { }, trailingIcon = IconResourceEnum.SHARE) {

        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFEFEFE)
@Composable
private fun Preview_ActionTopBar() {
    DynamicWalletAppTheme {
        // This is the non-MOA counterpart of the preview above, with a gradient background, the
        // CLOSE icon and the foreground tint.
        TopActionBar(title = "Preview", onLeadingIconClick = {}, trailingIcon = IconResourceEnum.SHARE) { }
    }
}

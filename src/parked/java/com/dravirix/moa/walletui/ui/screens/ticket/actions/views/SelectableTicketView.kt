/*
 * Draws a ticket as a tappable card: a left column that shows a checkbox icon or a blank spacer of
 * the same size, a dotted divider, and a right column with the seat details and an optional holder
 * name. The caller owns the selection state and passes it in as isChecked; a tap only calls
 * onTicketClicked, so the card changes only when the caller recomposes it with new values. The
 * isEnabled flag controls tapping, the accessibility actions and the colour of the seat header and
 * name. Two previews render the same sample seat under each app theme.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setToggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.DottedLineDivider
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatView
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.PersonalizationName
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.dravirix.DravirixWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.p24.P24WalletAppTheme

@Composable
fun SelectableTicketView(
    seatViewParams: SeatingInfo,
    isEnabled: Boolean,
    onTicketClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSelectionBox: Boolean = false,
    isChecked: Boolean = false,
    cardShape: RoundedCornerShape = LocalAppShapes.current.large,
    personalization: PersonalizationName? = null
) {
    // The label describes what a tap would do next, so a checked ticket announces unselect and an
    // unchecked one announces select.
    val clickTextRes =
        if (isChecked) WalletTextRes.a11y_click_unselect else WalletTextRes.a11y_click_select
    val clickActionTitle = rememberLocalizedTextRes(textRes = clickTextRes)
    // IntrinsicSize.Min makes the card as tall as its tallest column, which gives the
    // fillMaxHeight divider a bounded height to stretch to.
    val clickableModifier = modifier
        .height(IntrinsicSize.Min)
        .semantics(mergeDescendants = false) {
            // When disabled, no click action or toggle state is added here, so assistive services
            // get neither.
            if (isEnabled) {
                // Returning true from the action lambda reports to the accessibility framework
                // that the click was handled.
                onClick(clickActionTitle) {
                    onTicketClicked()
                    true
                }
                setToggleableState(if (isChecked) ToggleableState.On else ToggleableState.Off)
            }
        }
    val backgroundColor = LocalAppColorScheme.current.cardBackground
    // The card calls the same onTicketClicked as the semantic action, and enabled = isEnabled
    // stops it reacting to taps while disabled.
    Card(
        onClick = onTicketClicked,
        modifier = clickableModifier,
        enabled = isEnabled,
        shape = cardShape,
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, LocalAppColorScheme.current.cardOutline),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = LocalAppSizes.current.default,
                    vertical = LocalAppSizes.current.large
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both branches take 42dp, so showing or hiding the checkbox animates in place
                // without shifting the divider or seat details sideways.
                AnimatedContent(
                    targetState = showSelectionBox,
                    label = "animShowSelectionBox",
                ) {
                    if (it) {
                        // The tint is the success colour in both states; only the icon resource
                        // below differs between checked and unchecked.
                        val checkIconColor = when (isChecked) {
                            true -> LocalAppColorScheme.current.success
                            false -> LocalAppColorScheme.current.success
                        }
                        // The checked or unchecked state is conveyed by the card's toggleable
                        // semantics, which is why the icon itself has no content description.
                        val checkBoxSelectedIcon = rememberIconResourceMapper().painterResourceFromEnum(
                            resource = if (isChecked) IconResourceEnum.CHECK_BOX_SELECTED else IconResourceEnum.CHECK_BOX_UNSELECTED
                        )
                        Icon(
                            painter = checkBoxSelectedIcon,
                            contentDescription = null,
                            modifier = Modifier.size(42.dp),
                            tint = checkIconColor
                        )
                    } else {
                        Spacer(Modifier.size(42.dp))
                    }
                }
            }
            // The divider can fill the height only because the card's height is fixed to the
            // intrinsic minimum above.
            DottedLineDivider(modifier = Modifier.fillMaxHeight())
            Column(
                modifier = Modifier.padding(LocalAppSizes.current.default),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Disabled tickets are drawn in the outline colour instead of the normal text
                // colour, and animateColorAsState fades between the two when isEnabled flips.
                val enabledDependentColor =
                    if (isEnabled) LocalAppColorScheme.current.typo else LocalAppColorScheme.current.cardOutline
                val enabledDependentColorAnim by
                    animateColorAsState(
                        targetValue = enabledDependentColor,
                        label = "enabledDependentColorAnimation"
                    )
                // The animated colour is used for both the header background and the header text.
                SeatView(
                    headerBackgroundColor = enabledDependentColorAnim,
                    seatViewHeaderTextColor = enabledDependentColorAnim,
                    modifier = Modifier.fillMaxWidth(),
                    itemViewParams = seatViewParams,
                    defaultHeaderAlignment = false
                )
                // Keyed on personalization, the string is rebuilt only when that object changes; a
                // missing first or last name becomes empty, so a first name alone yields that name
                // followed by a space.
                val firstLastName = remember(personalization) {
                    "${personalization?.firstName.orEmpty()} ${personalization?.lastName.orEmpty()}"
                }
                // The spacer and name appear only when personalization is non-null, so the blank
                // string built for null is never shown.
                personalization?.let {
                    VerticalSpacer(size = LocalAppSizes.current.default)
                    WalletText(
                        text = firstLastName,
                        textColor = enabledDependentColorAnim,
                        style = LocalAppTypography.current.bodyMedium
                    )
                }
            }
        }
    }
}

@Composable
fun Preview_SelectableTicketViewP24() {
    // The theme wrapper provides the Local* values that SelectableTicketView reads, including the
    // default card shape, colours and sizes. Without it those lookups would not use this theme.
    P24WalletAppTheme {
        // Sample state: selection box hidden, unchecked, enabled and no personalization, so only
        // the seat header and rows are drawn.
        SelectableTicketView(
            seatViewParams = SeatingInfo(
                headerTitle = "Section: 1B",
                mainRowText = "Alle Sitznummern f√ºr Sektion 1B frei",
                subRowText = "1 - 49, 101-209",
            ),
            showSelectionBox = false,
            isChecked = false,
            isEnabled = true,
            onTicketClicked = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * This previews the same content as the P24 preview under the Dravirix theme.
 */
@Composable
fun Preview_SelectableTicketViewMOA() {
    // The theme changes only the Local* colours, shapes, sizes and typography. The ticket data and
    // flags are the same as in the P24 preview.
    DravirixWalletAppTheme {
        SelectableTicketView(
            seatViewParams = SeatingInfo(
                headerTitle = "Section: 1B",
                mainRowText = "Alle Sitznummern f√ºr Sektion 1B frei",
                subRowText = "1 - 49, 101-209",
            ),
            showSelectionBox = false,
            isChecked = false,
            isEnabled = true,
            onTicketClicked = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

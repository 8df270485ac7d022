/*
 * Provides the preview setup for the ticket selection screen: a light and dark preview annotation,
 * and a device type whose split-mode flag feeds LocalAppDisplayInformation. It also provides a
 * wrapper that applies the P24 theme, and fixed sample tickets. The wrappers only supply a
 * composition local or a theme around their content, so previews nest them around the screen.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.walletui.ui.navigation.AppDisplayInformation
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.subviews.seatview.SeatingInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketSelectionInfo
import com.dravirix.moa.walletui.ui.theme.p24.P24WalletAppTheme

/** The selection screen's previews: light and dark. */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
internal annotation class DefaultPreviews

/** The devices a preview lays the screen out for. */
internal enum class WalletAppDeviceType(val isSplitMode: Boolean) { PHONE_PORTRAIT(false), TABLET_LANDSCAPE(true) }

/** Lays the previewed screen out as on [deviceType]. */
@Composable
internal fun PreviewProviderDeviceDependent(deviceType: WalletAppDeviceType, content: @Composable () -> Unit) =
    CompositionLocalProvider(LocalAppDisplayInformation provides AppDisplayInformation(deviceType.isSplitMode), content = content)

/** The P24 flavour's theme around the previewed screen. */
@Composable
internal fun PreviewProviderSetupP24UIWalletPlayGround(content: @Composable () -> Unit) = P24WalletAppTheme(content = content)

/** The previews' tickets, by order. */
internal object MockedData {
    // Keyed by order id, as the view model groups tickets. One order "123" holds two selectable
    // tickets in adjacent seats, with the first selected, so a preview shows both a chosen and an
    // open ticket.
    val mapped: Map<String?, List<CancelTicketSelectionInfo>> = mapOf(
        "123" to listOf(
            CancelTicketSelectionInfo(CancelTicketInfo("t-1", "123"), SeatingInfo(area = "A", row = "5", seat = "12"), isSelectable = true, isSelected = true),
            CancelTicketSelectionInfo(CancelTicketInfo("t-2", "123"), SeatingInfo(area = "A", row = "5", seat = "13"), isSelectable = true, isSelected = false),
        ),
    )
}

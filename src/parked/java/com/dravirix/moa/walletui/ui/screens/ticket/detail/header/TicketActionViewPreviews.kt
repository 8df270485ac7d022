/*
 * Renders TicketActionView in three Compose previews that share one list of four actions: event
 * share, calendar share, direct ticket print and e-ticket. The previews differ in what surrounds
 * the view: DynamicWalletAppTheme with isMOA = true, the same theme with its defaults, or no app
 * theme at all. Each preview wraps the view in a Surface, and the two themed ones also put it in a
 * full-size padded Column. The share callback is a no-op, so taps do nothing while previewing.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log

/**
 * group = "EventShare" puts this preview and the P24 variant below into one preview group, so the
 * two can be filtered and compared together.
 */
@Composable
@Preview(name = "MOA" , group = "EventShare")
fun TicketSharePreview_MOA() {
    // isMOA = true picks that theme variant; the view and its data match the P24 preview, so any
    // visual difference between the two comes from the theme alone.
    DynamicWalletAppTheme(isMOA = true) {
        Surface {
            // fillMaxSize with 16.dp padding gives the view the whole preview canvas;
            // spacedBy(16.dp) only takes effect if more children are added, since there is one
            // child.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The same four ActionInfo entries appear in all three previews; changing one
                // preview's list without the others makes the theme comparison unequal.
                TicketActionView(
                    "",
                    listOf(
                        ActionInfo(
                            TicketCTA.EVENT_SHARE,
                            "event share " ,
                        ),
                        ActionInfo(
                            TicketCTA.CALENDAR_SHARE,
                            "calender share " ,
                        ),
                        ActionInfo(
                            TicketCTA.PRINT_TICKET_DIRECT,
                            "ticket print direct " ,
                        ),
                        ActionInfo(
                            TicketCTA.SHOW_E_TICKET,
                            "show e ticket " ,
                        )
                    ),
                    onSharedClicked = {}
                )
            }
        }
    }
}

@Composable
@Preview(name = "P24" , group = "EventShare")
fun TicketSharePreview_P24() {
    // With no arguments the theme uses its defaults, the counterpart of the isMOA = true preview
    // above.
    DynamicWalletAppTheme {
        Surface {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                TicketActionView(
                    "",
                    listOf(
                        ActionInfo(
                            TicketCTA.EVENT_SHARE,
                            "event share " ,
                        ),
                        ActionInfo(
                            TicketCTA.CALENDAR_SHARE,
                            "calender share " ,
                        ),
                        ActionInfo(
                            TicketCTA.PRINT_TICKET_DIRECT,
                            "ticket print direct " ,
                        ),
                        ActionInfo(
                            TicketCTA.SHOW_E_TICKET,
                            "show e ticket " ,
                        )
                    ),
                    onSharedClicked = {}
                )
            }
        }
    }
}

/**
 * internal keeps this preview inside the module, unlike the two public themed previews, and with
 * no group it is listed apart from them.
 */
@Preview(name = "PreviewTicketShareBox")
@Composable
internal fun TicketSharePreview() {
    // No DynamicWalletAppTheme wraps this call, so the view renders with whatever the theme locals
    // provide outside the app theme.
    Surface {
        TicketActionView(
            "",
            listOf(
                ActionInfo(
                    TicketCTA.EVENT_SHARE,
                    "event share " ,
                ),
                ActionInfo(
                    TicketCTA.CALENDAR_SHARE,
                    "calender share " ,
                ),
                ActionInfo(
                    TicketCTA.PRINT_TICKET_DIRECT,
                    "ticket print direct " ,
                ),
                ActionInfo(
                    TicketCTA.SHOW_E_TICKET,
                    "show e ticket " ,
                )
            ),
            onSharedClicked = {}
        )
    }
}

/*
 * Fixed QR code container sizes, where the pass container is 30dp larger than the e-ticket one.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object QRCodeConstants {
    val PASS_QR_CODE_CONTAINER_SIZE: Dp = 280.dp
    val E_TICKET_QR_CODE_CONTAINER_SIZE: Dp = 250.dp
}

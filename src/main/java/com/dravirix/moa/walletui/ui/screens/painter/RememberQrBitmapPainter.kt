/*
 * Encodes text as a QR code with ZXing and turns the bit matrix into a black and white bitmap for
 * Compose. The work is remembered and is only redone when the content or the pixel size changes.
 */
package com.dravirix.moa.walletui.ui.screens.painter

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** The QR code of [content], drawn black on white in a square of [size]. */
@Composable
fun rememberQrBitmapPainter(content: String, size: Dp = 220.dp): BitmapPainter {
    // Turns dp into pixels for the current density. At density 2, the default 220.dp gives 440 px.
    val sizePx = with(LocalDensity.current) { size.roundToPx() }
    return remember(content, sizePx) {
        // Asks for a square of exactly sizePx with a one-module quiet zone, so the code fills the
        // requested size.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, mapOf(EncodeHintType.MARGIN to 1))
        // The pixel array is row-major, so index i maps to x = i % size and y = i / size. With 440
        // px, index 441 is (1, 1).
        val pixels = IntArray(sizePx * sizePx) { if (matrix[it % sizePx, it / sizePx]) Color.BLACK else Color.WHITE }
        BitmapPainter(Bitmap.createBitmap(pixels, sizePx, sizePx, Bitmap.Config.ARGB_8888).asImageBitmap())
    }
}

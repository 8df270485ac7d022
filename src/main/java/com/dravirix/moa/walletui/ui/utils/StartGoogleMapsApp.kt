package com.dravirix.moa.walletui.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the place [latitude], [longitude] in the device's map app, marked with [label]. */
fun startGoogleMapsApp(context: Context, latitude: Double, longitude: Double, label: String) {
    val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label)})")
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

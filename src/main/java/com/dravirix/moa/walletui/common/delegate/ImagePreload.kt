package com.dravirix.moa.walletui.common.delegate

import android.content.Context
import coil3.ImageLoader

/** Loads the wallet's images ahead of their screens, with the app's image loader. */
class ImagePreload(private val context: Context, private val imageLoader: ImageLoader)

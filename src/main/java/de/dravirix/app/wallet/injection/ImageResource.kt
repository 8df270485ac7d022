package de.dravirix.app.wallet.injection

import androidx.annotation.DrawableRes

/** Finds the app's drawable for an image name in the user's language. */
interface ImageResource {
    /**
     * Returns a drawable resource id. How the language is chosen is up to the implementation.
     */
    @DrawableRes
    fun getResourceFromNameWithLocale(name: String): Int
}

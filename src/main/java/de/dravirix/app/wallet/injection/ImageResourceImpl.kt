/*
 * Resolves a drawable id at runtime from a base name plus the current UI language, and falls back
 * to a fixed drawable when no matching resource is packaged.
 */
package de.dravirix.app.wallet.injection

import android.content.Context
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import de.dravirix.app.R
import de.dravirix.app.utils.Log

class ImageResourceImpl(
    private val localeProvider: LocaleProvider,
    private val androidContext: Context
) : ImageResource {

    var TAG = "ImageResourceImpl"

    override fun getResourceFromNameWithLocale(name: String): Int {

        // Example: name 'banner' with UI language 'de' gives 'banner_de'; only the language code
        // is appended.
        val nameWithLocal = name + "_" + localeProvider.uiLocale.language

        // getIdentifier returns 0 when no resource has this name.
        val id = androidContext.resources.getIdentifier(
            nameWithLocal, "drawable",
            androidContext.packageName
        )

        // fall back to a generic drawable when no localized resource exists
        return if (id < 1) {
            Log.e(TAG, "getResourceFromName '$nameWithLocal' not found")
            R.drawable.ic_faq
        } else {
            id
        }
    }
}

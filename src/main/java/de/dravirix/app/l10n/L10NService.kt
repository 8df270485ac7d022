package de.dravirix.app.l10n

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * The app's texts in the app language, by key: read from the asset `l10n/<language>.properties`
 * (plural and select patterns are formatted by [MessageFormat] in the app locale).
 */
@Singleton
class L10NService @Inject constructor(
    private val appContext: Context,
    @Named("appLanguage") appLanguage: String,
    private val locale: Locale,
) {
    private val strings: ResourceStrings = ResourceStrings(locale).apply {
        // Opening the asset throws when the language has no file, so construction fails for a
        // language without texts. use closes the stream after loading.
        appContext.assets.open("$ASSET_DIR/$appLanguage.properties").use { load(it) }
    }

    /** The text, or null when the key has none. */
    fun getString(key: String): String? = strings.getString(key)

    /** The text with its parameters put in, or null when the key has none. */
    fun getString(key: String, vararg params: Any?): String? = strings.getString(key, *params)

    /** The text under the resource's name, else the resource's own text. */
    fun getString(@StringRes id: Int): String? =
        getString(appContext.resources.getResourceEntryName(id)) ?: appContext.getString(id)

    fun getLocale(): Locale = locale

    /**
     * Puts the texts in for the keys that the labels and hints of the view's tree hold, as layouts
     * name their texts by key (`ux_…`); what is no key stays as it is.
     */
    fun replaceResourceStrings(view: View?) {
        if (view is TextView) {
            // A text that is no key gets null from getString and stays as it is. A null view
            // matches no branch and does nothing.
            view.text?.let { getString(it.toString()) }?.let { view.text = it }
            view.hint?.let { getString(it.toString()) }?.let { view.hint = it }
        }
        // TextInputLayout is a ViewGroup, not a TextView, so its own hint needs this separate step
        // before its children are visited.
        if (view is TextInputLayout) {
            view.hint?.let { getString(it.toString()) }?.let { view.hint = it }
        }
        if (view is ViewGroup) {
            // Recurses once per level of the view tree.
            for (i in 0 until view.childCount) replaceResourceStrings(view.getChildAt(i))
        }
    }

    companion object {
        /** Asset folder of the texts, one file per language. */
        const val ASSET_DIR = "l10n"
    }
}

/*
 * Checks the localization service from the app's dependency graph under Robolectric locale
 * qualifiers. Plural and plain messages must come out in German, and a locale with no texts of its
 * own must fall back to German.
 */
package de.dravirix.app.l10n

import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.R
import de.dravirix.app.dagger.Injector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class L10NServiceTest {

    @Test
    @Config(qualifiers = "de")
    fun pluralMessagesInTheAppLanguage() {
        val l10n = Injector.applicationComponent.l10NService()

        assertEquals("Über dieses Ticket", l10n.getString("detail_info_event", 1))
        assertEquals("vor 3 Tagen", l10n.getString("news_days_ago", 3))
        assertEquals("Es ist keine App zum Anzeigen von PDF-Dateien installiert.", l10n.getString(R.string.ux_no_pdf_viewer))
    }

    @Test
    @Config(qualifiers = "fr")
    fun aLanguageWithoutTextsFallsBackToGerman() {
        val l10n = Injector.applicationComponent.l10NService()

        // With the fr qualifier the service still reports de as its locale, and a count of 2
        // selects the plural form.
        assertEquals("de", l10n.getLocale().language)
        assertEquals("Über diese Tickets", l10n.getString("detail_info_event", 2))
    }
}

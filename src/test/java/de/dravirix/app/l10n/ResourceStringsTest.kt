/*
 * Loads one Czech plural message from a single key=value line and checks that the count picks the
 * language's plural category: 3 falls in few and 7 in other.
 */
package de.dravirix.app.l10n

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.StringReader
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class ResourceStringsTest {

    @Test
    fun pluralMessageTakesTheLanguageCategory() {
        val strings = ResourceStrings(Locale("cs"))
        strings.load(StringReader("ux_tickets={0,plural,one{{0} vstupenka},few{{0} vstupenky},other{{0} vstupenek}}"))

        assertEquals("3 vstupenky", strings.getString("ux_tickets", 3))
        assertEquals("7 vstupenek", strings.getString("ux_tickets", 7))
    }
}

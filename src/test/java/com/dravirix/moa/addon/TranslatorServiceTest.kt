/*
 * Tests the translator service taken from Koin against a stub server. It covers fetching a
 * language's files into filesDir/translations/<lang>, revalidating them with an ETag, seeding from
 * the on-device copy, and formatting messages with arguments, plurals and selects. JUnit 4 creates
 * a new instance for each test, so every test starts its own StubServer, and @After stops it. The
 * service getter asks Koin again on every access.
 */
package com.dravirix.moa.addon

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.addon.api.translation.TranslatorService
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import stubs.server.StubServer

@RunWith(AndroidJUnit4::class)
class TranslatorServiceTest {

    private val server = StubServer().start()
    private val textLinks = "${server.baseUrl}/biz-war/platform/text_links?platform=MI"
    private val service: TranslatorService get() = get(TranslatorService::class.java)
    private val germanDirectory get() = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "translations/de")

    @After
    fun stopServer() = server.stop()

    @Test
    fun fetchedTranslationsAreKeptAndFormatArguments() {
        // runBlocking waits for the fetch to finish, so the translate calls below read what it
        // stored.
        runBlocking { service.fetchAndStoreTranslatorFiles(textLinks, "de", "") }

        assertEquals("Schließen", service.translate("ux_button_close_modal"))
        // Arguments fill the placeholders in order, so listOf(2, 3) gives Schritt 2 von 3.
        assertEquals("Schritt 2 von 3", service.translate("ux_timeslots_cta_step_label_tickets", listOf(2, 3)))
        assertEquals("\"Konzert\" ausblenden?", service.translate("ux_warning_hide_event_title", listOf("Konzert")))
        // The stored data.res must have exactly the text of the file the server sent.
        assertEquals(StubServer.data("translations/de.res"), File(germanDirectory, "data.res").readText())
    }

    @Test
    fun unchangedFileIsNotDownloadedAgain() {
        runBlocking { service.fetchAndStoreTranslatorFiles(textLinks, "de", "") }
        // The first fetch saves the ETag in etag.txt, next to data.res.
        val eTag = File(germanDirectory, "etag.txt").readText()

        runBlocking { service.fetchAndStoreTranslatorFiles(textLinks, "de", "") }

        // The second fetch must send that ETag as If-None-Match, and translations must still
        // resolve afterwards.
        assertEquals(eTag, server.requests.last().header("If-None-Match"))
        assertEquals("Schließen", service.translate("ux_button_close_modal"))
    }

    @Test
    fun onDeviceCopySeedsTranslationsWhenNothingWasFetched() {
        // No fetch runs in this test, so the translations can only come from the copy on the
        // device; this call is not wrapped in runBlocking.
        service.fetchLocalTranslationFiles("de", "DE", "")

        assertEquals("Dieser Inhalt ist nicht verfügbar.", service.translate("ux_error_not_available"))
        assertEquals(true, File(germanDirectory, "data.res").exists())
    }

    @Test
    fun missingKeysStayKeysAndPluralAndSelectFollowTheArgument() {
        runBlocking { service.fetchAndStoreTranslatorFiles(textLinks, "de", "") }

        // A missing key comes back as the key itself, with or without arguments.
        assertEquals("ux_unknown", service.translate("ux_unknown"))
        assertEquals("ux_unknown", service.translate("ux_unknown", listOf(1)))
        // The plural form follows the number (1 gives Ticket, 4 gives Tickets); the select
        // argument venue picks its own branch below.
        assertEquals("1 Ticket", service.translate("ux_timeslots_ticket", listOf(1)))
        assertEquals("4 Tickets", service.translate("ux_timeslots_ticket", listOf(4)))
        assertEquals("Mehr aus dieser Location", service.translate("ux_push_favorite_more", listOf("venue")))
    }
}

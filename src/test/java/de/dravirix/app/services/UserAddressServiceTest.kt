/*
 * Checks two jobs of UserAddressService. The first is loading the profile address through an OAuth
 * token refresh. The second is turning link parameters into visitor addresses or a barcode. signIn
 * leaves only a refresh token in AuthStateManager and marks the state service as logged in, so
 * every address load has to refresh first.
 */
package de.dravirix.app.services

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.Backend
import de.dravirix.app.qrscan.db.Address
import de.dravirix.app.services.oauth.AuthStateManager
import de.dravirix.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.UserEndpoints

@RunWith(AndroidJUnit4::class)
class UserAddressServiceTest {

    @get:Rule
    val backend = Backend()

    private val service = UserAddressService()

    /** The sign-in stand-in: the user signed in earlier, only the refresh token is kept. */
    private fun signIn(refreshToken: String) {
        // Replaces the stored auth state with one that holds only the given refresh token.
        AuthStateManager.getInstance(ApplicationProvider.getApplicationContext(), null)
            .replace(AuthStateManager.AuthState(null, refreshToken, 0))
        service.stateService.updateLoggedInState(true)
    }

    @Test
    fun loadsTheProfileAddressWithARefreshedToken() {
        signIn("rt-anna")

        service.loadAddress("${backend.server.baseUrl}/user/address")
        waitFor { service.address != null }

        assertEquals("Anna", service.address.firstName)
        assertEquals("Berlin", service.address.city)
        assertEquals(listOf("100200"), UserEndpoints.refreshes)
        assertTrue("100200" in UserEndpoints.loggedIn)
        // The refresh token is rotated: the stored one no longer equals the one the user signed in
        // with.
        assertNotEquals("rt-anna", AuthStateManager.getInstance(ApplicationProvider.getApplicationContext(), null).current.refreshToken)
    }

    @Test
    fun aSpentRefreshTokenLoadsNoAddress() {
        signIn("rt-spent")

        service.loadAddress("${backend.server.baseUrl}/user/address")
        // The refresh is refused. The test waits for the token request, then sleeps and idles the
        // main looper before checking that no address was requested.
        waitFor { backend.requests("/oauth/token") == 1 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(service.address)
        assertEquals(0, backend.requests("/user/address"))
    }

    @Test
    fun linkParametersBecomeVisitorsOrTheBarcode() {
        // Empty parameters add no addresses.
        service.saveInAppNavigationAddressesOrBarcode(emptyMap())
        assertFalse(service.hasInAppAddresses())

        // Parameters are numbered per visitor. n1 splits into first and last name, seE1 and seR1
        // build the seat text, and ti2, which has no name, gives a ticket-only entry.
        service.saveInAppNavigationAddressesOrBarcode(mapOf("n1" to "Anna Berger", "ti1" to "T-1", "seE1" to "North", "seR1" to "12", "ti2" to "T-2"))
        val (anna, ticket) = service.inAppNavigationAddresses
        assertEquals("Anna", anna.firstName)
        assertEquals("Berger", anna.lastName)
        assertEquals("Entrance: North, Row: 12", anna.seat)
        assertTrue(ticket.isTicketInfoOnly)
        // One entry has a visitor, so hasOnlyTicketInfo is false.
        assertFalse(service.hasOnlyTicketInfo())

        // Merging into a one-address list with the given flags yields addresses that carry the two
        // ticket barcodes, and the ticket-only address is not valid.
        val merged = service.mergeExistingAddress(mutableListOf(Address()), 8L, 4L)
        assertEquals(listOf("T-1", "T-2"), merged.map { it.ticketBarcode })
        assertFalse(merged[1].isValid(false))

        // A code parameter is kept verbatim as the barcode, and the address count stays at 2.
        service.saveInAppNavigationAddressesOrBarcode(mapOf("code" to "T|255|1|12345-5678789|DATENERFASSUNG|4711", "n1" to "Ben Kraus"))
        assertEquals("T|255|1|12345-5678789|DATENERFASSUNG|4711", service.barcode)
        assertEquals(2, service.inAppNavigationAddresses.size)
    }
}

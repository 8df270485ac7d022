package de.dravirix.app.wallet

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dravirix.moa.walletui.data.DeepLinkProcessingService
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.dravirix.app.Backend
import de.dravirix.app.R
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.services.oauth.AuthStateManager
import java.net.HttpURLConnection
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

/**
 * Signs the user of [refreshToken] (the stand-in's "rt-anna" holds the passes, "rt-ben" none) in to
 * the app, with the access and ID tokens of the stand-in's OAuth endpoint.
 */
fun Backend.signIn(refreshToken: String) {
    val connection = URI("${server.baseUrl}/oauth/token").toURL().openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { it.write("grant_type=refresh_token&refresh_token=$refreshToken".toByteArray()) }
    val tokens = connection.inputStream.reader().readText()
    // Takes the quoted value of a JSON field; !! fails when the field is missing.
    fun token(name: String) = Regex("\"$name\":\"([^\"]+)\"").find(tokens)!!.groupValues[1]
    // Replaces the app's stored auth state with these tokens, keeping the given refresh token.
    AuthStateManager.getInstance(ApplicationProvider.getApplicationContext(), null)
        .replace(AuthStateManager.AuthState(token("access_token"), refreshToken, Long.MAX_VALUE, token("id_token")))
}

/** Starts the program from its launcher intent and chooses the wallet tab in its bar, as a user does. */
fun launchWalletTab(): ActivityScenario<ComponentContentActivity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // !! fails if the package has no launcher activity; the tab is chosen on the main thread
    // through onActivity.
    return ActivityScenario.launch<ComponentContentActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        .onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.tab_wallet }
}

/** Waits, running the main looper's clock on (animations and frames need it), until [condition] holds. */
fun ComposeTestRule.waitUntilShown(condition: () -> Boolean) = waitUntil(10_000) {
    // Each poll runs the main looper 50 ms on; waitUntil throws after 10 seconds if the condition
    // never holds.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    condition()
}

/** Waits until some node shows [text]. */
fun ComposeTestRule.waitForText(text: String) = waitUntilShown { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** Waits until no node shows [text]. */
fun ComposeTestRule.waitForGone(text: String) = waitUntilShown { onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

/** Hands [link] to the wallet's deep-link processing, as a link the app is opened with; false for no link. */
fun openWalletLink(link: String) = runBlocking { get<DeepLinkProcessingService>(DeepLinkProcessingService::class.java).processDeepLink(link) }

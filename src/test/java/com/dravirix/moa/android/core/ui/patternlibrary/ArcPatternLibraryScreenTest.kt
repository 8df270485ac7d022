/*
 * Shows ArcPatternLibraryScreen inside ArcTheme, with the flavor bound as FlavorProvider in Koin.
 * It captures the color scheme the theme provides through localColors and compares it per flavor
 * and dark mode. One test also checks button states, the label offset inside square buttons and
 * that the later sections can be scrolled to, and it writes a PNG screenshot. Each test loads its
 * own Koin module, and tearDown unloads it.
 */
package com.dravirix.moa.android.core.ui.patternlibrary

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.android.core.api.flavor.FlavorProvider
import com.dravirix.moa.android.core.api.flavor.FlavorType
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.ArcColorScheme
import com.dravirix.moa.android.core.ui.theme.tokens.color.dravirixDark
import com.dravirix.moa.android.core.ui.theme.tokens.color.dravirixLight
import com.dravirix.moa.android.core.ui.theme.tokens.color.fnacLight
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArcPatternLibraryScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Assigned during composition and read only after waitForIdle.
     */
    private var shownScheme: ArcColorScheme? = null
    /**
     * Starts as an empty module, so tearDown has a module to unload even before showLibrary runs.
     */
    private var flavorModule = module { }

    @After
    fun tearDown() = unloadKoinModules(flavorModule)

    private fun showLibrary(flavor: FlavorType, darkTheme: Boolean) {
        // Bound before setContent, so the binding is in place when the content is first composed.
        flavorModule = module { single<FlavorProvider> { object : FlavorProvider { override val flavorType = flavor } } }
        loadKoinModules(flavorModule)
        compose.setContent {
            ArcTheme(darkTheme = darkTheme) {
                shownScheme = localColors.current
                ArcPatternLibraryScreen()
            }
        }
        // Waits until composition and layout finish, so shownScheme is set and bounds can be
        // measured.
        compose.waitForIdle()
    }

    @Test
    fun showsEverySectionAndTheButtonStates() {
        showLibrary(FlavorType.DRAVIRIX, darkTheme = false)
        // Taken before the assertions, so the image is written even when a later check fails.
        writeScreenshot()
        assertEquals(dravirixLight, shownScheme)

        compose.onNodeWithText("DRAVIRIX.Arc Pattern Library").assertExists()
        compose.onNodeWithText("Primary Button Default").assertIsEnabled()
        // The text can match more than one node, so the first is checked.
        compose.onAllNodesWithText("Primary Button Disabled").onFirst().assertIsNotEnabled()
        // A loading button shows a spinner in place of its label.
        compose.onAllNodesWithText("Primary Button Loading").assertCountEquals(0)
        // At least one indeterminate progress indicator must exist.
        assertTrue(compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty())
        // A medium square button's label starts after the style's padding (8dp), the icon (20dp) and its gap (4dp).
        val list = compose.onNode(hasScrollAction())
        listOf("Primary", "Secondary", "Tertiary").map { "$it Button Default" }.forEach {
            list.performScrollToNode(hasText(it))
            // The unmerged tree gives the text node itself; the merged lookup gives the whole
            // button. Their left edges differ by 8 + 20 + 4 = 32, within 0.5.
            val label = compose.onAllNodesWithText(it, useUnmergedTree = true).onFirst().getBoundsInRoot().left
            assertEquals(it, 32f, (label - compose.onAllNodesWithText(it).onFirst().getBoundsInRoot().left).value, 0.5f)
        }

        // Each section is scrolled into view first, so its node exists before the check.
        listOf("Pill Buttons", "Info Cards", "Card Type WARNING", "Gradients").forEach {
            list.performScrollToNode(hasText(it))
            compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun theSecondFlavorHasOnlyALightScheme() {
        // Dark theme is requested, yet the light scheme is expected.
        showLibrary(FlavorType.FNAC, darkTheme = true)
        assertEquals(fnacLight, shownScheme)
    }

    @Test
    fun dravirixFollowsDarkMode() {
        showLibrary(FlavorType.DRAVIRIX, darkTheme = true)
        assertEquals(dravirixDark, shownScheme)
    }

    private fun writeScreenshot() {
        val view = compose.activity.window.decorView
        // The bitmap matches the decor view's size, so the whole window is drawn.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory. mkdirs also creates missing parent
        // folders and does nothing if they already exist.
        File("target/screenshots").mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/screenshots/arc-pattern-library.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

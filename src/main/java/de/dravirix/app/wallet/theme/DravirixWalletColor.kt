/*
 * Builds the light and dark WalletColorScheme values by resolving app color resources under a
 * forced light or night configuration, whatever mode the device is in. Each entry goes through the
 * Int.getColor extension, which hands the application context to getColorFromUIMode. That function
 * copies the configuration, overrides only the night bits and reads the color from a context built
 * for that configuration. Both schemes are computed once, when this file's top-level properties
 * are first initialized.
 */
package de.dravirix.app.wallet.theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.walletui.ui.theme.WalletColorScheme
import de.dravirix.app.DravirixApplication
import de.dravirix.app.R

/**
 * Arguments are positional, so their order must match WalletColorScheme's constructor parameters.
 * The one literal Color is a fixed ARGB value and stays the same whatever the UI mode.
 */
val dravirixWalletColorsLight = WalletColorScheme(
    R.color.foregroundAbyss.getColor(UIMode.LIGHT),
    R.color.foregroundAbyss.getColor(UIMode.LIGHT),
    R.color.foregroundWhite.getColor(UIMode.LIGHT),
    R.color.foregroundUltramarine.getColor(UIMode.LIGHT),
    R.color.colorPrimary.getColor(UIMode.LIGHT),
    R.color.foregroundWhite.getColor(UIMode.LIGHT),
    R.color.backgroundOffWhite.getColor(UIMode.LIGHT),
    R.color.foregroundAbyss.getColor(UIMode.LIGHT),
    R.color.foregroundAbyss.getColor(UIMode.LIGHT),
    R.color.foregroundUltramarine.getColor(UIMode.LIGHT),
    R.color.foregroundWhite.getColor(UIMode.LIGHT),
    R.color.backgroundOffWhite.getColor(UIMode.LIGHT),
    R.color.backgroundFrostGrey.getColor(UIMode.LIGHT),
    R.color.backgroundOffWhite.getColor(UIMode.LIGHT),
    R.color.foregroundSteel.getColor(UIMode.LIGHT),
    R.color.foregroundMantis.getColor(UIMode.LIGHT),
    R.color.backgroundHoney.getColor(UIMode.LIGHT),
    R.color.foregroundEmergencyRed.getColor(UIMode.LIGHT),
    R.color.foregroundAbyss.getColor(UIMode.LIGHT),
    Color(0xFFFBA9CB),
    R.color.backgroundOffWhite.getColor(UIMode.LIGHT),
    R.color.abyss.getColor(UIMode.LIGHT),
    R.color.foregroundWhite.getColor(UIMode.NIGHT),
    R.color.foregroundSteel.getColor(UIMode.LIGHT),
    R.color.backgroundAbyss.getColor(UIMode.LIGHT),
    R.color.foregroundWhite.getColor(UIMode.LIGHT),
    R.color.foregroundAbyss.getColor(UIMode.LIGHT),
    R.color.foregroundAbyssHoney.getColor(UIMode.LIGHT),
)

/**
 * Fills the same slots in the same order as the light scheme. Each slot names its own resource and
 * mode, so a slot here can still resolve with UIMode.LIGHT.
 */
val dravirixWalletColorsDark = WalletColorScheme(
    R.color.foregroundAbyss.getColor(UIMode.NIGHT),
    R.color.foregroundAbyss.getColor(UIMode.LIGHT),
    R.color.foregroundWhite.getColor(UIMode.NIGHT),
    R.color.foregroundUltramarine.getColor(UIMode.NIGHT),
    R.color.colorPrimary.getColor(UIMode.NIGHT),
    R.color.foregroundWhite.getColor(UIMode.NIGHT),
    R.color.backgroundOffWhite.getColor(UIMode.NIGHT),
    R.color.foregroundAbyss.getColor(UIMode.NIGHT),
    R.color.foregroundAbyss.getColor(UIMode.NIGHT),
    R.color.foregroundUltramarine.getColor(UIMode.NIGHT),
    R.color.foregroundWhite.getColor(UIMode.NIGHT),
    R.color.backgroundOffWhite.getColor(UIMode.NIGHT),
    R.color.backgroundFrostGrey.getColor(UIMode.NIGHT),
    R.color.backgroundOffWhite.getColor(UIMode.NIGHT),
    R.color.foregroundSteel.getColor(UIMode.NIGHT),
    R.color.foregroundMantis.getColor(UIMode.NIGHT),
    R.color.backgroundHoney.getColor(UIMode.LIGHT),
    R.color.foregroundEmergencyRed.getColor(UIMode.NIGHT),
    R.color.foregroundAbyss.getColor(UIMode.NIGHT),
    Color(0xFFFBA9CB),
    R.color.backgroundOffWhite.getColor(UIMode.NIGHT),
    R.color.foregroundUltramarine.getColor(UIMode.NIGHT),
    R.color.foregroundWhite.getColor(UIMode.NIGHT),
    R.color.foregroundSteel.getColor(UIMode.NIGHT),
    R.color.backgroundAbyss.getColor(UIMode.NIGHT),
    R.color.foregroundWhite.getColor(UIMode.NIGHT),
    R.color.foregroundSteel.getColor(UIMode.NIGHT),
    R.color.foregroundAbyssHoney.getColor(UIMode.NIGHT),
)


/**
 * Reads DravirixApplication.applicationContext, so the top-level schemes must not be first touched
 * before that context is set.
 */
private fun Int.getColor(uiMode: UIMode) = Color(
    getColorFromUIMode(
        context = DravirixApplication.applicationContext,
        colorResourceFile = this,
        uIMode = uiMode,
    )
)


/**
 * Returns the [Int] representation of a color defined in a color resource file, resolved with a specific [uIMode].
 *
 * @param context the [Context] used to access resources and configuration.
 * @param colorResourceFile the ID of the color resource file.
 * @param uIMode the UI mode ([UIMode.NIGHT] or [UIMode.LIGHT]) to be used when resolving the color.
 * @return the resolved color as an [Int].
 */
private fun getColorFromUIMode(
    context: Context,
    colorResourceFile: Int,
    uIMode: UIMode,
): Int {
    // Works on a copy so that the night override below does not change the configuration held by
    // the context's shared resources.
    val configuration = Configuration(context.resources.configuration)
    // Kotlin's infix and/or calls are evaluated left to right, so the night bits are cleared first
    // and then YES or NO is set, with the other bits kept. Example: uiMode 0x21 (normal type,
    // night yes) resolved for LIGHT gives 0x21 and 0x30.inv() = 0x01, then 0x01 or 0x10 = 0x11.
    val uiModeField = when (uIMode) {
        UIMode.NIGHT -> configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_YES
        UIMode.LIGHT -> configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_NO
    }
    configuration.uiMode = uiModeField

    // The configuration context picks night-qualified resources when the night bit is YES, and the
    // original context's theme is passed for theme-dependent colors. A new context is created on
    // every call, so each scheme entry builds its own.
    return context.createConfigurationContext(configuration).resources.getColor(colorResourceFile, context.theme)
}

package com.dravirix.moa.walletui.ui.screens.tan

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember

/**
 * Each property holds one composable lambda built once with a fixed key, so compositions reuse the
 * same instance instead of creating a new lambda each time.
 */
object `ComposableSingletons$TanValidationScreenKt` {
    // Screen content with a sample phone number and no-op callbacks
    internal val `lambda$1684498375`: @Composable () -> Unit =
        composableLambdaInstance(
            key = 1684498375,
            tracked = false,
            block = @Composable {
                // With tanIsValid false, the content renders in its invalid-TAN state, and each
                // callback is a remembered empty lambda, so the same instance is kept across
                // recompositions.
                TanScreenContent(
                    state =
                        TanValidationScreenState(
                            tanIsValid = false,
                            phoneNumber = "+49 123456789",
                        ),
                    onTanChange = remember { {} },
                    onContinueClicked = remember { {} },
                    onSignOut = remember { {} },
                    onResendTan = remember { {} },
                    onNavigateUp = remember { {} },
                )
            },
        ) as @Composable () -> Unit

    internal val `lambda$-1800026324`: @Composable () -> Unit =
        composableLambdaInstance(
            key = -1800026324,
            tracked = false,
            block = @Composable {
                // The Surface gives the screen content the theme's surface background and content
                // color.
                Surface(content = `lambda$1684498375`)
            },
        ) as @Composable () -> Unit
}

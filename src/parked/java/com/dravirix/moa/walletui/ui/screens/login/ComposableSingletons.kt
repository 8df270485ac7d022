/*
 * Holds fixed composable lambdas that render LoginContent with empty callbacks: two pass false as
 * the third argument and one passes true.
 */
package com.dravirix.moa.walletui.ui.screens.login

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    internal object LoginScreenKt {
        val `lambda$-651702045`: @Composable () -> Unit = { LoginContent({}, {}, false) }
        val `lambda$-1392369984`: @Composable () -> Unit = { LoginContent({}, {}, true) }

        val `lambda$376098738`: @Composable () -> Unit = { LoginContent({}, {}, false) }
    }
}

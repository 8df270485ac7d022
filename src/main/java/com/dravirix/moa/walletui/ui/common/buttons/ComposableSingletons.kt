/*
 * Holds prebuilt composable lambdas that show WalletButtonDark in four variants: three labelled
 * "P24 Button" and one "Wallet Button", each with a no-op click handler. Every variant is a pair:
 * an inner lambda builds a full-width modifier padded by the current app size and renders the
 * button, and an outer lambda wraps that inner lambda in a Material Surface. The objects are
 * created once, when the object is first used, and are then reused.
 */
package com.dravirix.moa.walletui.ui.common.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/**
 * Properties initialize top to bottom, so each inner lambda must be declared before the Surface
 * lambda that reads it.
 */
object `ComposableSingletons$WalletButtonDarkKt` {
    // P24 Button
    internal val `lambda$991117856` =
        composableLambdaInstance(991117856, false) @Composable {
            // LocalAppSizes.current can only be read during composition, which is why the padding
            // is computed inside the lambda and not stored in a field.
            Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.default)
                .let { modifier ->
                    WalletButtonDark(
                        onClick = {},
                        text = "P24 Button",
                        modifier = modifier
                    )
                }
        } as @Composable () -> Unit
    /**
     * If this were declared above lambda$991117856, that property would still be unset when read
     * here.
     */
    internal val `lambda$1193340644` =
        composableLambdaInstance(1193340644, false) @Composable {
            Surface(content = `lambda$991117856`)
        } as @Composable () -> Unit
    internal val `lambda$_326909217` =
        composableLambdaInstance(-326909217, false) @Composable {
            // Unlike the first variant, this one passes enabled = true explicitly instead of
            // leaving it to the parameter's default.
            Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.default)
                .let { modifier ->
                    WalletButtonDark(
                        onClick = {},
                        text = "P24 Button",
                        modifier = modifier,
                        enabled = true
                    )
                }
        } as @Composable () -> Unit
    /**
     * Wraps the explicitly enabled P24 variant.
     */
    internal val `lambda$2136093339` =
        composableLambdaInstance(2136093339, false) @Composable {
            Surface(content = `lambda$_326909217`)
        } as @Composable () -> Unit
    // Wallet Button
    internal val `lambda$1093233325` =
        composableLambdaInstance(1093233325, false) @Composable {
            // Same layout as the first variant, with only the label changed.
            Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.default)
                .let { modifier ->
                    WalletButtonDark(
                        onClick = {},
                        text = "Wallet Button",
                        modifier = modifier
                    )
                }
        } as @Composable () -> Unit
    /**
     * Wraps the "Wallet Button" variant in a Surface.
     */
    internal val `lambda$1295456113` =
        composableLambdaInstance(1295456113, false) @Composable {
            Surface(content = `lambda$1093233325`)
        } as @Composable () -> Unit
    // P24 Button
    internal val `lambda$_224793748` =
        composableLambdaInstance(-224793748, false) @Composable {
            // Has the same arguments as lambda$_326909217 but its own integer key, so it is a
            // separate lambda instance.
            Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.default)
                .let { modifier ->
                    WalletButtonDark(
                        onClick = {},
                        text = "P24 Button",
                        modifier = modifier,
                        enabled = true
                    )
                }
        } as @Composable () -> Unit
    /**
     * Wraps the last P24 variant and depends on it being declared first.
     */
    internal val `lambda$_2056758488` =
        composableLambdaInstance(-2056758488, false) @Composable {
            Surface(content = `lambda$_224793748`)
        } as @Composable () -> Unit
}

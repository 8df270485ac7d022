/*
 * Holds prebuilt composable lambdas that nest a "Hello World" text inside a WalletCard inside a
 * Surface. Each lambda is created once as an object property and then reused. Two identical
 * three-level chains exist, where each outer lambda passes the inner one as its content. Padding
 * is read from localAppSizes.current each time a lambda runs, not when the property is created.
 */
package com.dravirix.moa.walletui.ui.common.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.theme.localAppSizes

@Suppress("ktlint")
object `ComposableSingletons$WalletCardKt` {
    /**
     * This must stay above the WalletCard lambda that uses it, because object properties
     * initialize in declaration order and a reference to a later property would still be null.
     */
    internal val `lambda$-1260332747` = @Composable {
            Text(
                text = "Hello World",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = localAppSizes.current.default
                    )
            )
        }

    internal val `lambda$-9557252` = @Composable {
            WalletCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        all = localAppSizes.current.default
                    ),
                content = `lambda$-1260332747`
            )
        }

    internal val `lambda$756731320` = @Composable {
            Surface(content = `lambda$-9557252`)
        }

    internal val `lambda$1875367381` = @Composable {
            Text(
                text = "Hello World",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = localAppSizes.current.default
                    )
            )
        }

    internal val `lambda$741927964` = @Composable {
            WalletCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        all = localAppSizes.current.default
                    ),
                content = `lambda$1875367381`
            )
        }

    /**
     * This is the outer layer of the second chain, a separate instance that renders the same as
     * the first chain's Surface.
     */
    internal val `lambda$-1726099240` = @Composable {
            Surface(content = `lambda$741927964`)
        }
}

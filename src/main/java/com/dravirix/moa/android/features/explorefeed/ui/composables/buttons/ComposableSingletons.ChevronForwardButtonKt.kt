/*
 * Holds three composable lambdas that draw ChevronForwardButton with an empty click handler,
 * either on its own or inside a Surface whose background is the secondary page color from
 * localColors.current.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.buttons

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

@Suppress("ClassName")
internal object ComposableSingletonsChevronForwardButtonKt {
    @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
    internal val `lambda$595953620` = composableLambdaInstance(
        key = 595953620,
        tracked = false,
    ) @Composable {
        // The content lambda is declared below and initialized later, but it is read only when
        // this body runs during composition, after the object is fully built.
        Surface(
            color = localColors.current.page.background.secondary,
            content = `lambda$_1113861991`,
        )
    } as @Composable () -> Unit

    @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
    internal val `lambda$_1113861991` = composableLambdaInstance(
        key = -1113861991,
        tracked = false,
    ) @Composable {
        ChevronForwardButton(onClick = {})
    } as @Composable () -> Unit

    @Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
    internal val `lambda$119023059` = composableLambdaInstance(
        key = 119023059,
        tracked = false,
    ) @Composable {
        ChevronForwardButton(onClick = {})
    } as @Composable () -> Unit
}

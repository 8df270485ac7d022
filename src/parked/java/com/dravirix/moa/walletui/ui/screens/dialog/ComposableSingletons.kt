/*
 * Holds fixed composable lambdas that render a dialog toolbar, each with sample arguments and a
 * close callback that does nothing. DialogToolBarKt covers DialogToolBar and LeftCloseToolBarKt
 * covers LeftCloseTopAppBar. Every toolbar lambda is followed by a second lambda that passes the
 * first one as the content of a Material Surface. The Surface lambda reads the stored toolbar
 * lambda only when it runs, so the whole object is already initialized by then.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum

object ComposableSingletons {

    /**
     * Four variants, each changing one thing: a null title, a short title, the more action shown,
     * and the back button hidden under a longer title.
     */
    @Suppress("MaximumLineLength", "MemberVisibilityCanBePrivate", "ktlint:standard:property-naming")
    public object DialogToolBarKt {
        /**
         * DialogToolBar components
         */
        internal val `lambda$2136663618`: @Composable () -> Unit = @Composable {
            // Passes a null title and leaves every other parameter at its default, so the close
            // tap has no effect.
            DialogToolBar(
                title = null,
                onCloseBtnClick = {},
            )
        }

        internal val `lambda$716624638`: @Composable () -> Unit = @Composable {
            // The same stored lambda instance is passed as content on every call, so no new lambda
            // is built when the Surface recomposes.
            Surface(content = `lambda$2136663618`)
        }

        internal val `lambda$-397836774`: @Composable () -> Unit = @Composable {
            DialogToolBar(
                title = "Title",
                onCloseBtnClick = {},
            )
        }

        internal val `lambda$105637590`: @Composable () -> Unit = @Composable {
            Surface(content = `lambda$-397836774`)
        }

        internal val `lambda$-616807208`: @Composable () -> Unit = @Composable {
            // This is the only variant that sets showMoreAction to true.
            DialogToolBar(
                title = "Title and more",
                showMoreAction = true,
                onCloseBtnClick = {},
            )
        }

        internal val `lambda$-414584420`: @Composable () -> Unit = @Composable {
            Surface(content = `lambda$-616807208`)
        }

        internal val `lambda$1048584471`: @Composable () -> Unit = @Composable {
            // This is the only variant that sets showBackButton to false, which also shows how a
            // longer title fits.
            DialogToolBar(
                title = "Cookies Consent Settings",
                showBackButton = false,
                onCloseBtnClick = {},
            )
        }

        internal val `lambda$2111155419`: @Composable () -> Unit = @Composable {
            Surface(content = `lambda$1048584471`)
        }
    }

    /**
     * Three variants that wrap the title in an AnnotatedString, which LeftCloseTopAppBar takes
     * instead of a plain String.
     */
    @Suppress("MaximumLineLength", "MemberVisibilityCanBePrivate", "ktlint:standard:property-naming")
    public object LeftCloseToolBarKt {
        /**
         * LeftCloseToolBar
         */
        internal val `lambda$-752759321`: @Composable () -> Unit = @Composable {
            LeftCloseTopAppBar(
                dialogTitle = AnnotatedString(text = "Title"),
                onCloseBtnClick = {},
            )
        }

        internal val `lambda$389381027`: @Composable () -> Unit = @Composable {
            Surface(content = `lambda$-752759321`)
        }

        internal val `lambda$-2109269003`: @Composable () -> Unit = @Composable {
            // Uses the same arguments as the first LeftCloseTopAppBar lambda, so both render
            // alike.
            LeftCloseTopAppBar(
                dialogTitle = AnnotatedString(text = "Title"),
                onCloseBtnClick = {},
            )
        }

        internal val `lambda$-1062656583`: @Composable () -> Unit = @Composable {
            Surface(content = `lambda$-2109269003`)
        }

        internal val `lambda$-1653088339`: @Composable () -> Unit = @Composable {
            // This is the only variant that overrides iconResource, and it pairs the icon with an
            // empty title.
            LeftCloseTopAppBar(
                dialogTitle = AnnotatedString(text = ""),
                iconResource = IconResourceEnum.ARROW_OUT_BLACK,
                onCloseBtnClick = {},
            )
        }

        internal val `lambda$-1234612119`: @Composable () -> Unit = @Composable {
            Surface(content = `lambda$-1653088339`)
        }
    }
}

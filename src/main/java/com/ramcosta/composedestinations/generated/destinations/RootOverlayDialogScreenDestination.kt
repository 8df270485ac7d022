/*
 * Declares the overlay dialog as a destination with two optional query arguments, shown with the
 * edge-to-edge dialog style. An Overlay value travels through the route via the custom
 * overlayNavType, and an overlay id travels as a plain string. invoke serializes both into the
 * query string, and the argsFrom overloads rebuild OverlayDialogScreenNavArgs from a Bundle or a
 * SavedStateHandle. Content gives the dialog screen only the navigator.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.overlay.OverlayDialogScreen
import com.dravirix.moa.walletui.ui.screens.overlay.OverlayDialogScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.overlay.model.Overlay
import com.ramcosta.composedestinations.generated.navtype.overlayNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

object RootOverlayDialogScreenDestination : BaseRoute(),
    TypedDestinationSpec<OverlayDialogScreenNavArgs> {

    override val baseRoute = "root/overlay_dialog_screen"

    override val style: DestinationStyle = EdgeToEdgeDialogStyle

    /**
     * The placeholder names must match the keys used in arguments, invoke and both argsFrom
     * readers, or values will not be found.
     */
    override val route = "${baseRoute}?overlay={overlay}&overlayId={overlayId}"

    /**
     * Both arguments are nullable with a null default, so the dialog can be reached with neither
     * an overlay nor an id.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("overlay") {
            type = com.ramcosta.composedestinations.generated.navtype.overlayNavType
            nullable = true
            defaultValue = null
        },
        navArgument("overlayId") {
            type = com.ramcosta.composedestinations.navargs.primitives.stringNavType
            nullable = true
            defaultValue = null
        }
    )

    /**
     * The overlay is serialized by overlayNavType from the value alone, while the string id goes
     * through stringNavType with its key name.
     */
    operator fun invoke(
        overlay: Overlay? = null,
        overlayId: String? = null,
    ): Direction = Direction(
        route = "${baseRoute}?overlay=${overlayNavType.serializeValue(overlay)}&overlayId=${
            stringNavType.serializeValue(
                "overlayId",
                overlayId
            )
        }"
    )

    /**
     * Forwards the fields of an existing nav args object to the parameter-based builder.
     */
    override fun invoke(
        navArgs: OverlayDialogScreenNavArgs,
    ) = invoke(
        overlay = navArgs.overlay, 
        overlayId = navArgs.overlayId
    )

    /**
     * Unlike the message hub destination, nothing here throws, because both fields are nullable
     * and an absent value simply becomes null.
     */
    override fun argsFrom(bundle: Bundle?) =
        OverlayDialogScreenNavArgs(
            overlay = com.ramcosta.composedestinations.generated.navtype.overlayNavType.safeGet(
                bundle,
                "overlay"
            ),
            overlayId = com.ramcosta.composedestinations.navargs.primitives.stringNavType.safeGet(
                bundle,
                "overlayId"
            )
        )

    /**
     * Reads the same two keys from the SavedStateHandle, with the same null-when-absent result as
     * the Bundle overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): OverlayDialogScreenNavArgs {
        return OverlayDialogScreenNavArgs(
            overlay = com.ramcosta.composedestinations.generated.navtype.overlayNavType.get(
                savedStateHandle,
                "overlay"
            ),
            overlayId = com.ramcosta.composedestinations.navargs.primitives.stringNavType.get(
                savedStateHandle,
                "overlayId"
            )
        )
    }

    @Composable
    override fun DestinationScope<OverlayDialogScreenNavArgs>.Content() {
        OverlayDialogScreen(destinationsNavigator)
    }

    /**
     * Returns the object name for readable logging.
     */
    override fun toString(): kotlin.String {
        return "RootOverlayDialogScreenDestination"
    }
}

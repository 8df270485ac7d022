/*
 * Defines the overlay dialog destination, shown in DefaultDialogStyle, with two optional query
 * arguments. The first is an Overlay value encoded by the custom overlayNavType, and the second is
 * a string overlayId. invoke encodes the values into a route string, arguments tells the
 * navigation framework how to decode each placeholder, and argsFrom rebuilds
 * OverlayDialogScreenNavArgs from a Bundle or a SavedStateHandle. Renaming an argument means
 * changing it in all of these places together.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.DefaultDialogStyle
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

object DetailPaneOverlayDialogScreenDestination :
        BaseRoute(), TypedDestinationSpec<OverlayDialogScreenNavArgs> {
    override val baseRoute: String =  "detail_pane/overlay_dialog_screen"
    /**
     * Both values are query parameters, so a route without them still matches and receives null
     * for each.
     */
    override val route: String =
            "detail_pane/overlay_dialog_screen" +
                    "?overlay={overlay}&overlayId={overlayId}"

    override val style: DestinationStyle = DefaultDialogStyle

    /**
     * Unpacks the nav-args object into the named-argument overload, so both entry points encode
     * identically.
     */
    override fun invoke(navArgs: OverlayDialogScreenNavArgs): Direction = invoke(
            overlay = navArgs.overlay,
            overlayId = navArgs.overlayId
    )

    /**
     * With no arguments, invoke() yields the base route followed by "?overlay=" and "&overlayId=".
     * Each value is whatever the nav types serialize null to.
     */
    operator fun invoke(
        overlay: Overlay? = null,
        overlayId: String? = null,
    ): Direction {
        // Both parameters are always appended in this order, so "?" always precedes overlay and
        // "&" always precedes overlayId.
        val routeBuilder = StringBuilder(baseRoute)

        // Adds `overlay` argument named "overlay" as a query parameter.
        routeBuilder.append("?overlay=").append(
                overlayNavType.serializeValue(overlay))

        // Adds `overlayId` argument named "overlayId" as a query parameter.
        routeBuilder.append("&overlayId=").append(
                stringNavType.serializeValue("overlayId", overlayId))

        return Direction(routeBuilder.toString())
    }

    /**
     * The overlay argument must use overlayNavType here, matching the serializer in invoke, or the
     * route text cannot be turned back into an Overlay. Both arguments are nullable with a null
     * default.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
                    navArgument("overlay") {
                        defaultValue = null
                        nullable = true
                        type = overlayNavType
                    },
                    navArgument("overlayId") {
                        defaultValue = null
                        nullable = true
                        type = stringNavType
                    }
            )

    @Composable
    override fun DestinationScope<OverlayDialogScreenNavArgs>.Content() {
        OverlayDialogScreen(destinationsNavigator)
    }

    /**
     * Neither field throws when missing, because both are nullable. An absent key simply becomes
     * null in the returned args.
     */
    override fun argsFrom(bundle: Bundle?): OverlayDialogScreenNavArgs {
        return OverlayDialogScreenNavArgs(
                overlay = overlayNavType.safeGet(bundle, "overlay"),
                overlayId = stringNavType.safeGet(bundle, "overlayId"),
        )
    }

    /**
     * Reads the same two keys from the SavedStateHandle, with the same null-on-absence behaviour
     * as the Bundle overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): OverlayDialogScreenNavArgs {
        return OverlayDialogScreenNavArgs(
                overlay = overlayNavType.get(savedStateHandle, "overlay"),
                overlayId = stringNavType.get(savedStateHandle, "overlayId"),
        )
    }

    override fun toString(): String = "DetailPaneOverlayDialogScreenDestination"
}

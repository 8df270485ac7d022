/*
 * Defines the message hub info dialog destination with three query arguments, shown in
 * DefaultDialogStyle. The invoke functions turn argument values into a concrete route string. The
 * navigation framework matches that string against the route template and decodes each placeholder
 * with the types declared in arguments. The argsFrom functions then rebuild
 * MessageHubInfoDialogScreenNavArgs from a Bundle or a SavedStateHandle. The names messageId,
 * tdlEventId and isFromDeepLink must be spelled the same in the template, invoke, arguments and
 * both argsFrom functions, or values are lost.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.DefaultDialogStyle
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog.MessageHubInfoDialogScreen
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog.MessageHubInfoDialogScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

object DetailPaneMessageHubInfoDialogScreenDestination :
        BaseRoute(),
        TypedDestinationSpec<MessageHubInfoDialogScreenNavArgs> {
    override val baseRoute: String =  "detail_pane/message_hub_info_dialog_screen"
    /**
     * Each brace placeholder is filled from the query parameter of the same name. Because all
     * three are query parameters rather than path segments, a route may omit any of them and fall
     * back to the declared defaults.
     */
    override val route: String =
            "detail_pane/message_hub_info_dialog_screen" +
                    "?messageId={messageId}&tdlEventId={tdlEventId}&isFromDeepLink={isFromDeepLink}"

    override val style: DestinationStyle = DefaultDialogStyle

    /**
     * Forwards the nav-args object field by field, so typed and untyped callers build identical
     * routes.
     */
    override fun invoke(navArgs: MessageHubInfoDialogScreenNavArgs): Direction = invoke(
            messageId = navArgs.messageId,
            tdlEventId = navArgs.tdlEventId,
            isFromDeepLink = navArgs.isFromDeepLink
    )

    /**
     * These defaults mirror the ones in arguments. For example, invoke(messageId = "m1") still
     * appends all three parameters in the fixed order: messageId, then tdlEventId serialized from
     * null, then isFromDeepLink serialized from false.
     */
    operator fun invoke(
        messageId: String? = null,
        tdlEventId: String? = null,
        isFromDeepLink: Boolean = false,
    ): Direction {
        // The first parameter is prefixed with "?" and the rest with "&". This works because every
        // parameter is always appended, even when its value is null.
        val routeBuilder = StringBuilder(baseRoute)

        // Adds `messageId` argument named "messageId" as a query parameter.
        routeBuilder.append("?messageId=").append(
                stringNavType.serializeValue("messageId", messageId))

        // Adds `tdlEventId` argument named "tdlEventId" as a query parameter.
        routeBuilder.append("&tdlEventId=").append(
                stringNavType.serializeValue("tdlEventId", tdlEventId))

        // Adds `isFromDeepLink` argument named "isFromDeepLink" as a query parameter.
        routeBuilder.append("&isFromDeepLink=").append(
                booleanNavType.serializeValue(isFromDeepLink))

        return Direction(routeBuilder.toString())
    }

    /**
     * The getter builds a new list on each access. Both strings are nullable with a null default.
     * The boolean is non-nullable with a false default, so a route missing it still decodes.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
                    navArgument("messageId") {
                        defaultValue = null
                        nullable = true
                        type = stringNavType
                    },
                    navArgument("tdlEventId") {
                        defaultValue = null
                        nullable = true
                        type = stringNavType
                    },
                    navArgument("isFromDeepLink") {
                        defaultValue = false
                        type = booleanNavType
                    }
            )

    @Composable
    override fun DestinationScope<MessageHubInfoDialogScreenNavArgs>.Content() {
        MessageHubInfoDialogScreen(destinationsNavigator)
    }

    /**
     * Absent strings come back as null and pass through unchanged. The boolean has no null
     * fallback, so a null result throws RuntimeException instead of defaulting to false.
     */
    override fun argsFrom(bundle: Bundle?): MessageHubInfoDialogScreenNavArgs {
        return MessageHubInfoDialogScreenNavArgs(
                messageId = stringNavType.safeGet(bundle, "messageId"),
                tdlEventId = stringNavType.safeGet(bundle, "tdlEventId"),
                isFromDeepLink = booleanNavType.safeGet(bundle, "isFromDeepLink") ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Applies the same rules as the Bundle overload, reading the values from the SavedStateHandle
     * instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle):
            MessageHubInfoDialogScreenNavArgs {
        return MessageHubInfoDialogScreenNavArgs(
                messageId = stringNavType.get(savedStateHandle, "messageId"),
                tdlEventId = stringNavType.get(savedStateHandle, "tdlEventId"),
                isFromDeepLink = booleanNavType.get(savedStateHandle, "isFromDeepLink") ?:
                throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun toString(): String = "DetailPaneMessageHubInfoDialogScreenDestination"
}

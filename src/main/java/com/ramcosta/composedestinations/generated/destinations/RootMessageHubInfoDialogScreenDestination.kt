/*
 * Declares the message hub info dialog as a destination with three query arguments, shown with the
 * edge-to-edge dialog style. The route template and the navArgument list declare the arguments for
 * navigation, and invoke builds a concrete route by serializing each value into the query string.
 * The argsFrom overloads read the same three keys back into MessageHubInfoDialogScreenNavArgs,
 * from either a SavedStateHandle or a Bundle. The key strings must match in the template, the
 * argument list, the builders and the readers.
 */
package com.ramcosta.composedestinations.generated.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog.MessageHubInfoDialogScreen
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog.MessageHubInfoDialogScreenNavArgs
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

object RootMessageHubInfoDialogScreenDestination : BaseRoute(),
    TypedDestinationSpec<MessageHubInfoDialogScreenNavArgs> {

    override val baseRoute = "root/message_hub_info_dialog_screen"

    override val style: DestinationStyle = EdgeToEdgeDialogStyle

    /**
     * For example, invoke(messageId = "m1", isFromDeepLink = true) fills each braced placeholder.
     * The serialized "m1" goes after messageId=, whatever stringNavType yields for a null
     * tdlEventId goes after tdlEventId=, and the serialized true goes after isFromDeepLink=.
     */
    override val route =
        "$baseRoute?messageId={messageId}&tdlEventId={tdlEventId}&isFromDeepLink={isFromDeepLink}"

    /**
     * A new list is built on each access. Both string arguments are nullable with a null default,
     * so they may be left out of a route. isFromDeepLink is not nullable and falls back to false.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
            navArgument("messageId") {
            type = com.ramcosta.composedestinations.navargs.primitives.stringNavType
            nullable = true
            defaultValue = null
        },
            navArgument("tdlEventId") {
            type = com.ramcosta.composedestinations.navargs.primitives.stringNavType
            nullable = true
            defaultValue = null
        },
            navArgument("isFromDeepLink") {
            type = com.ramcosta.composedestinations.navargs.primitives.booleanNavType
            defaultValue = false
        }
        )

    /**
     * The parameter defaults mirror the declared argument defaults, so
     * RootMessageHubInfoDialogScreenDestination() yields a route with no message ids and
     * isFromDeepLink set to false.
     */
    operator fun invoke(
        messageId: String? = null,
        tdlEventId: String? = null,
        isFromDeepLink: Boolean = false,
    ): Direction = Direction(
        route = "$baseRoute?messageId=${stringNavType.serializeValue("messageId", messageId)}&tdlEventId=${
            stringNavType.serializeValue(
                "tdlEventId",
                tdlEventId
            )
        }&isFromDeepLink=${booleanNavType.serializeValue(isFromDeepLink)}"
    )

    /**
     * Unpacks a nav args object into the parameter-based builder, so both overloads produce the
     * same route format.
     */
    override fun invoke(
        navArgs: MessageHubInfoDialogScreenNavArgs,
    ) = invoke(
        messageId = navArgs.messageId, 
        tdlEventId = navArgs.tdlEventId, 
        isFromDeepLink = navArgs.isFromDeepLink
    )

    /**
     * The string ids come back as null when absent. A missing isFromDeepLink value is not
     * defaulted here; it ends in a RuntimeException.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): MessageHubInfoDialogScreenNavArgs {
        return MessageHubInfoDialogScreenNavArgs(
            messageId = com.ramcosta.composedestinations.navargs.primitives.stringNavType.get(
                savedStateHandle,
                "messageId"
            ),
            tdlEventId = com.ramcosta.composedestinations.navargs.primitives.stringNavType.get(
                savedStateHandle,
                "tdlEventId"
            ),
            isFromDeepLink = com.ramcosta.composedestinations.navargs.primitives.booleanNavType.get(
                savedStateHandle,
                "isFromDeepLink"
            ) ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!")
        )
    }

    /**
     * Mirrors the SavedStateHandle reader but uses safeGet on a Bundle that may itself be null.
     * The same exception is raised when isFromDeepLink yields no value.
     */
    override fun argsFrom(bundle: Bundle?) =
        MessageHubInfoDialogScreenNavArgs(
            messageId = com.ramcosta.composedestinations.navargs.primitives.stringNavType.safeGet(
                bundle,
                "messageId"
            ),
            tdlEventId = com.ramcosta.composedestinations.navargs.primitives.stringNavType.safeGet(
                bundle,
                "tdlEventId"
            ),
            isFromDeepLink = com.ramcosta.composedestinations.navargs.primitives.booleanNavType.safeGet(
                bundle,
                "isFromDeepLink"
            ) ?: throw RuntimeException("'isFromDeepLink' argument is not mandatory and not nullable but was not present!")
        )

    @Composable
    override fun DestinationScope<MessageHubInfoDialogScreenNavArgs>.Content() {
        // The parsed nav args are not passed here; the dialog receives only the navigator.
        MessageHubInfoDialogScreen(destinationsNavigator)
    }

    override fun toString(): kotlin.String {
        return "RootMessageHubInfoDialogScreenDestination"
    }
}

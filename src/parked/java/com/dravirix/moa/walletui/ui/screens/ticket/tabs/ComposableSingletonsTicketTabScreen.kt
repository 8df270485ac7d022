/*
 * Holds four composable lambdas that draw TicketTabDialogContent with fixed sample data inside a
 * Material3 Surface. The lambdas come in two pairs: lambda_1161045715 puts lambda$1687666440 in
 * its Surface, and lambda$1010716730 puts lambda_435538411 in its Surface. Each content lambda
 * builds a TicketTabState from PreviewHelper with two tickets. It then passes that state to
 * TicketTabDialogContent with eight callbacks that do nothing and are remembered in the
 * composition. Each lambda is built once, when the object initializes, and is exposed only through
 * the getters at the end, while all bodies share the same skip-and-trace pattern.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.tabs

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier

import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventLifecycleState
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.screens.ticket.detail.createTicketWithActionsAndInfo
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketActionData
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

import de.palm.composestateevents.consumed

/**
 * The lambda instances live in this singleton, so every caller of a getter receives the same
 * object instead of a new lambda on each composition.
 */
object `ComposableSingletons$TicketTabScreenKt` {
    /**
     * Wraps surfaceLambda1161045715 under the key -1161045715, the same number its body passes to
     * traceEventStart. The false argument is passed through unchanged. The field is set once when
     * the object initializes and is never reassigned in the shown code.
     */
    private var lambda_1161045715: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1161045715, false, ::surfaceLambda1161045715
    ) as Function2<Composer, Int, Unit>

    /**
     * Draws a Surface whose content is lambda$1687666440. That field is read only when this
     * function runs, not when lambda_1161045715 is built, so declaring it further down the object
     * does no harm.
     */
    @JvmStatic
    private fun surfaceLambda1161045715(
        composer: Composer,
        changed: Int
    ): Unit {
        ComposerKt.sourceInformation(composer, "C458@19094L1478:TicketTabScreen.kt#uw15p0")
        // Skips the body when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 2 gives (2 and 3) = 2, so the first argument is false.
        // With changed = 0 the first argument is true and the body runs. When skipped,
        // skipToGroupEnd moves the composer past this group so the slot table stays aligned.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Trace start and end are both guarded by the same isTraceInProgress check, so a trace
            // section opens only when tracing is active, and each opened section is closed at the
            // end of the branch.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                -1161045715,
                changed,
                -1,
                "com.dravirix.moa.walletui.ui.screens.ticket.tabs.ComposableSingletons\$TicketTabScreenKt.lambda\$-1161045715.<anonymous> (TicketTabScreen.kt:458)"
            )
            // Every Surface parameter before the content is passed as null or zero, and the
            // trailing integers pass through unchanged. The only real input here is the content
            // lambda and the composer.
            SurfaceKt.Surface_T9BRK9s(
                null, null, 0L, 0L, 0f, 0f, null,
                `lambda$1687666440`,
                composer,
                12582912, 127
            )
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    /**
     * Content lambda for the second pair. It is reached only through lambda$1010716730's Surface
     * or through its getter.
     */
    private var lambda_435538411: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -435538411, false, ::dialogContentLambda435538411
    ) as Function2<Composer, Int, Unit>

    /**
     * Same body as dialogContentLambda1687666440 except for its group and trace keys. A change to
     * the sample state or the callbacks has to be made in both functions to keep the two outputs
     * identical.
     */
    @JvmStatic
    private fun dialogContentLambda435538411(
        composer: Composer,
        changed: Int
    ): Unit {
        ComposerKt.sourceInformation(
            composer,
            "C526@21814L2,527@21862L2,528@21897L2,529@21937L2,530@21987L2,531@22029L2,532@22083L2,533@22150L2,512@21128L1038:TicketTabScreen.kt#uw15p0"
        )
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                -435538411,
                changed,
                -1,
                "com.dravirix.moa.walletui.ui.screens.ticket.tabs.ComposableSingletons\$TicketTabScreenKt.lambda\$-435538411.<anonymous> (TicketTabScreen.kt:503)"
            )
            // The state below is rebuilt on every execution of the body and is not remembered,
            // unlike the callbacks further down.
            val event = PreviewHelper.getPreviewDummyEvent()
            // Builds exactly two tickets from PreviewHelper.getTicketWithPass, copying each with
            // its first copy parameter set to a string. The string is built by inserting "_t" at
            // position 0 and appending i + 1, so i = 0 gives "_t1" and i = 1 gives "_t2".
            val tickets = MutableList<Ticket>(
                2
            ) { i: Int ->
                PreviewHelper.getTicketWithPass().copy(
                    StringBuilder().insert(
                        0,
                        "_t"
                    ).append(i + 1)
                        .toString()
                )
            }
            val modifier = Modifier.fillMaxSize(1f)
            // Each ticket goes through createTicketWithActionsAndInfo. Tab titles are counted from
            // tickets.size, so there is one title per ticket. Titles use the zero-based index
            // ("Ticket 0", "Ticket 1"), while the ids above start at 1. Both content fields start
            // as consumed(), so no pending event is carried in. The lifecycle is fixed at STARTED,
            // and the login state is logged in without a shared transaction token.
            val state = TicketTabState(
                event = event,
                tickets = tickets.map { ticket: Ticket ->
                    createTicketWithActionsAndInfo(
                        ticket
                    )
                },
                ticketsContent = consumed(),
                tabTitles = MutableList<String>(
                    tickets.size
                ) { index: Int ->
                    "Ticket " + index
                },
                lifecycleState = LiveEventLifecycleState.STARTED,
                downloadContent = consumed(),
                loginState = LoginState(
                    loggedIn = true,
                    sharedTrxnToken = false
                )
            )
            // Each callback is created once and kept in the composition
            ComposerKt.sourceInformationMarkerStart(composer, -1940549801, "CC(remember):TicketTabScreen.kt#9igjgp")
            // rememberedValue returns Composer.Empty only when this slot has nothing stored yet.
            // That happens on the first composition, so the no-op lambda is stored then and the
            // same instance is read back on every later run.
            var onTicketActionClick = composer.rememberedValue()
            if (onTicketActionClick == Composer.Empty) {
                onTicketActionClick = { _: TicketActionData -> }
                composer.updateRememberedValue(onTicketActionClick)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1940548265, "CC(remember):TicketTabScreen.kt#9igjgp")
            // Same remember pattern as above, for a no-op taking a Boolean. Each marker pair wraps
            // exactly one remembered slot.
            var onReloadTicketList = composer.rememberedValue()
            if (onReloadTicketList == Composer.Empty) {
                onReloadTicketList = { _: Boolean -> }
                composer.updateRememberedValue(onReloadTicketList)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1940547145, "CC(remember):TicketTabScreen.kt#9igjgp")
            // No-op tracking callback. It ignores the TrackingEventKey, so nothing is dispatched.
            var trackingDispatch = composer.rememberedValue()
            if (trackingDispatch == Composer.Empty) {
                trackingDispatch = { _: TrackingEventKey -> }
                composer.updateRememberedValue(trackingDispatch)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1940545865, "CC(remember):TicketTabScreen.kt#9igjgp")
            // The two download callbacks take no arguments and do nothing, so download success or
            // failure inside TicketTabDialogContent has no visible effect here.
            var onDownloadError = composer.rememberedValue()
            if (onDownloadError == Composer.Empty) {
                onDownloadError = {}
                composer.updateRememberedValue(onDownloadError)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1940544265, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onDownloadSuccess = composer.rememberedValue()
            if (onDownloadSuccess == Composer.Empty) {
                onDownloadSuccess = {}
                composer.updateRememberedValue(onDownloadSuccess)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1940542921, "CC(remember):TicketTabScreen.kt#9igjgp")
            // The two String callbacks ignore their argument, like every remembered callback in
            // this body.
            var onShowDialog = composer.rememberedValue()
            if (onShowDialog == Composer.Empty) {
                onShowDialog = { _: String -> }
                composer.updateRememberedValue(onShowDialog)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1940541193, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onShares = composer.rememberedValue()
            if (onShares == Composer.Empty) {
                onShares = { _: String -> }
                composer.updateRememberedValue(onShares)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1940539049, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onAddPass = composer.rememberedValue()
            if (onAddPass == Composer.Empty) {
                onAddPass = {}
                composer.updateRememberedValue(onAddPass)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The remembered slots hold Any?, so each value is cast back to its function type
            // here. The casts hold because each slot only ever receives the lambda stored just
            // above it. The argument order must match TicketTabDialogContent's parameters: state,
            // eight callbacks, the fill-max-size modifier, then the composer.
            TicketTabScreenKt.TicketTabDialogContent(
                state,
                onTicketActionClick as (TicketActionData) -> Unit,
                onReloadTicketList as (Boolean) -> Unit,
                trackingDispatch as (TrackingEventKey) -> Unit,
                onDownloadError as () -> Unit,
                onDownloadSuccess as () -> Unit,
                onShowDialog as (String) -> Unit,
                onShares as (String) -> Unit,
                onAddPass as () -> Unit,
                modifier,
                composer,
                920350128, 0
            )
            // Closes the trace section opened at the top of this branch, only when tracing is
            // still in progress.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    /**
     * Wraps surfaceLambda1010716730 under the key 1010716730, the same key used in its trace call.
     */
    private var `lambda$1010716730`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        1010716730, false, ::surfaceLambda1010716730
    ) as Function2<Composer, Int, Unit>

    /**
     * Draws a Surface whose content is lambda_435538411. It has the same structure as
     * surfaceLambda1161045715 but leads to the other content lambda.
     */
    @JvmStatic
    private fun surfaceLambda1010716730(
        composer: Composer,
        changed: Int
    ): Unit {
        ComposerKt.sourceInformation(composer, "C501@20698L1478:TicketTabScreen.kt#uw15p0")
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                1010716730,
                changed,
                -1,
                "com.dravirix.moa.walletui.ui.screens.ticket.tabs.ComposableSingletons\$TicketTabScreenKt.lambda\$1010716730.<anonymous> (TicketTabScreen.kt:501)"
            )
            // Apart from the content lambda, the arguments are identical to the Surface call in
            // surfaceLambda1161045715.
            SurfaceKt.Surface_T9BRK9s(
                null, null, 0L, 0L, 0f, 0f, null,
                lambda_435538411,
                composer,
                12582912, 127
            )
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    /**
     * Content lambda used by lambda_1161045715's Surface and exposed through its own getter.
     */
    private var `lambda$1687666440`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        1687666440, false, ::dialogContentLambda1687666440
    ) as Function2<Composer, Int, Unit>

    /**
     * Builds the sample TicketTabState and no-op callbacks, then draws TicketTabDialogContent. Its
     * output matches dialogContentLambda435538411, and only the group and trace keys differ.
     */
    @JvmStatic
    private fun dialogContentLambda1687666440(
        composer: Composer,
        changed: Int
    ): Unit {
        ComposerKt.sourceInformation(
            composer,
            "C483@20210L2,484@20258L2,485@20293L2,486@20333L2,487@20383L2,488@20425L2,489@20479L2,490@20546L2,469@19524L1038:TicketTabScreen.kt#uw15p0"
        )
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                1687666440,
                changed,
                -1,
                "com.dravirix.moa.walletui.ui.screens.ticket.tabs.ComposableSingletons\$TicketTabScreenKt.lambda\$1687666440.<anonymous> (TicketTabScreen.kt:460)"
            )
            val event = PreviewHelper.getPreviewDummyEvent()
            // Produces the tickets "_t1" and "_t2" in the same way as the other content lambda.
            val tickets = MutableList<Ticket>(
                2
            ) { i: Int ->
                PreviewHelper.getTicketWithPass().copy(
                    StringBuilder().insert(
                        0,
                        "_t"
                    ).append(i + 1)
                        .toString()
                )
            }
            val modifier = Modifier.fillMaxSize(1f)
            // Identical state to the other content lambda: two wrapped tickets, titles "Ticket 0"
            // and "Ticket 1", consumed content events, the STARTED lifecycle and a logged-in user.
            val state = TicketTabState(
                event = event,
                tickets = tickets.map { ticket: Ticket ->
                    createTicketWithActionsAndInfo(
                        ticket
                    )
                },
                ticketsContent = consumed(),
                tabTitles = MutableList<String>(
                    tickets.size
                ) { index: Int ->
                    "Ticket " + index
                },
                lifecycleState = LiveEventLifecycleState.STARTED,
                downloadContent = consumed(),
                loginState = LoginState(
                    loggedIn = true,
                    sharedTrxnToken = false
                )
            )
            // Each callback is created once and kept in the composition
            ComposerKt.sourceInformationMarkerStart(composer, -1650153590, "CC(remember):TicketTabScreen.kt#9igjgp")
            // On the first composition the slot holds Composer.Empty, so the no-op is created and
            // stored. Later runs reuse it, so TicketTabDialogContent receives the same callback
            // instance each time.
            var onTicketActionClick = composer.rememberedValue()
            if (onTicketActionClick == Composer.Empty) {
                onTicketActionClick = { _: TicketActionData -> }
                composer.updateRememberedValue(onTicketActionClick)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1650152054, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onReloadTicketList = composer.rememberedValue()
            if (onReloadTicketList == Composer.Empty) {
                onReloadTicketList = { _: Boolean -> }
                composer.updateRememberedValue(onReloadTicketList)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1650150934, "CC(remember):TicketTabScreen.kt#9igjgp")
            var trackingDispatch = composer.rememberedValue()
            if (trackingDispatch == Composer.Empty) {
                trackingDispatch = { _: TrackingEventKey -> }
                composer.updateRememberedValue(trackingDispatch)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1650149654, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onDownloadError = composer.rememberedValue()
            if (onDownloadError == Composer.Empty) {
                onDownloadError = {}
                composer.updateRememberedValue(onDownloadError)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1650148054, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onDownloadSuccess = composer.rememberedValue()
            if (onDownloadSuccess == Composer.Empty) {
                onDownloadSuccess = {}
                composer.updateRememberedValue(onDownloadSuccess)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1650146710, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onShowDialog = composer.rememberedValue()
            if (onShowDialog == Composer.Empty) {
                onShowDialog = { _: String -> }
                composer.updateRememberedValue(onShowDialog)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1650144982, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onShares = composer.rememberedValue()
            if (onShares == Composer.Empty) {
                onShares = { _: String -> }
                composer.updateRememberedValue(onShares)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, -1650142838, "CC(remember):TicketTabScreen.kt#9igjgp")
            var onAddPass = composer.rememberedValue()
            if (onAddPass == Composer.Empty) {
                onAddPass = {}
                composer.updateRememberedValue(onAddPass)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            // Same call and argument order as in dialogContentLambda435538411. Each cast relies on
            // the slot above holding the lambda stored there.
            TicketTabScreenKt.TicketTabDialogContent(
                state,
                onTicketActionClick as (TicketActionData) -> Unit,
                onReloadTicketList as (Boolean) -> Unit,
                trackingDispatch as (TrackingEventKey) -> Unit,
                onDownloadError as () -> Unit,
                onDownloadSuccess as () -> Unit,
                onShowDialog as (String) -> Unit,
                onShares as (String) -> Unit,
                onAddPass as () -> Unit,
                modifier,
                composer,
                920350128, 0
            )
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    /**
     * Returns the stored instance without copying, so repeated calls return the same object.
     */
    fun `getLambda$_1161045715$wallet_ui_dravirixRelease`(): Function2<Composer, Int, Unit> = lambda_1161045715

    /**
     * Exposes the content lambda that lambda$1010716730 draws inside its Surface.
     */
    fun `getLambda$_435538411$wallet_ui_dravirixRelease`(): Function2<Composer, Int, Unit> = lambda_435538411

    /**
     * Exposes the second Surface lambda, which draws lambda_435538411 as its content.
     */
    fun `getLambda$1010716730$wallet_ui_dravirixRelease`(): Function2<Composer, Int, Unit> = `lambda$1010716730`

    /**
     * Exposes the content lambda that lambda_1161045715 draws inside its Surface.
     */
    fun `getLambda$1687666440$wallet_ui_dravirixRelease`(): Function2<Composer, Int, Unit> = `lambda$1687666440`
}

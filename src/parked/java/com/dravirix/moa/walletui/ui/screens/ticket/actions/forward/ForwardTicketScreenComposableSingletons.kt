/*
 * Holds six composable lambdas for the forward-ticket screen, arranged in three pairs. In each
 * pair, the inner lambda builds a TicketActionStateDescription and renders it through
 * ForwardTicketContent with two remembered no-op callbacks, and the outer lambda passes that inner
 * lambda to a Material 3 Surface as its content. Each lambda is created once through
 * composableLambdaInstance and kept in a val, so callers reuse one instance instead of building a
 * new one on every composition. The outer vals read the inner vals while the object initializes,
 * so each inner val must be declared above the outer val that uses it.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.forward

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.screens.ticket.actions.models.TicketActionStateDescription

// Shared preview content of ForwardTicketScreen: intro, success and assigned-credential states, each wrapped in a Surface.
internal object `ComposableSingletons$ForwardTicketScreenKt` {
    
     /**
      * Intro state content. The description carries the intro headline, the description and
      * highlighted description, exactly three bullet points, the forward-ticket icon and the intro
      * action button text.
      */
     internal val `lambda$_816517160`: (
       Composer,
       Int,
    ) -> Unit = composableLambdaInstance(
       -816517160,
       false,
       { composer: Composer, `$changed`: Int ->
          sourceInformation(composer, "C396@16750L2,397@16788L2,381@15772L1033:ForwardTicketScreen.kt#6ytfge")
          // shouldExecute gets false as its first argument only when the two low bits of $changed
          // equal 0x2. For example, $changed = 0x6 gives 0x6 and 0x3 = 0x2, so the composer may
          // skip the body instead of rebuilding it.
          if (composer.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
            // Trace events are emitted only while a trace is recording. This start is matched by
            // the traceEventEnd after the content call, and both checks must stay paired.
            if (isTraceInProgress()) {
              traceEventStart(-816517160, `$changed`, -1, "com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ComposableSingletons\$ForwardTicketScreenKt.lambda\$-816517160.<anonymous> (ForwardTicketScreen.kt:381)")
            }
            val description = TicketActionStateDescription(WalletTextRes.pass_transfer_start_intro_headline, WalletTextRes.pass_transfer_start_intro_description, WalletTextRes.pass_transfer_start_intro_highlighted_description, listOf(WalletTextRes.pass_transfer_start_intro_bullet_point_1, WalletTextRes.pass_transfer_start_intro_bullet_point_2, WalletTextRes.pass_transfer_start_intro_bullet_point_3), null, null, null, IconResourceEnum.CIRCLE_TICKET_FORWARD, true, null, WalletTextRes.pass_transfer_start_intro_action_button, 112, null)
            // The two remember blocks are matched to stored slots by their position. Their order
            // and count must stay the same on every composition, or each lookup would read a slot
            // meant for something else.
            sourceInformationMarkerStart(composer, 1306056154, "CC(remember):ForwardTicketScreen.kt#9igjgp")
            var firstCallback = composer.rememberedValue()
            // Composer.Empty marks a slot with nothing stored yet. The no-op lambda is therefore
            // created on the first composition only, and later compositions get the same instance
            // back, so ForwardTicketContent is not handed a new callback each time.
            if (firstCallback == Composer.Empty) {
              firstCallback = {  -> Unit }
              composer.updateRememberedValue(firstCallback)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 1306057370, "CC(remember):ForwardTicketScreen.kt#9igjgp")
            var secondCallback = composer.rememberedValue()
            if (secondCallback == Composer.Empty) {
              secondCallback = {  -> Unit }
              composer.updateRememberedValue(secondCallback)
            }
            sourceInformationMarkerEnd(composer)
            // rememberedValue returns an untyped value, which is why both callbacks are cast
            // before the call. Both are no-ops, so whatever ForwardTicketContent connects them to
            // does nothing in this rendering.
            ForwardTicketContent(description, firstCallback as () -> Unit, secondCallback as () -> Unit, composer, 0x1b0)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            // Reached when the composer chose to skip. The output from the previous composition of
            // this group is kept as it was.
            composer.skipToGroupEnd()
          }
      }
    ) as (Composer, Int) -> Unit
    
     /**
      * Outer wrapper for the intro state. It reads lambda$_816517160 while the object initializes,
      * so moving that val below this one would leave Surface without its content lambda.
      */
     internal val `lambda$1586726269`: (
       Composer,
       Int,
    ) -> Unit = composableLambdaInstance(
       1586726269,
       false,
       { composer: Composer, `$changed`: Int ->
          sourceInformation(composer, "C380@15750L1065:ForwardTicketScreen.kt#6ytfge")
          if (composer.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
            if (isTraceInProgress()) {
              traceEventStart(1586726269, `$changed`, -1, "com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ComposableSingletons\$ForwardTicketScreenKt.lambda\$1586726269.<anonymous> (ForwardTicketScreen.kt:380)")
            }
            // The intro lambda is passed as the Surface content, so the intro layout is composed
            // inside the Surface.
            Surface(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$_816517160`, composer, 0xc00000, 0x7f)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            composer.skipToGroupEnd()
          }
      }
    ) as (Composer, Int) -> Unit
    
     /**
      * Success state content. The description has a headline, a description, a subtitle with its
      * subdescription, the check-mark icon and button_ok as the action text, with no bullet list
      * and no highlighted text.
      */
     internal val `lambda$_1476148408`: (
       Composer,
       Int,
    ) -> Unit = composableLambdaInstance(
       -1476148408,
       false,
       { composer: Composer, `$changed`: Int ->
          sourceInformation(composer, "C419@17627L2,420@17665L2,409@16960L722:ForwardTicketScreen.kt#6ytfge")
          if (composer.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
            if (isTraceInProgress()) {
              traceEventStart(-1476148408, `$changed`, -1, "com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ComposableSingletons\$ForwardTicketScreenKt.lambda\$-1476148408.<anonymous> (ForwardTicketScreen.kt:409)")
            }
            val description = TicketActionStateDescription(WalletTextRes.pass_transfer_start_success_headline, WalletTextRes.pass_transfer_start_success_description, null, null, WalletTextRes.pass_transfer_start_success_subtitle, WalletTextRes.pass_transfer_start_success_subdescription, null, IconResourceEnum.CIRCLE_CHECK_MARK, false, null, WalletTextRes.button_ok, 332, null)
            // Uses the same two remembered no-op callbacks as the intro state, and the same rule
            // on slot order applies.
            sourceInformationMarkerStart(composer, -1239390614, "CC(remember):ForwardTicketScreen.kt#9igjgp")
            var firstCallback = composer.rememberedValue()
            if (firstCallback == Composer.Empty) {
              firstCallback = {  -> Unit }
              composer.updateRememberedValue(firstCallback)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, -1239389398, "CC(remember):ForwardTicketScreen.kt#9igjgp")
            var secondCallback = composer.rememberedValue()
            if (secondCallback == Composer.Empty) {
              secondCallback = {  -> Unit }
              composer.updateRememberedValue(secondCallback)
            }
            sourceInformationMarkerEnd(composer)
            ForwardTicketContent(description, firstCallback as () -> Unit, secondCallback as () -> Unit, composer, 0x1b0)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            composer.skipToGroupEnd()
          }
      }
    ) as (Composer, Int) -> Unit
    
     /**
      * Wraps the success content in a Surface. It is declared after lambda$_1476148408 for the
      * same initialization-order reason as the intro pair.
      */
     internal val `lambda$836242755`: (
       Composer,
       Int,
    ) -> Unit = composableLambdaInstance(
       836242755,
       false,
       { composer: Composer, `$changed`: Int ->
          sourceInformation(composer, "C408@16938L754:ForwardTicketScreen.kt#6ytfge")
          if (composer.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
            if (isTraceInProgress()) {
              traceEventStart(836242755, `$changed`, -1, "com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ComposableSingletons\$ForwardTicketScreenKt.lambda\$836242755.<anonymous> (ForwardTicketScreen.kt:408)")
            }
            Surface(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$_1476148408`, composer, 0xc00000, 0x7f)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            composer.skipToGroupEnd()
          }
      }
    ) as (Composer, Int) -> Unit
    
     /**
      * Assigned-credential state content. It uses the general start headline with the
      * access-credential description and the exclamation-mark icon. It is the only description
      * here that passes both button_cancel and info_pass_assigned_transfer_action, and neither of
      * its two earlier optional arguments that the intro state fills is set.
      */
     internal val `lambda$_1106727736`: (
       Composer,
       Int,
    ) -> Unit = composableLambdaInstance(
       -1106727736,
       false,
       { composer: Composer, `$changed`: Int ->
          sourceInformation(composer, "C450@18579L2,451@18617L2,441@17996L638:ForwardTicketScreen.kt#6ytfge")
          if (composer.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
            if (isTraceInProgress()) {
              traceEventStart(-1106727736, `$changed`, -1, "com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ComposableSingletons\$ForwardTicketScreenKt.lambda\$-1106727736.<anonymous> (ForwardTicketScreen.kt:441)")
            }
            val description = TicketActionStateDescription(WalletTextRes.pass_transfer_start_headline, WalletTextRes.pass_transfer_start_description_access_credential, null, null, null, null, null, IconResourceEnum.CIRCLE_EXCLAMATION_MARK, false, WalletTextRes.button_cancel, WalletTextRes.info_pass_assigned_transfer_action, 316, null)
            // Same remembered no-op callbacks as the other two states. Their order must stay fixed
            // between compositions.
            sourceInformationMarkerStart(composer, 1586554218, "CC(remember):ForwardTicketScreen.kt#9igjgp")
            var firstCallback = composer.rememberedValue()
            if (firstCallback == Composer.Empty) {
              firstCallback = {  -> Unit }
              composer.updateRememberedValue(firstCallback)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 1586555434, "CC(remember):ForwardTicketScreen.kt#9igjgp")
            var secondCallback = composer.rememberedValue()
            if (secondCallback == Composer.Empty) {
              secondCallback = {  -> Unit }
              composer.updateRememberedValue(secondCallback)
            }
            sourceInformationMarkerEnd(composer)
            ForwardTicketContent(description, firstCallback as () -> Unit, secondCallback as () -> Unit, composer, 0x1b0)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            composer.skipToGroupEnd()
          }
      }
    ) as (Composer, Int) -> Unit
    
     /**
      * Outer wrapper for the assigned-credential state and the last of the three pairs. It depends
      * on lambda$_1106727736 having been initialized above it.
      */
     internal val `lambda$1296515693`: (
       Composer,
       Int,
    ) -> Unit = composableLambdaInstance(
       1296515693,
       false,
       { composer: Composer, `$changed`: Int ->
          sourceInformation(composer, "C440@17974L670:ForwardTicketScreen.kt#6ytfge")
          if (composer.shouldExecute(`$changed` and 0x3 != 0x2, `$changed` and 0x1)) {
            if (isTraceInProgress()) {
              traceEventStart(1296515693, `$changed`, -1, "com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ComposableSingletons\$ForwardTicketScreenKt.lambda\$1296515693.<anonymous> (ForwardTicketScreen.kt:440)")
            }
            // As in the other wrappers, the inner content lambda is the only lambda Surface
            // receives.
            Surface(null, null, 0L, 0L, 0.0f, 0.0f, null, `lambda$_1106727736`, composer, 0xc00000, 0x7f)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            // On a skip, the Surface composed earlier and the assigned-credential content inside
            // it are left unchanged.
            composer.skipToGroupEnd()
          }
      }
    ) as (Composer, Int) -> Unit
}

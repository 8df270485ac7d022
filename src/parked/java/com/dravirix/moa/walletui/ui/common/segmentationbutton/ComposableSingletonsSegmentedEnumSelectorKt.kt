/*
 * Holds composable lambdas that render SegmentedEnumSelector over the Gender enum with MALE
 * preselected, and pairs each bare selector with a lambda that hosts it inside a Surface. There
 * are two such pairs with identical content. Each selector's onOptionSelected callback is empty,
 * so the selectedOption passed in always stays MALE. Segment labels and the wrapper label are
 * taken from WalletTextRes entries.
 */
package com.dravirix.moa.walletui.ui.common.segmentationbutton

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.wallet.api.pass.models.Gender
import com.dravirix.moa.walletui.i18n.WalletTextRes

/**
 * Each Surface lambda reads its selector lambda only when it is invoked, so it uses whatever that
 * property holds at that moment.
 */
object `ComposableSingletons$SegmentedEnumSelectorKt` {
  /**
   * DEMONSTRATION OF USAGE: Shows how to use SegmentedEnumSelector with the Gender enum.
   *
   * In this example, `Gender.entries` is passed to `allEntries`, ensuring all three options
   * (FEMALE, MALE, DIVERSE) are rendered as segments.
   */
  internal val `lambda$-1244106970`: @Composable () -> Unit = {
        SegmentedEnumSelector<Gender>(
            allEntries = Gender.entries,
            selectedOption = Gender.MALE,
            onOptionSelected = {},
            labelMap = { gender ->
              when (gender) {
                // This when is used as a value, so it must cover every Gender entry; adding a new
                // entry to Gender stops this from compiling until a label is mapped for it.
                Gender.FEMALE -> WalletTextRes.ticket_personalization_gender_female
                Gender.MALE -> WalletTextRes.ticket_personalization_gender_male
                Gender.DIVERSE -> WalletTextRes.ticket_personalization_gender_diverse
              }
            },
            labelWrapperText = WalletTextRes.ticket_personalization_gender_label,
            modifier = Modifier.fillMaxWidth()
        )
      }


  // Wraps the demonstration above in a default Surface.
  internal val `lambda$1521018850`: @Composable () -> Unit = {
        Surface(
            content = `lambda$-1244106970`
        )
      }


  /**
   * Configured the same as the first selector but defined separately, so an edit to one is not
   * reflected in the other.
   */
  internal val `lambda$-1594377549`: @Composable () -> Unit = {
        SegmentedEnumSelector<Gender>(
            allEntries = Gender.entries,
            selectedOption = Gender.MALE,
            onOptionSelected = {},
            labelMap = { gender ->
              when (gender) {
                Gender.FEMALE -> WalletTextRes.ticket_personalization_gender_female
                Gender.MALE -> WalletTextRes.ticket_personalization_gender_male
                Gender.DIVERSE -> WalletTextRes.ticket_personalization_gender_diverse
              }
            },
            labelWrapperText = WalletTextRes.ticket_personalization_gender_label,
            modifier = Modifier.fillMaxWidth()
        )
      }


  /**
   * Surface host for the second selector, mirroring the first pair.
   */
  internal val `lambda$1170748271`: @Composable () -> Unit = {
        Surface(
            content = `lambda$-1594377549`
        )
      }

}

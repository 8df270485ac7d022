/*
 * Holds three preview lambdas, each rendering Preview_TimeslotsInfoview_Base with a different
 * FeeHint: WITHOUT, PRICE_HINT or COMMISSION.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotinfo

import androidx.compose.runtime.Composable
import com.dravirix.moa.shared.features.timeslots.api.models.eventseries.feeinfo.FeeHint

// NOTE: This file has been generated, don't change any manually

object ComposableSingletonsTimeslotInfoViewKt {
  /**
   * Kept as object fields so each composable lambda is created once and reused rather than rebuilt
   * per call.
   */
  internal val lambda1264733807: @Composable () -> Unit = { Preview_TimeslotsInfoview_Base(FeeHint.WITHOUT) }

  internal val lambda1527311094: @Composable () -> Unit = { Preview_TimeslotsInfoview_Base(FeeHint.PRICE_HINT) }

  internal val lambda1762705384: @Composable () -> Unit = { Preview_TimeslotsInfoview_Base(FeeHint.COMMISSION) }
}

/*
 * Holds four fixed preview compositions of TimeslotsSelection, all built from
 * TimeslotsPreviewDataProvider sample data, with a no-op next-button callback. The compositions
 * differ only in the timeslot and flex-ticket lists they pass. A Surface-wrapped property for each
 * one reads the plain lambda through the object and runs it as the Surface content.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravirix.moa.android.features.timeslots.timeslots.ui.preview.TimeslotsPreviewDataProvider

/** Preview content for [TimeslotsSelection]; each variant also exists wrapped in a [Surface]. */
object `ComposableSingletons$TimeslotsSelectionKt` {

  /**
   * Baseline case: the full sample timeslot and flex-ticket lists, with the selected id taken from
   * the provider's selected timeslot.
   */
  internal val `lambda$2061230278`: @Composable () -> Unit = @Composable {
    TimeslotsSelection(
        modifier = Modifier.fillMaxWidth(),
        timeslotList = TimeslotsPreviewDataProvider.provideDummyTimeslots(),
        flexTicketTimeslotList = TimeslotsPreviewDataProvider.provideDummyFlexTicketTimeslots(),
        selectedTimeslotId = TimeslotsPreviewDataProvider.provideSelectedTimeslot().id,
        onNextButtonPressed = {},
    )
  }

  /**
   * take(4) keeps at most the first four timeslots, so a provider list of six shows four and a
   * list of three shows all three.
   */
  internal val `lambda$_1468514509`: @Composable () -> Unit = @Composable {
    TimeslotsSelection(
        modifier = Modifier.fillMaxWidth(),
        timeslotList =
            TimeslotsPreviewDataProvider.provideDummyTimeslots()
                .take(4),
        flexTicketTimeslotList = TimeslotsPreviewDataProvider.provideDummyFlexTicketTimeslots(),
        selectedTimeslotId = TimeslotsPreviewDataProvider.provideSelectedTimeslot().id,
        onNextButtonPressed = {},
    )
  }

  /**
   * The only flex-ticket entry is a copy of the last regular timeslot with a new id and isSelected
   * false. last() throws NoSuchElementException if the provider returns an empty list.
   */
  internal val `lambda$1891567299`: @Composable () -> Unit = @Composable {
    TimeslotsSelection(
        modifier = Modifier.fillMaxWidth(),
        timeslotList = TimeslotsPreviewDataProvider.provideDummyTimeslots(),
        flexTicketTimeslotList =
            listOf(
                TimeslotsPreviewDataProvider.provideDummyTimeslots()
                    .last()
                    .copy(id = "asdiojasdoijasiodj", isSelected = false)),
        selectedTimeslotId = TimeslotsPreviewDataProvider.provideSelectedTimeslot().id,
        onNextButtonPressed = {},
    )
  }

  /**
   * Passes no flex-ticket timeslots, so the selection renders with only the regular list.
   */
  internal val `lambda$_2120279112`: @Composable () -> Unit = @Composable {
    TimeslotsSelection(
        modifier = Modifier.fillMaxWidth(),
        timeslotList = TimeslotsPreviewDataProvider.provideDummyTimeslots(),
        flexTicketTimeslotList = emptyList(),
        selectedTimeslotId = TimeslotsPreviewDataProvider.provideSelectedTimeslot().id,
        onNextButtonPressed = {},
    )
  }

  /**
   * Surface takes its colours from the Material3 theme; this one wraps the empty flex-ticket
   * variant.
   */
  internal val `lambda$_1635272803`: @Composable () -> Unit = @Composable {
    Surface(content = `ComposableSingletons$TimeslotsSelectionKt`.`lambda$_2120279112`)
  }

  internal val `lambda$1443298430`: @Composable () -> Unit = @Composable {
    Surface(content = `ComposableSingletons$TimeslotsSelectionKt`.`lambda$1891567299`)
  }

  internal val `lambda$_1916783378`: @Composable () -> Unit = @Composable {
    Surface(content = `ComposableSingletons$TimeslotsSelectionKt`.`lambda$_1468514509`)
  }

  /**
   * Wraps the baseline variant with the full sample data.
   */
  internal val `lambda$1355874667`: @Composable () -> Unit = @Composable {
    Surface(content = `ComposableSingletons$TimeslotsSelectionKt`.`lambda$2061230278`)
  }
}

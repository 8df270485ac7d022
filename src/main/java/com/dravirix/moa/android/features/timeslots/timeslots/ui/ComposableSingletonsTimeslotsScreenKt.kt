/*
 * Keeps composable lambdas that the timeslots screen reuses as fixed content: a centered spinner,
 * an empty slot, back-arrow icons, and a loading body offset below the top inset. It also holds
 * preview renderings of the main content, the loading and error screens and the fullscreen
 * spinner. Each value is built once, when the object is first accessed, and then shared. Only the
 * PaddingValues lambda takes input from its caller. The largest lambda builds sample state, mostly
 * from TimeslotsPreviewDataProvider, and passes it to TimeslotsContent.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.features.timeslots.timeslots.ui.checkout.TimeslotsCheckoutState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.models.TimeslotEventSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.models.TimeslotEventState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.TimeslotsEventSeriesLoading
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.TimeslotsEventSeriesState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.models.TimeslotMarketingLabelUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.preview.TimeslotsPreviewDataProvider
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TicketSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotSelectionState
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import java.time.LocalDate
import java.time.ZoneId
import kotlin.time.toKotlinInstant

object `ComposableSingletons$TimeslotsScreenKt` {
    /**
     * Spinner filling all the space it is given, centered both ways.
     */
    @Suppress("ktlint")
    internal val `lambda$1558015883`: @Composable () -> Unit =
        @Composable {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Colors and stroke width are read from the theme locals during composition, so a
                // different LocalColors or LocalSpacing provider restyles the spinner without code
                // changes here.
                CircularProgressIndicator(
                    modifier = Modifier.size(80.dp),
                    trackColor = LocalColors.current.content.accent.neutralLight,
                    color = LocalColors.current.background.accent.themeStrong,
                    strokeWidth = LocalSpacing.current.s8,
                )
            }
        }

    /**
     * Emits no UI, for slots that require a composable but should show nothing.
     */
    @Suppress("ktlint")
    internal val `lambda$1333506460`: @Composable () -> Unit =
        @Composable {
            // Renders nothing
        }

    @Suppress("ktlint")
    internal val `lambda$658656093`: @Composable () -> Unit =
        @Composable {
            // A null contentDescription makes accessibility services treat the arrow as
            // decorative.
            Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = null,
            )
        }

    /**
     * Body lambda that receives the surrounding layout's insets; only the top padding is applied,
     * so any bottom, start or end insets are ignored.
     */
    @Suppress("ktlint")
    internal val `lambda$211016388`: @Composable (PaddingValues) -> Unit =
        @Composable { innerPadding ->
            TimeslotsEventSeriesLoading(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(top = innerPadding.calculateTopPadding()),
            )
        }

    @Suppress("ktlint")
    internal val `lambda$-430670004`: @Composable () -> Unit =
        @Composable {
            // Same back arrow as the earlier icon lambda, kept as its own instance.
            Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = null,
            )
        }

    /**
     * Preview of the full timeslots content, with every callback a no-op and sample state
     * assembled step by step below.
     */
    @Suppress("ktlint")
    internal val `lambda$82545374`: @Composable () -> Unit =
        @Composable {
            val feeInfo = TimeslotsPreviewDataProvider.provideDummyFeeInfo()
            // No marketing labels, so any label area renders with an empty list.
            val labels = emptyList<TimeslotMarketingLabelUiModel>()
            // A fixed calendar day at local midnight in the device's default zone, converted to a
            // Kotlin Instant. The exact instant therefore depends on the device: in a UTC+1 zone,
            // local midnight is 23:00 UTC on the previous day.
            val fromInstant =
                LocalDate
                    .of(2025, 2, 12)
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
                    .toKotlinInstant()

            // End of the range, built the same way so both bounds share the default zone.
            val toInstant =
                LocalDate
                    .of(2025, 4, 12)
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
                    .toKotlinInstant()
            val state =
                TimeslotsEventSeriesState.Data(
                    availableMonths = TimeslotsPreviewDataProvider.provideDummyAvailableMonths(),
                    title = "Jordan Sample",
                    imageUrl = "https://images.pexels.com/photos/10853621/pexels-photo-10853621.jpeg?auto=compress&cs=tinysrgb&w=1260&h=750&dpr=2",
                    feeInfo = feeInfo,
                    feeDynamic = true,
                    fromDate = fromInstant,
                    toDate = toInstant,
                    timeZone = ZoneId.systemDefault().id,
                    venueNames = "Hamburg | Barclays Arena",
                    marketingLabels = labels,
                    vatAmountsEnabled = true,
                    eventSeriesId = "123123123213",
                )
            val selectedDate = null
            // With no date selected, ticket selection starts empty.
            val ticketSelectionState = TicketSelectionState(selectedDate = selectedDate)
            val eventDateState =
                TimeslotEventSelectionState(
                    eventDates = TimeslotsPreviewDataProvider.provideDummySelectedEventDate(),
                    promotionState = TimeslotsPreviewDataProvider.provideDummyEventPromotionState(),
                )
            val timeslotSelectionState =
                TimeslotSelectionState(
                    timeslot = TimeslotsPreviewDataProvider.provideSelectedTimeslot(),
                )
            // Arguments are positional, so their order must follow the TimeslotEventState.Data
            // constructor exactly; the strings and nulls bind only by position.
            val eventState =
                TimeslotEventState.Data(
                    TimeslotsPreviewDataProvider.provideKMPTimeslotEvent(),
                    TimeslotsPreviewDataProvider.provideDummyTimeslots(),
                    TimeslotsPreviewDataProvider.provideDummyFlexTicketTimeslots(),
                    null,
                    "placeholder legal text",
                    TimeslotsPreviewDataProvider.provideDummyCommissionText(),
                    "https://asd.asdomaspdasd",
                    "Testmandant (VA+DL) STG2, Teststr. 1, 12345 Teststadt, Germany",
                    "example venue group id",
                    "https://asdsa.com",
                    TimeslotsPreviewDataProvider.provideDummyAdditionalInfo(),
                    "Wichtige Hinweise <b>lorem ipsum</b>",
                    null,
                    "€",
                    "consetetur",
                )
            val priceCategoryState = TimeslotsPreviewDataProvider.providePriceCategoryState()
            // Checkout uses its default state.
            val checkoutState = TimeslotsCheckoutState()

            // Every callback and flag is passed by position: single-argument slots get {},
            // two-argument slots get lambdas that ignore both values, and the trailing lambda is
            // empty. If TimeslotsContent reorders parameters of the same function type, these
            // arguments would be rebound without a compile error.
            TimeslotsContent(
                {},
                {},
                {},
                state,
                {},
                {},
                {},
                {},
                {},
                { _, _ -> },
                { _, _ -> },
                ticketSelectionState,
                eventDateState,
                priceCategoryState,
                timeslotSelectionState,
                eventState,
                {},
                {},
                {},
                {},
                {},
                {},
                true,
                true,
                checkoutState,
            ) {}
        }

    @Suppress("ktlint")
    internal val `lambda$-1342544661`: @Composable () -> Unit =
        @Composable {
            // Loading screen preview whose back action does nothing.
            TimeslotsEventSeriesLoadingContent(
                onNavigateBack = {},
                modifier = Modifier.fillMaxSize(),
            )
        }

    @Suppress("ktlint")
    internal val `lambda$2114403959`: @Composable () -> Unit =
        @Composable {
            // asTranslatable wraps a literal so it fits the translatable message type the error
            // screen expects.
            TimeslotsErrorContent(
                modifier = Modifier.fillMaxSize(),
                message = "Example error message".asTranslatable(),
                onNavigateBack = {},
            )
        }

    @Suppress("ktlint")
    internal val `lambda$-989088927`: @Composable () -> Unit =
        @Composable {
            // Renders the spinner with all of its default parameters.
            FullscreenLoadingSpinner()
        }
}

/*
 * Koin module that registers the timeslot picker's view model, built through its constructor with
 * injected arguments.
 */
package de.dravirix.app.features.timeslots

import com.dravirix.moa.android.features.timeslots.timeslots.ui.TimeslotsViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The timeslot picker's view model.
 */
val timeslotsModule = module {
    viewModelOf(::TimeslotsViewModel)
}

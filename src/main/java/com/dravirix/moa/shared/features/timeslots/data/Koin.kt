package com.dravirix.moa.shared.features.timeslots.data

import com.dravirix.moa.shared.features.timeslots.api.TimeslotsService
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * The timeslot shop's service over the core SDK's KtorApi.
 */
val timeslotsSharedModule = module {
    // A new service is built for every injection. Its KtorApi is resolved with "TimeslotsService"
    // as the parameter.
    factory<TimeslotsService> { TimeslotsServiceImpl(get { parametersOf("TimeslotsService") }, get()) }
}

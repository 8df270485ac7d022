/*
 * Coroutine flow helpers: lifecycle-aware sharing into a StateFlow, an atomic update shorthand,
 * and combine overloads for 2, 3, 5, 6 and 9 flows. Each combine overload passes the latest value
 * of every source to a typed transform.
 */
package com.dravirix.moa.android.core.api.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Shares the flow while the screen collects it, and for five seconds after, so a configuration
 * change does not restart it.
 */
fun <T> Flow<T>.stateInLifecycleAware(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(scope, SharingStarted.WhileSubscribed(5_000), initialValue)

/**
 * Atomically replaces the value with [transform] applied to it.
 */
fun <T> MutableStateFlow<T>.updateWith(transform: T.() -> T) = update { it.transform() }

/**
 * These call the library's typed combine directly. It emits only after every source has emitted
 * once, then again on each new value from any source.
 */
fun <T1, T2, R> combine(
    state1: Flow<T1>,
    state2: Flow<T2>,
    transform: suspend (T1, T2) -> R,
): Flow<R> = kotlinx.coroutines.flow.combine(state1, state2, transform)

fun <T1, T2, T3, R> combine(
    state1: Flow<T1>,
    state2: Flow<T2>,
    state3: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R,
): Flow<R> = kotlinx.coroutines.flow.combine(state1, state2, state3, transform)

fun <T1, T2, T3, T4, T5, R> combine(
    state1: Flow<T1>,
    state2: Flow<T2>,
    state3: Flow<T3>,
    state4: Flow<T4>,
    state5: Flow<T5>,
    transform: suspend (T1, T2, T3, T4, T5) -> R,
): Flow<R> = kotlinx.coroutines.flow.combine(state1, state2, state3, state4, state5, transform)

/**
 * The library's typed overloads stop at five flows, so this one uses the array form. It casts each
 * value back by position: values[0] comes from state1, values[5] from state6. The casts are
 * unchecked, so the argument order must match the transform's parameter order.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combine(
    state1: Flow<T1>,
    state2: Flow<T2>,
    state3: Flow<T3>,
    state4: Flow<T4>,
    state5: Flow<T5>,
    state6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> = kotlinx.coroutines.flow.combine(state1, state2, state3, state4, state5, state6) { values ->
    transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6)
}

/**
 * Same array-and-cast approach for nine flows: values[i] comes from state(i+1) in argument order.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> combine(
    state1: Flow<T1>,
    state2: Flow<T2>,
    state3: Flow<T3>,
    state4: Flow<T4>,
    state5: Flow<T5>,
    state6: Flow<T6>,
    state7: Flow<T7>,
    state8: Flow<T8>,
    state9: Flow<T9>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R,
): Flow<R> = kotlinx.coroutines.flow.combine(state1, state2, state3, state4, state5, state6, state7, state8, state9) { values ->
    transform(
        values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5,
        values[5] as T6, values[6] as T7, values[7] as T8, values[8] as T9,
    )
}

/*
 * Reads live events from the repository and derives grouped future, past and hidden lists, a
 * per-event lifecycle state and share data. The list flows wrap the repository stream, and the
 * collectors call back into isInFutureRange, the comparators and foldGroup here. Those members
 * therefore decide where future and past split, how events are ordered and how they are grouped by
 * month. Lifecycle state is recomputed from the clock on every event change and every one-minute
 * tick. Share data needs a universal-link template from remote config.
 */
package com.dravirix.moa.wallet.domain.liveevent

import co.touchlab.kermit.Logger
import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.domain.config.RemoteConfigRepository
import com.dravirix.moa.core.domain.utils.simpleMessageFormat
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.liveevent.models.CalendarShareData
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.NativeShareData
import com.dravirix.moa.wallet.api.liveevent.models.NextEventInfo
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventLifecycleState
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

class LiveEventServiceImpl(
    private val liveEventRepository: LiveEventRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val clock: Clock,
    private val defaultDispatcher: CoroutineDispatcher
) : LiveEventService {

    private val logger = Logger.withTag(LiveEventServiceImpl::class.simpleName ?: "")

    /**
     * Built on the filtered, grouped future list, so it updates whenever that list does.
     */
    override fun watchNextEventInfo(): Flow<NextEventInfo> {
        return watchFutureEvents().nextEventFlow(this)
    }

    override fun watchFutureEvents(): Flow<List<LiveEventGroup>> {
        return liveEventRepository.watchAllLiveEventsByVisibility(isVisibilityHidden = false)
            .futureEventsFlow(this)
    }

    /**
     * Uses the same visible events as the future list but keeps the opposite side of
     * isInFutureRange. An event with no end date appears only in the future list.
     */
    override fun watchPastEvents(): Flow<List<LiveEventGroup>> {
        return liveEventRepository.watchAllLiveEventsByVisibility(isVisibilityHidden = false).pastEventsFlow(this)
    }

    /**
     * Hidden events pass the same future-range filter, so a hidden event more than six hours past
     * its end is not listed.
     */
    override fun watchHiddenEvents(): Flow<List<LiveEventGroup>> {
        return liveEventRepository.watchAllLiveEventsByVisibility(isVisibilityHidden = true).hiddenEventsFlow(this)
    }

    /**
     * Null emissions from the repository are dropped, so subscribers receive nothing until the
     * event exists.
     */
    override fun watchLiveEvent(tdlEventId: String): Flow<LiveEvent> =
        liveEventRepository.watchLiveEvent(tdlEventId).filterNotNull()

    override suspend fun getLiveEvent(tdlEventId: String): LiveEvent? =
        liveEventRepository.getLiveEvent(tdlEventId)

    override fun changeVisibilityOfLiveEvent(tdlEventId: String) {
        liveEventRepository.changeVisibilityOfLiveEvent(tdlEventId)
    }

    /**
     * combine recomputes on every event change and every ticker beat, so the state advances over
     * time without a data change. A null event, or one missing a start or end, yields null.
     */
    override fun watchLiveEventLifecycleState(tdlEventId: String): Flow<LiveEventLifecycleState?> =
        combine( liveEventRepository.watchLiveEvent(tdlEventId), liveEventLifecycleObservationFlow()) {
            event, _ -> event?.let { getEventStatus(it) }
        }.flowOn(defaultDispatcher)

    override suspend fun getCalendarShareData(tdlEventId: String): OptionalServiceResult<CalendarShareData> {
        val event = liveEventRepository.getLiveEvent(tdlEventId)
        // Success needs the event, its webEventId, its name and a universal link; the return
        // inside the lets exits early, and any missing piece falls through to NotExecutable.
        // Location joins the non-null venue name and city: a city alone gives just the city, and
        // neither gives an empty string.
        event?.webEventId?.let { webEventId ->
            event.name?.let { eventName ->
                getUniversalLink(webEventId)?.let {
                    return OptionalServiceResult.Success(
                        CalendarShareData(
                            title = eventName,
                            location = listOf(event.venue?.name, event.venue?.city)
                                .filterNotNull()
                                .joinToString(", "),
                            deepLink = it,
                            startDate = event.startDate,
                            endDate = event.endDate
                        )
                    )
                }
            }
        }
        return OptionalServiceResult.Error(GeneralError.NotExecutable())
    }

    override suspend fun getNativeShareData(tdlEventId: String): OptionalServiceResult<NativeShareData> {
        val event = liveEventRepository.getLiveEvent(tdlEventId)
        // Same preconditions as the calendar share; only the title and link are returned.
        event?.webEventId?.let { webEventId ->
            event.name?.let { eventName ->
                getUniversalLink(webEventId)?.let {
                    return OptionalServiceResult.Success(
                        NativeShareData(
                            eventTitle = eventName,
                            deepLink = it
                        )
                    )
                }
            }
        }
        return OptionalServiceResult.Error(GeneralError.NotExecutable())
    }

    /**
     * Null when remote config or its universalLinkEvent template is missing; otherwise the
     * template is formatted with the web event id.
     */
    private suspend fun getUniversalLink(webEventId: String) = remoteConfigRepository
        .getRemoteConfig()?.universalLinkEvent
        ?.let {
            simpleMessageFormat(it, webEventId)
        }

    // Ticks periodically so the lifecycle state is re-evaluated while observed
    private fun liveEventLifecycleObservationFlow(): Flow<Unit> = channelFlow {
        // The first tick is sent at once, so combine can emit without waiting a minute; the loop
        // ends when collection is cancelled.
        while (isActive) {
            send(Unit)
            delay(UPDATE_INTERVAL_MINUTES.minutes)
        }
    }

    private fun getEventStatus(
        liveEvent: LiveEvent
    ): LiveEventLifecycleState? {
        val startDiff = durationDiffFromNowToEventStart(liveEvent)
        val endDiff = durationDiffFromNowToEventEnds(liveEvent)

        val timeForStartDiff = startDiff?.inWholeSeconds
        val timeForEndDiff = endDiff?.inWholeSeconds

        // Example with start 20:00 and end 22:00: before 18:30 startDiff is negative, so
        // NOT_STARTED; from 18:30 until 24:00, STARTED; from 24:00 on, FINISHED. Differences are
        // truncated to whole seconds.
        return when {
            timeForStartDiff != null && timeForEndDiff != null ->
                when  {
                    timeForStartDiff < 0 -> LiveEventLifecycleState.NOT_STARTED
                    timeForStartDiff >= 0 && timeForEndDiff < 0 -> LiveEventLifecycleState.STARTED
                    else -> LiveEventLifecycleState.FINISHED
                }
            else -> null
        }
    }

    private fun durationDiffFromNowToEventStart(liveEvent: LiveEvent): Duration? {
        val now = clock.now()
        // Zero or positive once now reaches 90 minutes before the start.
        val startDiff = liveEvent.startDate?.minus(BEFORE_EVENT_STATUS_UPDATE_PERIOD_IN_MINUTES.minutes)?.let { now - it }
        return startDiff
    }

    private fun durationDiffFromNowToEventEnds(liveEvent: LiveEvent): Duration? {
        val now = clock.now()
        // Negative until 120 minutes after the end.
        val endDiff = liveEvent.endDate?.plus(AFTER_EVENT_STATUS_UPDATE_PERIOD_IN_MINUTES.minutes)?.let { now - it }
        return endDiff
    }

    private fun Flow<List<LiveEventGroup>>.nextEventFlow(
        service: LiveEventServiceImpl
    ): Flow<NextEventInfo> =
        NextEventInfoFlow(this, service)

    private fun Flow<List<LiveEvent>>.futureEventsFlow(
        service: LiveEventServiceImpl
    ): Flow<List<LiveEventGroup>> =
        FutureEventsFlow(this, service)

    private fun Flow<List<LiveEvent>>.pastEventsFlow(
        service: LiveEventServiceImpl
    ): Flow<List<LiveEventGroup>> =
        PastEventsFlow(this, service)

    private fun Flow<List<LiveEvent>>.hiddenEventsFlow(
        service: LiveEventServiceImpl
    ): Flow<List<LiveEventGroup>> =
        HiddenEventsFlow(this, service)

    /**
     * Latest start first, undated events last; the hidden list uses it. Starts on the 10th and
     * 12th sort as 12th, 10th.
     */
    internal val mixedComparator = Comparator<LiveEvent> { p0, p1 ->
        when {
            p0?.startDate == null && p1?.startDate == null -> 0
            p0?.startDate == null && p1?.startDate != null -> 1
            p0?.startDate != null && p1?.startDate == null -> -1
            p0?.startDate == null -> 0
            p1?.startDate == null -> 0
            p0.startDate == p1.startDate -> 0
            p0.startDate!!.compareTo(p1.startDate!!) > 0 -> -1

            else -> +1
        }
    }

    /**
     * Earliest start first, undated events still last. Starts on the 10th and 12th sort as 10th,
     * 12th.
     */
    internal val futureComparator = Comparator<LiveEvent> { p0, p1 ->
        when {
            p0?.startDate == null && p1?.startDate == null -> 0
            p0?.startDate == null && p1?.startDate != null -> 1
            p0?.startDate != null && p1?.startDate == null -> -1
            p0?.startDate == null -> 0
            p1?.startDate == null -> 0
            p0.startDate == p1.startDate -> 0
            p0.startDate!!.compareTo(p1.startDate!!) > 0 -> 1

            else -> -1
        }
    }

    /**
     * The key is the Month enum name and the year, taken in the event's own zone. Events lacking a
     * start or a zone, or with showEventDate false, go to 'other'. groupBy keeps first-seen key
     * order and input order within each group, so callers sort before folding.
     */
    internal fun foldGroup(eventList: List<LiveEvent>): List<LiveEventGroup> {
        return eventList.groupBy {
            val timezone = it.timeZone
            val start = it.startDate

            // A start late on a month's last day in UTC can land in the next month for a zone
            // ahead of UTC.
            if(start != null && it.showEventDate && timezone != null) {
                val ldt: LocalDateTime = start.toLocalDateTime(timezone)
                "${ldt.month.name} ${ldt.year}"
            } else {
                "other"
            }
        }.map {
            val key = it.key
            // Date and zone come from the group's first event, which is its earliest or latest
            // start depending on the caller's sort. 'other' gets a null date so the group
            // comparators can place it at either end.
            LiveEventGroup(
                groupTitle = key,
                groupingDate = if (key == "other") null else it.value.first().startDate,
                timeZone = it.value.first().timeZone,
                events = it.value
            )
        }
    }

    private fun endOfFutureRange(): Instant = clock.now()

    /**
     * True when the end plus ADDITIONAL_END_HOURS is not before now. An event that ended five
     * hours ago is still future; one that ended seven hours ago is past. Exactly six hours counts
     * as future.
     */
    internal fun isInFutureRange(eventEnd: Instant): Boolean {
        val end = endOfFutureRange()
        return eventEnd.plus(ADDITIONAL_END_HOURS, DateTimeUnit.HOUR) >= end
    }

    /**
     * Whole days until [start], for a start still ahead; null once it has passed.
     */
    internal fun daysUntil(start: Instant): Int? =
        (start - clock.now()).takeIf { it.isPositive() }?.inWholeDays?.toInt()?.takeIf { it >= MIN_NEXT_EVENT_DAYS }

    companion object {
        internal const val ADDITIONAL_END_HOURS = 6
        /**
         * Zero keeps daysUntil non-null for starts less than a day ahead, which truncate to 0.
         */
        private const val MIN_NEXT_EVENT_DAYS = 0
        private const val UPDATE_INTERVAL_MINUTES = 1L
        /**
         * Margins that make STARTED begin 90 minutes before the start and FINISHED begin 120
         * minutes after the end.
         */
        private const val BEFORE_EVENT_STATUS_UPDATE_PERIOD_IN_MINUTES = 90L
        private const val AFTER_EVENT_STATUS_UPDATE_PERIOD_IN_MINUTES = 120L
    }
}

/*
 * Reads calendars and event instances on the IO dispatcher and publishes results through two state
 * flows: one general load state and one snapshot for an explicitly chosen date range. A sync
 * launches updateRange, which holds a mutex, rechecks the permission and runs loadEvents inside
 * readCalendar. readCalendar turns security failures into a denied state and other failures into
 * an error state, recording a status entry in both cases.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.HashSet
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class CalendarReader(
    private val appContext: ValueHolder,
    val scope: CoroutineScope,
    val statusStore: StatusLog,
    private val eventFilter: (CalendarInfo) -> Boolean,
    private val hiddenEnabledProvider: () -> Boolean,
    private val logger: (String) -> Unit
) {
    /**
     * The clock and the zone are read once for each loadEvents call, and elapsed times come from
     * the nanosecond source.
     */
    val epochMillisProvider: () -> Long = { System.currentTimeMillis() }
    val zoneIdProvider: () -> ZoneId = { ZoneId.systemDefault() }
    private val nanoTimeProvider: () -> Long = { System.nanoTime() }

    /**
     * Serializes updateRange so that two launched loads never overlap.
     */
    private val mutex = Mutex()
    private var syncJob: Job? = null
    var wasWithdrawn: Boolean = false
    /**
     * Set when a sync is launched and cleared only when updateRange finds the permission missing.
     */
    private var syncActive = false
    /**
     * A declined toggle reloads only a loaded snapshot, since the reader applies that setting
     * while reading.
     */
    val reloadOnToggle: Boolean
        get() = stateFlow.value is CalendarLoaded

    val stateFlow = MutableStateFlow<Any>(CalendarIdle)
    val state: StateFlow<Any> = stateFlow.asStateFlow()

    var callback: CalendarCallback? = null
    private val rangeFlow = MutableStateFlow<CalendarSnapshot?>(null)
    var dateRange: DateRange? = null
    val rangeStateFlow: StateFlow<CalendarSnapshot?> = rangeFlow.asStateFlow()

    /**
     * Any failure except cancellation yields null; cancellation is rethrown so the caller's
     * coroutine still stops.
     */
    suspend fun requestRefresh(requestId: Long): EventDetails? =
        try {
            withContext(Dispatchers.IO) {
                readEventDetails(requestId, appContext)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    suspend fun readCalendar(onSuccess: suspend () -> Unit) {
        try {
            onSuccess()
        } catch (e: CancellationException) {
            throw e
        } catch (e: SecurityException) {
            stateFlow.value = CalendarPermissionDenied(false, false)
            statusStore.record("CALENDAR ACCESS // WITHDRAWN", true)
        } catch (e: Exception) {
            stateFlow.value = CalendarError(e.javaClass.simpleName)
            statusStore.record("CALENDAR READ // ERROR", true)
        }
    }

    suspend fun loadEvents(dateRange: DateRange?): CalendarSnapshot {
        val zone = zoneIdProvider()
        val today = Instant.ofEpochMilli(epochMillisProvider())
            .atZone(zone).toLocalDate()
        // Without an explicit range, the next 30 days are read
        val resolvedRange = dateRange ?: DateRange(today, today.plusDays(30))
        val start = nanoTimeProvider()
        val regularCalendars = withContext(Dispatchers.IO) { readCalendars(appContext) }
        // Instances are queried with a margin of one day before and two days after the range
        val queryWindow = resolvedRange.start
            .minusDays(1)
            .atStartOfDay(zone)
            .toInstant()
            .toEpochMilli() until resolvedRange.end
            .plusDays(2)
            .atStartOfDay(zone)
            .toInstant()
            .toEpochMilli()
        // For a range from day S to day E, the window runs from midnight of S-1 up to, but not
        // including, midnight of E+2 in the current zone.
        val allDayInstances = withContext(Dispatchers.IO) {
            readInstances(appContext, queryWindow)
        }
        // Covers only the two IO reads; the log below derives mapping time as the total elapsed
        // time minus this value.
        val readMs = (nanoTimeProvider() - start) / 1_000_000
        // Calendars rejected by eventFilter are excluded from the visible list, yet their events
        // still count in the per-calendar map.
        val filteredCalendarIds = regularCalendars
            .filterNot(eventFilter)
            .map { it.id }
            .toSet()
        // One set is passed to every toCalendarEvent call across the whole sequence.
        val seenIds = HashSet<EventKey>()
        // Orders by day, then all-day events before timed ones because false sorts first, then by
        // start, end and title.
        val seriesEvents = allDayInstances
            .asSequence()
            .filter { it.status != InstanceStatus.CANCELED }
            .mapNotNull { it.toCalendarEvent(zone, resolvedRange, seenIds) }
            .sortedWith(
                compareBy<CalendarEvent>(
                    { it.day },
                    { !it.allDay },
                    { it.startMillis },
                    { it.endMillis },
                    { it.title }
                )
            )
            .toList()
        val hiddenEnabled = hiddenEnabledProvider()
        val visibleCalendarEvents = seriesEvents
            .filter {
                it.calendarId !in filteredCalendarIds && (hiddenEnabled || !it.hidden)
            }
        // Days are counted inclusively, so the default range of today to today plus 30 logs
        // days=31.
        logger(
            "read days=${ChronoUnit.DAYS.between(resolvedRange.start, resolvedRange.end) + 1} rows=${allDayInstances.size} events=${visibleCalendarEvents.size} ms=$readMs map_ms=${
                (nanoTimeProvider() - start) / 1_000_000 - readMs
            }"
        )
        val map = seriesEvents
            .groupingBy { it.calendarId }
            .eachCount()
        return CalendarSnapshot(
            today,
            resolvedRange,
            regularCalendars,
            visibleCalendarEvents,
            readMs,
            map,
            filteredCalendarIds
        )
    }

    fun sync() {
        // Ignores the call while a previously launched sync is still running.
        if (syncActive && syncJob?.isActive == true)
            return
        // Without the permission nothing is launched, and the denied state carries the current
        // wasWithdrawn.
        if ((appContext.value as Context).checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            stateFlow.value = CalendarPermissionDenied(wasWithdrawn, false)
            return
        }
        wasWithdrawn = false
        syncActive = true
        syncJob = scope.launch {
            updateRange()
        }
    }

    suspend fun updateRange() {
        mutex.withLock {
            val granted = (appContext.value as Context)
                .checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                stateFlow.value = CalendarPermissionDenied(false, false)
                statusStore.record("CALENDAR ACCESS // WITHDRAWN", true)
                syncActive = false
                syncJob?.cancel()
                syncJob = null
            } else {
                // A snapshot that is already loaded stays visible during a refresh instead of
                // being replaced by the loading state.
                if (stateFlow.value !is CalendarLoaded) {
                    stateFlow.value = CalendarLoading
                }
                readCalendar {
                    stateFlow.value = CalendarLoaded(loadEvents(null))
                }
            }
        }
    }

    suspend fun syncCalendar() {
        // Does nothing until dateRange is set; unlike updateRange it takes no mutex and has no
        // readCalendar wrapper, so failures reach the caller.
        val syncRange = dateRange ?: return
        rangeFlow.value = loadEvents(syncRange)
    }

}

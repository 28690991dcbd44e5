/*
 * Robolectric tests that run CalendarReader against CalendarProviderStub, filled from a sample
 * file, and check the states it publishes, its StatusLog entries and the timing lines it reports.
 * They also cover SettingsStore persistence and the per-instance mapping done by ActionHandler
 * kind 9. Every reader comes from reader(), which shares one StatusLog and one line list across
 * the readers of a test, hides calendar 3 and fixes whether declined events show. Tests that
 * expect a read to succeed grant READ_CALENDAR first, and tearDown resets the process-wide zone
 * and failure switch that setUp and the tests change.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.provider.CalendarContract
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarReaderTest {
    private lateinit var app: Application
    private val log = StatusLog()
    private val lines = ArrayList<String>()
    /**
     * A getter, so each use calls LocalDate.now() after setUp has changed the default zone, and
     * dates come out in Brisbane time rather than in the zone the JVM started with.
     */
    private val today get() = LocalDate.now()
    /**
     * Read when the test instance is built, before setUp replaces the default, so tearDown can put
     * the original zone back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // East of UTC, all-day events (at UTC midnights) begin after the morning's timed ones
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Brisbane"))
        app = RuntimeEnvironment.getApplication()
        // Routes the reader's content resolver queries for the calendar authority to
        // CalendarProviderStub.
        Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
        CalendarProviderStub.load(File("stubs/sample-calendar.txt"))
    }

    @After
    fun tearDown() {
        // The failure switch lives on the provider class, not on a test instance, so it is reset
        // here to keep one test's failing reads from reaching the next.
        CalendarProviderStub.failReads(false)
        TimeZone.setDefault(zone)
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)

    /**
     * Reduces log entries to pairs of text and alert flag, so they compare with plain lists.
     */
    private fun entries() = log.entries().map { it.text() to it.alert() }

    // Calendar 3 ("Team holidays") is hidden in the app's settings.
    private fun reader(scope: CoroutineScope, declinedShown: Boolean = false, context: Context = app) =
        CalendarReader(ValueHolder(context), scope, log, { it.id != 3L }, { declinedShown }, { lines += it })

    @Test
    fun readsTheSampleIntoASnapshot() = runBlocking {
        grant()
        val reader = reader(this)
        reader.sync()
        // Skips the idle and loading states and casts the first real result, so an error or denied
        // state fails here with a cast exception.
        val snapshot = (reader.state.first { it !is CalendarIdle && it !is CalendarLoading } as CalendarLoaded).snapshot
        // The default range runs from today through today plus 30, both ends inclusive, which is
        // the days=31 in the timing line.
        assertEquals(listOf(today, today.plusDays(30)), listOf(snapshot.range.start, snapshot.range.end))
        // The filtered calendar's events and the declined one are counted but not shown; the
        // cancelled "Offsite planning" and yesterday's "Release day" are dropped.
        assertEquals(setOf(3L), snapshot.filteredCalendarIds)
        assertTrue(snapshot.events.none { it.calendarId == 3L || it.declined })
        assertEquals(1, snapshot.eventCounts[3L])
        // 31 standups, review, declined vendor call, architecture sync, the untitled event
        assertEquals(35, snapshot.eventCounts[1L])
        assertTrue(snapshot.events.none { it.title == "Offsite planning" || it.title == "Release day" })
        // sortedBy is stable, so this only asserts that days never go backwards.
        assertEquals(snapshot.events.sortedBy { it.day }, snapshot.events)
        // All-day first, then by start
        assertEquals(listOf("Rent due", "Standup", "Quarter review", "Night train to Vienna"),
            snapshot.events.filter { it.day == today }.map { it.title })
        // single() also requires that exactly one timing line was written.
        assertTrue(lines.single(), Regex("read days=31 rows=\\d+ events=${snapshot.events.size} ms=\\d+ map_ms=\\d+").matches(lines.single()))
        // The declined setting shows the declined event again
        reader(this, declinedShown = true).updateRange()
        assertTrue(lines.last().contains("events=${snapshot.events.size + 1} "))
    }

    @Test
    fun missingPermissionGivesTheDeniedState() = runBlocking {
        val reader = reader(this)
        reader.wasWithdrawn = true
        // No grant was made, so sync stops at the permission check and no timing line is written.
        reader.sync()
        assertEquals(CalendarPermissionDenied(true, false), reader.state.value)
        assertTrue(lines.isEmpty())
    }

    @Test
    fun withdrawnAccessGivesTheDeniedStateAndAnEntry() = runBlocking {
        grant()
        val reader = reader(this)
        reader.updateRange()
        // Revoked between two reads on the same reader; the second read sees the denial and logs
        // one alerting entry.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR)
        reader.updateRange()
        assertEquals(CalendarPermissionDenied(false, false), reader.state.value)
        assertEquals(listOf("CALENDAR ACCESS // WITHDRAWN" to true), entries())
        // Withdrawn after the check: the provider's SecurityException gives the same
        val checked = object : ContextWrapper(app) {
            // Reports READ_CALENDAR as granted, so the reader's own check passes and only the
            // provider refuses.
            override fun checkSelfPermission(permission: String) = PackageManager.PERMISSION_GRANTED
        }
        val late = reader(this, context = checked)
        late.updateRange()
        assertEquals(CalendarPermissionDenied(false, false), late.state.value)
        // Each withdrawal adds one entry, two in total.
        assertEquals(2, entries().count { it == "CALENDAR ACCESS // WITHDRAWN" to true })
    }

    @Test
    fun aFailingProviderGivesTheErrorState() = runBlocking {
        grant()
        CalendarProviderStub.failReads(true)
        val reader = reader(this)
        reader.updateRange()
        // The error state carries the exception's simple class name.
        assertEquals(CalendarError("IllegalStateException"), reader.state.value)
        assertEquals(listOf("CALENDAR READ // ERROR" to true), entries())
    }

    @Test
    fun syncCalendarReadsTheChosenRange() = runBlocking {
        grant()
        val reader = reader(this)
        reader.syncCalendar()
        // With no dateRange set, syncCalendar publishes nothing to rangeStateFlow.
        assertNull(reader.rangeStateFlow.value)
        // Today plus 3 through today plus 5 inclusive is three days, the days=3 checked below.
        val range = DateRange(today.plusDays(3), today.plusDays(5))
        reader.dateRange = range
        reader.syncCalendar()
        val snapshot = reader.rangeStateFlow.value!!
        assertEquals(range, snapshot.range)
        assertEquals(listOf("Conference trip", "Standup", "Standup", "Dentist", "Standup"), snapshot.events.map { it.title })
        // syncCalendar leaves the main state flow untouched, still idle.
        assertEquals(CalendarIdle, reader.state.value)
        assertTrue(lines.single().startsWith("read days=3 "))
    }

    @Test
    fun readsEventDetails() = runBlocking {
        grant()
        val reader = reader(this)
        val review = reader.requestRefresh(2)!!
        assertEquals(listOf(null, listOf(10, 60), 3), listOf(review.recurrenceRule, review.reminders, review.guestCount))
        assertTrue(review.description.startsWith("<p>Bring the <b>Q3 numbers</b>"))
        assertEquals("FREQ=WEEKLY;COUNT=6", reader.requestRefresh(9)!!.recurrenceRule)
        CalendarProviderStub.failReads(true)
        // With reads failing, the detail read gives null instead of throwing.
        assertNull(reader.requestRefresh(2))
    }

    private suspend fun settingsOf(context: Context): HeldValue = coroutineScope {
        val read = CompletableDeferred<HeldValue>()
        val store = SettingsStore(context)
        // The observation job is a child of coroutineScope, which waits for its children, so
        // cancelling it once the first value arrives is what lets settingsOf return.
        val job = store.observe(this) { read.complete(it) }
        read.await().also { job.cancel(); assertEquals(it, store.current.value) }
    }

    @Test
    fun keepsSettingsAcrossStoresAndRecoversFromAnUnreadableFile() = runBlocking {
        val store = SettingsStore(app)
        // Each update is joined before the next starts, so the writes land in order; as the
        // expected value shows, kind 1 adds a calendar id to the set, kind 2 maps an id to a
        // label, kind 0 sets the flag and kind 3 the number.
        listOf(SettingUpdate(1, 3L, true), SettingUpdate(2, 1L, "WORK"), SettingUpdate(0, false), SettingUpdate(3, 2))
            .forEach { store.update(this, it).join() }
        // A new store on the same files directory reads back what the first store wrote.
        assertEquals(HeldValue(setOf(3L), mapOf(1L to "WORK"), false, 2), settingsOf(app))
        val broken = File(app.filesDir, "broken").apply { mkdirs() }
        File(broken, "settings.preferences_pb").writeText("not a preferences file")
        // Overriding getFilesDir points the store at the unparseable file, and it yields the
        // default HeldValue instead of failing.
        assertEquals(HeldValue(), settingsOf(object : ContextWrapper(app) {
            override fun getFilesDir() = broken
        }))
    }

    private fun at(text: String) = Instant.parse(text).toEpochMilli()

    /**
     * Builds an instance on calendar 1 in which only id, times, the all-day flag and the attendee
     * status vary.
     */
    private fun instance(id: Long, begin: String, end: String, allDay: Boolean = false, status: Int = 1) =
        EventInstance(id, 1, at(begin), at(end), allDay, "T", "Work", status, null, null, null, InstanceStatus.CONFIRMED)

    @Test
    fun mapsInstancesByTheRules() {
        val zone = ZoneOffset.ofHours(-5)
        // Every handler below shares this set, which is what lets a repeated id and begin be
        // recognised across calls.
        val seen = HashSet<EventKey>()
        val day = { d: Int -> LocalDate.of(2024, 3, d) }
        // Each call builds a fresh handler over the window from the 10th to the 12th in UTC-5;
        // only the seen set carries over.
        val map = { i: EventInstance -> ActionHandler(zone, DateRange(day(10), day(12)), seen, 9.toByte()).invoke(i) as CalendarEvent? }
        // All-day: UTC days, end exclusive (in the zone it would start on the 9th)
        val allDay = map(instance(1, "2024-03-10T00:00:00Z", "2024-03-12T00:00:00Z", allDay = true))!!
        assertEquals(listOf(day(10), day(11)), listOf(allDay.startDate, allDay.endDate))
        // Timed 22:00 to midnight in the zone stays on the 10th; its end time is kept
        val late = map(instance(2, "2024-03-11T03:00:00Z", "2024-03-11T05:00:00Z"))!!
        assertEquals(listOf(day(10), day(10), at("2024-03-11T05:00:00Z")), listOf(late.startDate, late.endDate, late.endMillis))
        // Same event and begin again: dropped; another begin of the same event: kept
        assertNull(map(instance(2, "2024-03-11T03:00:00Z", "2024-03-11T04:00:00Z")))
        assertNotNull(map(instance(2, "2024-03-12T03:00:00Z", "2024-03-12T04:00:00Z")))
        // Outside the window: an all-day 9th, 23:00 to midnight on the 9th, the 13th
        assertNull(map(instance(3, "2024-03-09T00:00:00Z", "2024-03-10T00:00:00Z", allDay = true)))
        assertNull(map(instance(4, "2024-03-10T04:00:00Z", "2024-03-10T05:00:00Z")))
        // 05:00Z on the 13th is midnight at the start of the 13th in UTC-5, past the window's last
        // day, the 12th.
        assertNull(map(instance(5, "2024-03-13T05:00:00Z", "2024-03-13T06:00:00Z")))
        // Attendee status 2 declined (hidden), 4 tentative
        val declined = map(instance(6, "2024-03-11T15:00:00Z", "2024-03-11T16:00:00Z", status = 2))!!
        val tentative = map(instance(7, "2024-03-11T15:00:00Z", "2024-03-11T16:00:00Z", status = 4))!!
        // Declined instances are still mapped, only marked hidden; the snapshot drops them unless
        // the declined setting is on.
        assertEquals(listOf(true, false, true), listOf(declined.declined, declined.tentative, declined.hidden))
        assertEquals(listOf(false, true, false), listOf(tentative.declined, tentative.tentative, tentative.hidden))
    }
}

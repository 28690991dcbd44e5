/*
 * Drives MainActivity under Robolectric against CalendarProviderStub, which is loaded from a small
 * pipe-separated calendar file, and asserts on the screen's texts, content descriptions and reader
 * state. setUp writes the data, registers the stub for the calendar authority, grants
 * READ_CALENDAR and builds the activity. Each tap, and each back press, is followed by settle, so
 * reads that finish off the main thread have landed before any assertion. The tests cover week and
 * month ranges and paging, how a day tap depends on the click mode, the details of a recurring
 * event and opening it in another app, and details whose read fails.
 */
package unnamed

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScalesAndDetailsTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: MainActivity
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        val data = folder.newFile("calendar.txt")
        // Pipe-separated rows parsed by CalendarProviderStub.load: one calendar and two events,
        // where Planning carries HTML notes and the rule FREQ=WEEKLY;INTERVAL=2;COUNT=4. The
        // details test expects both reminder rows and both attendee rows to show on Planning.
        // trimIndent strips the shared leading spaces so each row starts at its first field.
        data.writeText(
            """
            calendar|1|Work|ana@work.example|1
            event|1|1|Planning|0 00:10|0 00:40|0|1|1|Room 1|<p>Bring <b>budget</b></p>|FREQ=WEEKLY;INTERVAL=2;COUNT=4
            event|2|1|Retro|0 00:50|0 01:00|0|1|1|||
            reminder|1|10
            reminder|1|90
            attendee|1|Ana|ana@work.example|1
            attendee|1|Ben|ben@work.example|1
            """.trimIndent()
        )
        // Registered before the activity is built, so the calendar authority already resolves to
        // the stub when the activity starts reading.
        Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
        CalendarProviderStub.load(data)
        // The failure switch is set through the class, not an instance, so it is cleared here in
        // case an earlier test turned it on.
        CalendarProviderStub.failReads(false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    /** Runs the main looper until the reads on the IO threads are done and the range and details reads, if any, have come. */
    private fun settle() {
        // Counts consecutive polls that found the main looper idle and the reads done; any busy
        // poll resets it to 0, so five quiet polls in a row, at least about 50 ms, end the wait.
        var quiet = 0
        // The ten-second cap ends the loop without failing; a screen that never settles then shows
        // up as a failed assertion later.
        val end = System.currentTimeMillis() + 10000
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            val range = activity.reader.dateRange
            val read = activity.reader.rangeStateFlow.value
            // Done means the reader has left CalendarLoading, the last range read matches the
            // chosen range's start (or no range is chosen), and the details screen is either
            // absent or navigator.read is true.
            val done = activity.reader.state.value !is CalendarLoading && (range == null || read?.range?.start == range.start)
                && (activity.navigator.read.value == true || !screen().contains("> EVENT // DETAILS"))
            quiet = if (shadowOf(Looper.getMainLooper()).isIdle && done) quiet + 1 else 0
        }
    }

    private fun texts(view: View = activity.findViewById<View>(android.R.id.content)!!): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun screen() = texts().mapNotNull { (it as? TextView)?.text?.toString() }

    /** Taps the first text holding text that is tappable itself or through a parent. */
    private fun tap(text: String) {
        // Matches by substring and keeps tree order. From each match it climbs to the first
        // ancestor with a click listener, and firstNotNullOf throws if no match has one.
        texts().filter { (it as? TextView)?.text?.contains(text) == true }.firstNotNullOf { view ->
            generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        }.performClick()
        settle()
    }

    /**
     * single() fails the test when no content description, or more than one, starts with prefix.
     */
    private fun described(prefix: String) = texts().mapNotNull { it.contentDescription?.toString() }.single { it.startsWith(prefix) }

    @Test
    fun weekAndMonthReadTheChosenRange() {
        tap("[ WEEK ]")
        // with(MONDAY) stays inside the same ISO week, so the week read runs from this Monday to
        // Sunday, six days later.
        val monday = today.with(DayOfWeek.MONDAY)
        val read = activity.reader.rangeStateFlow.value!!
        assertEquals(listOf(monday, monday.plusDays(6)), listOf(read.range.start, read.range.end))
        assertTrue(screen().any { it.startsWith("  ") && it.endsWith(" Work Planning") })
        // Day headers are three capitals, a number and three capitals, optionally led by "> " and
        // followed by " // TODAY"; a week shows seven of them.
        assertEquals(7, screen().count { it.matches(Regex("(> )?[A-Z]{3} \\d+ [A-Z]{3}( // TODAY)?")) })
        tap("[ > ]")
        assertEquals(monday.plusWeeks(1), activity.reader.rangeStateFlow.value!!.range.start)
        tap("[ MONTH ]")
        // After paging one week ahead, month mode shows the month that holds today plus seven
        // days; late in a month, that is already the next month.
        val first = today.plusWeeks(1).withDayOfMonth(1)
        assertEquals(listOf(first, first.plusMonths(1).minusDays(1)), activity.reader.dateRange.let { listOf(it!!.start, it.end) })
        assertEquals(first.lengthOfMonth(), screen().count { it.matches(Regex("(> )?[A-Z]{3} \\d+ [A-Z]{3}( // TODAY)?")) })
    }

    @Test
    fun aDayTapFollowsTheClickMode() {
        // A day of this week other than today: Monday, or Tuesday when today is Monday.
        val other = if (today.dayOfWeek == DayOfWeek.MONDAY) today.plusDays(1) else today.with(DayOfWeek.MONDAY)
        val formatter = TimeFormatter(java.time.ZoneId.systemDefault(), true)
        tap("[ WEEK ]")
        // SELECT (the default) marks the day and stays on the week.
        tap(formatter.formatDate(other))
        assertTrue(screen().contains("> " + formatter.formatDate(other)))
        assertTrue(screen().any { it.startsWith("WEEK // ") })
        // OPEN_DAY, chosen on the configuration screen, opens the day through ActionHandler kind 14.
        tap("[ CALENDARS ]")
        tap("OPEN DAY")
        activity.onBackPressed()
        settle()
        tap(formatter.formatDate(other))
        assertEquals(other.toEpochDay(), activity.scales.selectedDay.value)
        assertTrue(screen().contains(formatter.formatDate(other)))
        assertFalse(screen().any { it.contains("UPCOMING") || it.startsWith("TODAY // ") })
        // Today clears the choice.
        tap("[ WEEK ]")
        tap(formatter.formatDate(today) + " // TODAY")
        assertEquals(null, activity.scales.selectedDay.value)
        assertTrue(screen().any { it.startsWith("TODAY // ") })
    }

    @Test
    fun detailsOfARecurringEventAndOpeningItInTheCalendarApp() {
        val app = ComponentName("com.example.calendar", "com.example.calendar.EventActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(app)
        shadowOf(activity.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).apply {
            addDataScheme("content")
            addDataAuthority(CalendarContract.AUTHORITY, null)
        })
        tap("Work Planning")
        assertTrue(screen().contains("> EVENT // DETAILS"))
        // INTERVAL=2 and COUNT=4 of the weekly rule read out as every 2 weeks, 4 times; the
        // 90-minute reminder becomes 1 hour 30 minutes.
        assertEquals("REPEATS: every 2 weeks, 4 times", described("REPEATS"))
        assertEquals("REMINDERS: 10 minutes before, 1 hour 30 minutes before", described("REMINDERS"))
        // Short forms are joined by non-breaking spaces: 90 minutes as 1H 30M and two attendee
        // rows as 2 GUESTS. The notes show with their HTML tags stripped.
        assertTrue(screen().containsAll(listOf("10M, 1H\u00A030M", "2\u00A0GUESTS", "Bring budget")))
        tap("[ OPEN ]")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(app, started.component)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.data.toString().startsWith("content://com.android.calendar/events/1"))
        assertTrue(started.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > 0)
        // Started, the details close.
        assertFalse(screen().contains("> EVENT // DETAILS"))
        // An app that cannot start: the failure shows and the details stay open.
        tap("Work Planning")
        shadowOf(activity.packageManager).removeActivity(app)
        // With activity checking on, startActivity throws when no activity resolves the intent,
        // which is what drives the failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // Advances the main looper's clock by two seconds, running whatever was posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap("[ OPEN ]")
        assertTrue(screen().any { it.startsWith("// OPEN IN ") && it.endsWith(" // FAILED") })
        assertTrue(screen().contains("> EVENT // DETAILS"))
    }

    @Test
    fun detailsUnavailableWhenTheirReadFails() {
        // Turned on after setUp has listed both events, so the Retro row is still there to tap
        // when its details read fails.
        CalendarProviderStub.failReads(true)
        tap("Work Retro")
        assertTrue(screen().contains("// DETAILS UNAVAILABLE"))
        // Nothing in this test registers a handler for the view intent, and the details report
        // that no calendar app was found.
        assertTrue(screen().contains("// NO CALENDAR APP"))
        assertFalse(screen().any { it == "REPEATS" || it == "NOTES" })
        activity.onBackPressed()
        settle()
        assertFalse(screen().contains("// DETAILS UNAVAILABLE"))
    }
}

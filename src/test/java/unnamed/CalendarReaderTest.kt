package unnamed

import android.Manifest
import android.app.Application
import android.provider.CalendarContract
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
        CalendarProviderStub.load(File("stubs/sample-calendar.txt"))
        CalendarProviderStub.failReads(false)
    }

    private fun reader(scope: kotlinx.coroutines.CoroutineScope, declinedShown: Boolean = false) =
        CalendarReader(ValueHolder(app), scope, log, { it.id != 2L }, { declinedShown }, { lines += it })

    @Test
    fun readsTheSampleIntoASnapshot() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        val reader = reader(this)
        reader.updateRange()
        val snapshot = (reader.state.value as CalendarLoaded).snapshot
        val today = LocalDate.now()
        assertEquals(listOf(today, today.plusDays(30)), listOf(snapshot.range.start, snapshot.range.end))
        // Calendar 2 is filtered out of the shown events but still counted.
        assertTrue(snapshot.events.none { it.calendarId == 2L })
        assertTrue(snapshot.eventCounts.getValue(2L) > 0)
        assertTrue(snapshot.events.none { it.declined })
        assertTrue(snapshot.events.none { it.title == "Offsite planning" })
        assertEquals(snapshot.events.sortedBy { it.day }, snapshot.events)
        assertTrue(lines.single().startsWith("read days=31 rows="))
    }
}

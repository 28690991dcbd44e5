/*
 * Drives MainActivity under Robolectric against a stub calendar provider: it finds views by their
 * exact text or content description, taps them and checks the text on screen. setUp installs the
 * stub provider, loads the sample calendar, grants READ_CALENDAR and starts the activity. Each
 * tap, typed text and back press ends with settle, so the asserts see reads and settings writes
 * that have finished. The restart test also reads the saved preferences file back through new
 * SettingsStores whose files folder is a copy, or a folder holding a broken file.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The calendar configuration as a person uses it from the main screen. */
@RunWith(RobolectricTestRunner::class)
class CalendarConfigTest {
    private lateinit var app: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The provider and its data must be in place before start(), because the activity's reader
        // queries CalendarContract.AUTHORITY while it is set up.
        Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
        CalendarProviderStub.load(File("stubs/sample-calendar.txt"))
        CalendarProviderStub.failReads(false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR)
        start()
    }

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        app = controller.get()
        settle()
    }

    /** Runs the main looper until reads and settings writes are done. */
    private fun settle() {
        // quiet counts rounds in a row in which the looper is idle and the reader is not loading;
        // any busy round resets it to 0. Five such rounds, each after a 10 ms sleep, end the wait,
        // and 10 seconds is the limit.
        var quiet = 0
        val end = System.currentTimeMillis() + 10000
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            quiet = if (shadowOf(Looper.getMainLooper()).isIdle && app.reader.state.value !is CalendarLoading) quiet + 1 else 0
        }
    }

    /**
     * All views under the content root, depth first, each parent before its children.
     */
    private fun views(view: View = app.findViewById<View>(android.R.id.content)!!): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun screen() = views().joinToString("\n") { (it as? TextView)?.text?.toString() ?: "" }

    private fun tap(text: String) {
        // The first clickable view whose description or text equals text exactly. first throws
        // when no view matches, which fails the test.
        views().first { it.hasOnClickListeners() && (it.contentDescription == text || (it as? TextView)?.text?.toString() == text) }.performClick()
        settle()
    }

    private fun type(text: String) {
        // single() throws unless exactly one EditText is on screen, so the label editor must be
        // open.
        views().filterIsInstance<EditText>().single().setText(text)
        settle()
    }

    private fun back() {
        app.onBackPressed()
        settle()
    }

    @Test
    fun declinedAndHiddenCalendarsLeaveTheAgenda() {
        assertTrue(screen().contains("Vendor call"))
        tap("[ CALENDARS ]")
        assertTrue(screen().contains("CALENDARS // CONFIG"))
        assertTrue(screen().contains("HIDDEN IN ANDROID"))
        tap("Show declined events")
        back()
        assertFalse(screen().contains("Vendor call"))
        assertTrue(screen().contains("DECLINED // HIDDEN"))
        tap("[ CALENDARS ]")
        tap("Show declined events")
        tap("Show Work")
        tap("Back")
        assertFalse(screen().contains("CALENDARS // CONFIG"))
        assertTrue(screen().contains("DECLINED // SHOWN"))
        assertFalse(screen().contains("Quarter review"))
        assertTrue(screen().contains("Rent due"))
        tap("[ CALENDARS ]")
        tap("Show Work")
        back()
        assertTrue(screen().contains("Vendor call"))
    }

    @Test
    fun labelIsSavedNormalisedShownAndReset() {
        tap("[ CALENDARS ]")
        tap("Edit label WORK")
        type("?!")
        tap("[ OK ]")
        // Nothing to save: OK leaves the editor open.
        assertTrue(screen().contains("// LABEL"))
        type("Café-9!x")
        assertTrue(screen().contains("> [CAFE-9]"))
        tap("[ OK ]")
        assertTrue(screen().contains("[CAFE-9]"))
        back()
        assertTrue(screen().contains("CAFE-9 Standup"))
        tap("[ CALENDARS ]")
        tap("Edit label CAFE-9")
        tap("[ RESET ]")
        assertTrue(screen().contains("[WORK]"))
        back()
        assertFalse(screen().contains("CAFE-9"))
    }

    @Test
    fun settingsAreReadBackAfterARestart() {
        tap("[ CALENDARS ]")
        tap("Show Home")
        tap("Show declined events")
        tap("Edit label WORK")
        type("Team")
        tap("[ OK ]")
        tap("24-HOUR")
        tap("OPEN DAY")
        // This matches only if the sample data has Work as calendar 1 and Home as calendar 2. The
        // label is expected in upper case, and clock mode 1 is 24-hour.
        val saved = HeldValue(setOf(2L), mapOf(1L to "TEAM"), false, 1, CalendarClickMode.OPEN_DAY)
        controller.pause().stop().destroy()
        // A fresh store reads the file itself; an unreadable file gives empty preferences.
        val copy = File(RuntimeEnvironment.getApplication().cacheDir, "copy").apply { mkdirs() }
        val file = File(app.filesDir, "settings.preferences_pb")
        file.copyTo(File(copy, file.name))
        val bad = File(RuntimeEnvironment.getApplication().cacheDir, "bad").apply { mkdirs() }
        File(bad, file.name).writeText("not preferences")
        runBlocking {
            // A different File is a new key in the stores map, so this SettingsStore creates its
            // own DataStore, and that DataStore reads the copied file.
            assertEquals(saved, SettingsStore(filesIn(copy)).values.first())
            val broken = SettingsStore(filesIn(bad))
            assertEquals(HeldValue(), broken.values.first())
            // join waits for the edit to be saved. The save succeeds because the corruption
            // handler replaced the broken file with empty preferences.
            broken.update(this, SettingUpdate(0, false)).join()
            assertFalse(broken.values.first().declinedShown)
        }
        start()
        // "09:30-09:45" is the 24-hour form, so the restored clock mode shows in the agenda.
        assertTrue(screen().contains("TEAM Standup") && screen().contains("09:30-09:45"))
        assertFalse(screen().contains("Rent due") || screen().contains("Vendor call"))
        tap("[ CALENDARS ]")
        assertTrue(listOf("[TEAM]", "[24-HOUR]", "[OPEN DAY]").all { screen().contains(it) })
    }

    /**
     * A context that changes only getFilesDir, so SettingsStore opens settings.preferences_pb in
     * dir.
     */
    private fun filesIn(dir: File): Context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        override fun getFilesDir() = dir
    }
}

/*
 * End-to-end Robolectric tests that launch MainActivity over CalendarProviderStub, filled from the
 * sample file, and check the text on screen after stored settings, permission answers, taps, Back
 * presses and failing reads. start() builds the activity and then calls settle(), which pumps the
 * main looper, since the reader's IO work posts back to it. tap() and answer() also end in
 * settle(), so each assertion sees the screen after the read its action started. Screen text comes
 * from walking every view below android.R.id.content and reading each TextView.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
        CalendarProviderStub.load(File("stubs/sample-calendar.txt"))
        // With no tearDown in this class, the failure switch is reset before each test instead.
        CalendarProviderStub.failReads(false)
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    /** Runs the main looper until the IO reads have ended and nothing is left to run. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        val end = System.currentTimeMillis() + 10_000
        while (quiet < 5 && System.currentTimeMillis() < end) {
            looper.idle()
            Thread.sleep(10)
            // quiet counts consecutive rounds with an idle looper and a reader outside
            // CalendarLoading, and any pending work resets it to 0; five rounds in a row, at least
            // 50 ms, mark the screen as settled. The ten-second deadline ends the loop without
            // failing, leaving the assertions to fail.
            quiet = if (looper.isIdle && activity.reader.state.value !is CalendarLoading) quiet + 1 else 0
        }
    }

    /**
     * Lists the content root and all its descendants depth-first, each parent before its children.
     */
    private fun views(view: View = activity.findViewById<View>(android.R.id.content)!!): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun screen() = views().filterIsInstance<TextView>().map { it.text.toString() }

    private fun tap(text: String) {
        var view: View? = views().first { it is TextView && it.text.contains(text) }
        // The text may sit in a child of the clickable view, so this climbs parents until one has
        // a click listener; reaching the root without one makes the !! below throw.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /** Answers the pending request as Android's permission screen does, after afterMs. */
    private fun answer(granted: Boolean, afterMs: Long) {
        // Taken before answering, so the result carries the same request code the activity issued.
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        // Moves the looper clock forward, so the answer arrives afterMs after the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
        // Delivers the result through the same "@android:requestPermissions:" path and extras that
        // the platform uses, so the activity's permission callback runs with one name and one
        // grant or deny.
        shadowOf(activity).internalCallDispatchActivityResult(
            "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                    intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        )
        settle()
    }

    @Test
    fun startsWithAccessOnTodaysAgendaAndCountdownWithTheStoredSettings() {
        // Granted before start, so the first read happens during setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        // Calendar 2 (Home) hidden in an earlier run: the first read already leaves it out.
        runBlocking { SettingsStore(app).update(this, SettingUpdate(1, 2L, true)).join() }
        start()
        val lines = screen()
        assertTrue(lines.any { it.startsWith("TODAY // ") })
        for (header in listOf("// NEXT", "// TIMELINE", "// UPCOMING")) assertTrue(header, header in lines)
        // The daily standup always lies ahead.
        assertTrue(lines.any { Regex("T-\\d\\d:\\d\\d").matches(it) })
        assertTrue(lines.any { it.contains("Quarter review") })
        assertFalse(lines.any { it.contains("Rent due") || it.contains("Night train") })
        // The countdown opens its event's details; Back returns to the agenda, then leaves the app.
        tap("T-")
        assertTrue("> EVENT // DETAILS" in screen())
        // The first Back only closes the details.
        activity.onBackPressed()
        settle()
        assertTrue(screen().any { it.startsWith("TODAY // ") })
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // Checked without settle, since finishing is flagged at once.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deniedThenGrantedThroughThePrompt() {
        start()
        assertTrue("> CALENDAR ACCESS // REQUIRED_" in screen())
        tap("[ ALLOW ACCESS ]")
        assertEquals(listOf(Manifest.permission.READ_CALENDAR), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        answer(false, 1000)
        assertTrue(screen().containsAll(listOf("> CALENDAR ACCESS // REQUIRED_", "// STATUS: CALENDAR ACCESS // DENIED")))
        // A second refusal that Android gives at once leads to the app's page in Android's settings.
        tap("[ ALLOW ACCESS ]")
        answer(false, 0)
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).nextStartedActivity.action)
        tap("[ ALLOW ACCESS ]")
        answer(true, 1000)
        assertTrue(screen().any { it.startsWith("TODAY // ") })
        assertTrue("// STATUS: CALENDAR ACCESS // GRANTED" in screen())
    }

    @Test
    fun aFailingReadThenRetryAfterHealing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        CalendarProviderStub.failReads(true)
        start()
        assertTrue(screen().containsAll(listOf("> CALENDAR READ // ERROR_", "[ RETRY ]", "// STATUS: CALENDAR READ // ERROR")))
        tap("[ RETRY ]")
        // Retrying while reads still fail keeps the error screen and its button.
        assertTrue("[ RETRY ]" in screen())
        CalendarProviderStub.failReads(false)
        tap("[ RETRY ]")
        assertTrue(screen().any { it.startsWith("TODAY // ") })
        assertFalse("[ RETRY ]" in screen())
    }
}

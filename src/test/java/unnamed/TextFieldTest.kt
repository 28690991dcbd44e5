/*
 * Tests, under Robolectric, the editable field that appears when the "[WORK]" label from
 * ComposeHelpersKt.buildLabelRow is tapped inside a plain Activity, and also standalone
 * TextFieldSession instances. setUp renders the row through Composition with its four locals
 * provided, opens the editor and keeps the single EditText. The helpers change it through its
 * Editable or dispatched key events and run the main looper after each, so recomposition has
 * landed before an assertion. shown() folds the text and selection into one string, so each
 * expected state, such as "WORK |IT", reads directly. Sessions from session() give direct access
 * to multi-line commands, highlight drawing and mouse drags.
 */
package unnamed

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.KeyEvent.META_CTRL_ON
import android.view.KeyEvent.META_SHIFT_ON
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The label editor's text field (buildLabelRow -> Equality.textField) and the text-input kinds it joins. */
@RunWith(RobolectricTestRunner::class)
class TextFieldTest {
    private lateinit var activity: Activity
    private lateinit var field: EditText

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val composition = Composition(activity) { c, _ ->
            ComposeHelpersKt.buildLabelRow(BlockHeader(1, "Work", true, null), "WORK", true, 3, true, ValueChange { }, ValueChange { }, c as Composer, 0)
            kotlin.Unit
        }.provide(CompositionLocals.calendarSettings, CalendarSettings.TERMINAL).provide(CompositionLocals.typography, TypeScale.TERMINAL)
            .provide(CompositionLocals.density, ComposeHelpersKt.densityOf(activity)).provide(CompositionLocals.viewSettings, ViewSettings(activity))
        activity.setContentView(composition.render())
        tap("[WORK]")
        field = views().filterIsInstance<EditText>().single()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    /**
     * EditText is also a TextView, so it is left out to keep the field's own text out of the label
     * list.
     */
    private fun texts() = views().filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }
    /**
     * Menu entries are kept in tree order, so the assertions below also check their order.
     */
    private fun menu() = texts().filter { it in setOf("Cut", "Copy", "Paste", "Select all", "Autofill") }
    /**
     * Matches the exact text, and the click goes to that view itself, with no climb to a clickable
     * parent.
     */
    private fun tap(text: String) { views().first { it is TextView && it.text.toString() == text }.performClick(); idle() }
    /**
     * Replaces the selected range, or inserts at the cursor when both ends meet. min and max are
     * needed because a selection extended leftwards has its start after its end.
     */
    private fun type(s: String) { field.text.replace(minOf(field.selectionStart, field.selectionEnd), maxOf(field.selectionStart, field.selectionEnd), s); idle() }
    private fun key(code: Int, meta: Int = 0): Boolean {
        val handled = field.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta))
        field.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta))
        idle()
        return handled
    }
    private fun keys(vararg codes: Int, meta: Int = 0) = codes.forEach { key(it, meta) }

    /** The text with "|" at the cursor or the selection in brackets. */
    private fun shown(view: EditText = field): String {
        val s = view.text.toString()
        val (a, b) = minOf(view.selectionStart, view.selectionEnd) to maxOf(view.selectionStart, view.selectionEnd)
        return if (a == b) s.substring(0, a) + "|" + s.substring(a) else s.substring(0, a) + "[" + s.substring(a, b) + "]" + s.substring(b)
    }

    /**
     * Only the text varies between sessions; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
     * height.
     */
    private fun session(text: String) = TextFieldSession(activity, text, { _: Any? -> kotlin.Unit }, "", TypeScale.TERMINAL.fieldStyle,
        ComposeHelpersKt.densityOf(activity), false, InputOptions(118), "Label", CoroutineScope(Dispatchers.Main))
        .apply { view.layoutParams = ViewGroup.LayoutParams(-1, -2) }

    @Test
    fun typingGoesThroughTheEditProcessorIntoTheDraftAndTheFieldKeepsFocus() {
        // Opening the editor leaves the cursor after WORK, so the typed text is appended. The
        // preview turns "WORKWö 1" into WORKWO: the umlaut becomes O, and the space and digit are
        // dropped.
        type("Wö 1")
        // The draft took the typed text (kind 21, then kind 2) and the preview shows the cleaned label.
        assertEquals("WORKWö 1|", shown())
        assertTrue(texts().contains("> [WORKWO]"))
        // The same field is shown again after each composition, focused, with its typeface.
        assertSame(field, views().filterIsInstance<EditText>().single())
        assertTrue(field.hasFocus())
        assertSame(TextFieldSession.typeface(TypeScale.TERMINAL.fieldStyle), field.typeface)
    }

    @Test
    fun keysMoveTheCursorAndSelect() {
        type(" IT")
        // From "WORK IT|", Ctrl+Left jumps to word starts and Ctrl+Right to the end of WORK; Home
        // and End go to the ends. Shift extends from the anchor, and a plain Left or Right on a
        // selection collapses it to its start or end. Ctrl+Shift+Right selects WORK, and Down on
        // this single line collapses a full selection to the end.
        val steps = listOf(
            KeyEvent.KEYCODE_DPAD_LEFT to META_CTRL_ON, KeyEvent.KEYCODE_DPAD_LEFT to META_CTRL_ON, KeyEvent.KEYCODE_DPAD_RIGHT to META_CTRL_ON,
            KeyEvent.KEYCODE_DPAD_RIGHT to 0, KeyEvent.KEYCODE_MOVE_END to 0, KeyEvent.KEYCODE_MOVE_HOME to 0,
            KeyEvent.KEYCODE_DPAD_RIGHT to META_SHIFT_ON, KeyEvent.KEYCODE_DPAD_RIGHT to META_SHIFT_ON, KeyEvent.KEYCODE_MOVE_END to META_SHIFT_ON,
            KeyEvent.KEYCODE_DPAD_LEFT to 0, KeyEvent.KEYCODE_DPAD_RIGHT to (META_CTRL_ON or META_SHIFT_ON), KeyEvent.KEYCODE_DPAD_RIGHT to 0,
            KeyEvent.KEYCODE_A to META_CTRL_ON, KeyEvent.KEYCODE_DPAD_DOWN to 0)
        assertEquals(listOf("WORK |IT", "|WORK IT", "WORK| IT", "WORK |IT", "WORK IT|", "|WORK IT", "[W]ORK IT", "[WO]RK IT", "[WORK IT]",
            "|WORK IT", "[WORK] IT", "WORK| IT", "[WORK IT]", "WORK IT|"), steps.map { (code, meta) -> key(code, meta); shown() })
    }

    @Test
    fun keysDeleteCharactersWordsAndTheSelection() {
        type(" IT")
        // From "WORK IT|", Backspace drops T and Ctrl+Backspace drops the word I. After Home,
        // Delete drops W and Ctrl+Delete the rest of the word, ORK, keeping the space.
        assertEquals(listOf("WORK I|", "WORK |", "|WORK ", "|ORK ", "| "),
            listOf(KeyEvent.KEYCODE_DEL to 0, KeyEvent.KEYCODE_DEL to META_CTRL_ON, KeyEvent.KEYCODE_MOVE_HOME to 0,
                KeyEvent.KEYCODE_FORWARD_DEL to 0, KeyEvent.KEYCODE_FORWARD_DEL to META_CTRL_ON).map { (code, meta) -> key(code, meta); shown() })
        type("ABC")
        // ABC went in before the space, so two Shift+Left steps select BC, and Backspace removes
        // only that selection.
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, meta = META_SHIFT_ON)
        key(KeyEvent.KEYCODE_DEL)
        assertEquals("A| ", shown())
        // The preview leaves out the trailing space, so "A " shows as [A].
        assertTrue(texts().contains("> [A]"))
    }

    @Test
    fun undoRestoresEarlierValuesAndRedoTakesThemBack() {
        type(" IT")
        key(KeyEvent.KEYCODE_DEL)
        // The typed " IT" and the Backspace are separate edits; three undos end at the opening
        // WORK, and Ctrl+Shift+Z then redoes the typing.
        keys(KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_Z, meta = META_CTRL_ON)
        assertEquals("WORK|", shown())
        key(KeyEvent.KEYCODE_Z, META_CTRL_ON or META_SHIFT_ON)
        assertEquals("WORK IT|", shown())
        assertTrue(texts().contains("> [WORKIT]"))
        // Only the Backspace is left to redo, so the second Ctrl+Y changes nothing.
        keys(KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Y, meta = META_CTRL_ON)
        assertEquals("WORK I|", shown())
        // A new edit after an undo drops what could be redone.
        key(KeyEvent.KEYCODE_Z, META_CTRL_ON)
        type("X")
        key(KeyEvent.KEYCODE_Y, META_CTRL_ON)
        assertEquals("WORK ITX|", shown())
    }

    @Test
    fun enterAndTabRunTheImeActionOnOneLineAndInsertOnSeveral() {
        // The label field is one line: Enter runs Done (consumed), Tab is left to the view.
        assertTrue(key(KeyEvent.KEYCODE_ENTER))
        assertEquals("WORK|", shown())
        assertFalse(field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB)))
        assertEquals("WORK|", shown())
        // NEW_LINE after AB adds a line break, UP moves to the start of the first line, and TAB
        // inserts a tab there; all three runs must return true.
        val lines = session("AB")
        assertTrue(lines.run(KeyCommand.NEW_LINE) && lines.run(KeyCommand.UP) && lines.run(KeyCommand.TAB))
        assertEquals("\tAB\n" to "\t|AB\n", (lines.value.value as jn1).a.e to shown(lines.view))
    }

    @Test
    fun theMenuOffersEntriesAsTheSelectionAllows() {
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        field.performLongClick(); idle()
        // With nothing selected and an empty clipboard, only Select all and Autofill are offered;
        // Paste appears once Copy has filled the clipboard.
        assertEquals(listOf("Select all", "Autofill"), menu())
        tap("Select all")
        assertEquals("[WORK]" to listOf<String>(), shown() to menu())
        field.performLongClick(); idle()
        assertEquals(listOf("Cut", "Copy"), menu())
        tap("Copy")
        assertEquals("WORK|" to "WORK", shown() to clipboard.primaryClip!!.getItemAt(0).text.toString())
        field.performLongClick(); idle()
        assertEquals(listOf("Paste", "Select all", "Autofill"), menu())
        tap("Paste")
        key(KeyEvent.KEYCODE_A, META_CTRL_ON)
        field.performLongClick(); idle()
        // After Paste and Ctrl+A, all of WORKWORK is selected and the clipboard holds text, so
        // Cut, Copy and Paste show but Select all does not.
        assertEquals(listOf("Cut", "Copy", "Paste"), menu())
        tap("Cut")
        assertEquals("|" to "WORKWORK", shown() to clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Typing closes the menu.
        field.performLongClick(); idle()
        type("A")
        assertEquals(listOf<String>(), menu())
        field.performLongClick(); idle()
        tap("Autofill")
        assertEquals("A|" to listOf<String>(), shown() to menu())
    }

    @Test
    fun selectionHandlesShowAtTheSelectedRange() {
        fun handles() = views().filter { it.contentDescription?.startsWith("Selection") == true }.map { it.contentDescription.toString() }
        // Handles are found by content description: none show for a bare cursor, both show for a
        // selection, and both go once Right collapses it.
        assertEquals(listOf<String>(), handles())
        key(KeyEvent.KEYCODE_A, META_CTRL_ON)
        assertEquals(listOf("Selection start handle", "Selection end handle"), handles())
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf<String>(), handles())
    }

    @Test
    fun theHighlightDrawsTheFieldsSelection() {
        val s = session("AB CD")
        // The cursor starts at the end, offset 5, so two Shift+Left steps select offsets 3 to 5,
        // the CD.
        s.run(KeyCommand.SELECT_LEFT_CHAR)
        s.run(KeyCommand.SELECT_LEFT_CHAR)
        val lines = s.state.d().a.b
        // Draws into a RecordingCanvas through ActionHandler and keeps only the recorded path
        // calls.
        fun draw(): List<String> = RecordingCanvas().also { ActionHandler(s.state, s.state.processor.value, OffsetCheck(5), 5.toByte()).invoke(CanvasDrawScope(it)) }.calls.filter { it.startsWith("path") }
        assertEquals(listOf("path [(${lines.x(3)}, 0.0, ${lines.x(5)}, ${lines.lineHeight})] #663DFF8C"), draw())
        // The deletion preview range wins over the selection, in the text colour at alpha 0.2.
        s.state.B.value = ko1(ko1.of(0, 1))
        // The range 0 to 1 replaces the CD selection, giving a rectangle from 0.0 to x(1).
        assertEquals(listOf("path [(0.0, 0.0, ${lines.x(1)}, ${lines.lineHeight})] #33D6F2DA"), draw())
        s.run(KeyCommand.RIGHT_CHAR)
        s.state.B.value = ko1(0L)
        assertEquals(listOf<String>(), draw())
    }

    @Test
    fun aMouseDragSelectsInTheField() {
        val s = session("AB CD")
        val lines = s.state.d().a.b
        // Places the event at the x of a text offset, shifted by the view's left padding, and one
        // pixel below its top padding so it lands on the first line.
        fun mouse(action: Int, offset: Int): MotionEvent = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, s.view.totalPaddingLeft + lines.x(offset),
            s.view.totalPaddingTop + 1f, 0).apply { source = InputDevice.SOURCE_MOUSE }
        s.view.dispatchTouchEvent(mouse(MotionEvent.ACTION_DOWN, 1))
        s.view.dispatchTouchEvent(mouse(MotionEvent.ACTION_MOVE, 4))
        // A press at offset 1 and a move to offset 4 select B, the space and C.
        assertEquals("A[B C]D", shown(s.view))
        // An empty field takes no drag (kind 18 leaves the change unconsumed).
        val empty = session("")
        empty.view.dispatchTouchEvent(mouse(MotionEvent.ACTION_DOWN, 0))
        // The move goes to x(3) of the AB CD layout, past any text in the empty field, yet the
        // cursor stays at 0.
        empty.view.dispatchTouchEvent(mouse(MotionEvent.ACTION_MOVE, 3))
        assertEquals("|", shown(empty.view))
    }

    @Test
    fun styleReplacementRebuildsTheRangeAfterTheMarkedOne() {
        val style = eh1(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
        val marker = wa(0, 4, "label")
        val replace = ActionHandler(d61(), marker, style, 20.toByte())
        val ranges = listOf(marker, wa(0, 4, eh1(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)), wa(5, 7, style), wa(0, 4, "label"))
        val mapped = ranges.map { replace.invoke(it) as wa }
        // The range after marker, built from the same arguments as style but a different object,
        // comes back holding style itself, with its bounds 0 to 4 kept.
        assertSame(style, mapped[1].a)
        assertEquals(listOf(0 to 4, 5 to 7), mapped.drop(1).dropLast(1).map { it.b to it.c })
        // A range that already holds style, and a copy of marker that is not the marker object,
        // both come back as the very same objects.
        assertSame(ranges[2], mapped[2])
        assertSame(ranges[3], mapped[3])
    }
}

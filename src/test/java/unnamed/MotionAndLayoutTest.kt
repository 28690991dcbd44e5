/*
 * Tests for single branches of ActionHandler, chosen by the byte passed last, and for layout
 * pieces, run on plain JUnit, plus a Robolectric class for the parts that need Android classes:
 * Parcel, drawables and configuration contexts. Each branch test builds the objects that branch
 * expects as its inputs, invokes the handler once with a frame, delta, placement or value, and
 * then checks what was written back into those inputs. No state is shared between tests, since
 * every test makes its own handlers and holders.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Scrolling, animation, placement, state and channel branches of ActionHandler, and layout pieces. */
class MotionAndLayoutTest {
    /**
     * Passes the three untyped values and the kind byte straight to ActionHandler's four-argument
     * constructor.
     */
    private fun handler(a: Any?, b: Any?, c: Any?, kind: Int) = ActionHandler(a, b, c, kind.toByte())
    /**
     * An AnimationScope at the given value whose second conversion can be swapped; the kind-6 test
     * uses a doubling one.
     */
    private fun frame(value: Float, fromVector: (Any?) -> Any? = { it }) = AnimationScope(AnimationScope.Converter({ it }, fromVector), value, 0f)

    @Test
    fun kind1ClampsTheAnimatedValueAndStops() {
        val source = Animatable(5f, 0f, 10f)
        val target = AnimationState(0f)
        val changed = d61()
        val over = frame(12f)
        // 12 lies above the upper bound 10, so both the animatable's state and the target end at
        // 10 and the frame stops.
        handler(source, target, changed, 1).invoke(over)
        assertEquals(listOf(10f, 10f), listOf(source.c.e.value, target.e.value))
        assertTrue(changed.d && !over.running)
        // A value inside the bounds is only copied into the animatable's state.
        val inside = frame(7f)
        val unchanged = d61()
        handler(source, AnimationState(0f), unchanged, 1).invoke(inside)
        assertEquals(7f, source.c.e.value)
        assertFalse(unchanged.d || !inside.running)
    }

    @Test
    fun kind4CancelsTheJobWhenTheScrollIsNotConsumed() {
        fun scroll(forward: Boolean, delta: Float, limit: Float): String? {
            val seen = ArrayList<Float>()
            // The state consumes at most limit per call, keeps the sign of the delta, and records
            // what it was asked to scroll.
            val logic = ScrollingLogic(ox0.Vertical, false, ScrollableState { d -> seen += d; Math.copySign(minOf(Math.abs(d), limit), d) })
            val job = Job()
            var cause: Throwable? = null
            job.invokeOnCompletion { cause = it }
            ActionHandler(io(logic, forward), BringIntoViewAnimation(), job, ScrollScope(logic)).invoke(delta)
            assertEquals(listOf(Math.abs(delta)), seen)
            // Returns the cancellation message, or null when the job was left running; the job is
            // cancelled exactly when there is a message.
            return cause?.message.also { assertEquals(it != null, job.isCancelled) }
        }
        assertNull(scroll(true, 10f, 10f))
        // Asked for 10, the state consumes only 6, so the job is cancelled with both numbers in
        // the message.
        assertEquals("Scroll animation cancelled because scroll was not consumed (6.0 < 10.0)", scroll(true, 10f, 6f))
        // Reversed: the delta reaches the target flipped and the result is flipped back.
        assertNull(scroll(false, -10f, 10f))
        assertEquals("Scroll animation cancelled because scroll was not consumed (-6.0 < -10.0)", scroll(false, -10f, 6f))
    }

    @Test
    fun kind6PassesEachFramesDistanceAndStopsWhenNotConsumed() {
        // Each pair is the leftover the state does not consume and whether the animation must
        // stop: 0.8 left stops it, 0.2 does not.
        for ((left, stops) in listOf(0.8f to true, 0.2f to false)) {
            val start = e61().apply { d = 100f }
            val end = e61()
            val seen = ArrayList<Float>()
            val animation = frame(110f) { (it as Float) * 2 }.apply { f = 3f }
            handler(start, ScrollableState { d -> seen += d; d - left }, end, 6).invoke(animation)
            // The state is asked for 110 minus the previous 100, the distance covered in this
            // frame.
            assertEquals(listOf(10f), seen)
            // The start holder moves to the frame's 110, and the end holder gets 6, the frame's 3
            // after the doubling conversion.
            assertEquals(listOf(110f, 6f), listOf(start.d, end.d))
            assertEquals(stops, !animation.running)
        }
    }

    @Test
    fun kind8OffsetsThePlaceableAlongTheScrollAxis() {
        val state = AnchoredDraggableState(mapOf<Any, Float>("A" to 50f, "B" to 200f), "A").apply { offset = 30f; h.value = "B" }
        // Without lookahead, horizontal placement uses the offset, x 30; with lookahead, vertical
        // placement uses y 200, the anchor of B, which the apply above stored.
        for ((lookingAhead, axis, at) in listOf(Triple(false, ox0.Horizontal, 30 to 0), Triple(true, ox0.Vertical, 0 to 200))) {
            val placeable = MeasuredPlaceable(10, 10)
            val placement = p11()
            handler(FixedMeasureScope(lookingAhead), AnchoredDraggableNode(state, axis), placeable, 8).invoke(placement)
            assertEquals(at, placeable.x to placeable.y)
            assertTrue(placeable.inMotionFrame && !placement.d)
        }
    }

    @Test
    fun kind10SkipsTheStartAndStopsAtTheRoot() {
        val owner = FocusOwner()
        val start = FocusNode(owner.c)
        val other = FocusNode(owner.c)
        val asked = ArrayList<Any?>()
        val search = handler(start, owner, { n: Any? -> asked += n; true }, 10)
        // The starting node itself is passed over without asking the predicate, and gives false.
        assertEquals(false, search.invoke(start))
        assertEquals(true, search.invoke(other))
        assertEquals(listOf<Any?>(other), asked)
        // Reaching the owner's root node is an error, not a miss.
        assertEquals("Focus search landed at the root.", assertThrows(IllegalStateException::class.java) { search.invoke(owner.c) }.message)
    }

    @Test
    fun kind11PlacesBothListsInOrderInTheMotionFrame() {
        val items = List(3) { PlaceableItem(MeasuredPlaceable(5, 5), it, it * 2) }
        val placement = p11()
        ActionHandler(MutableStateHolder(0), arrayListOf(items[0], items[1]), listOf(items[2]), false).invoke(placement)
        assertEquals(items.map { it.placeable }, placement.placed)
        // Items are placed at their two numbers, the index and twice the index, the first list
        // before the second.
        assertEquals(listOf(0 to 0, 1 to 2, 2 to 4), placement.placed.map { it.x to it.y })
        assertTrue(placement.placed.all { it.inMotionFrame } && !placement.d)
    }

    @Test
    fun kind12FollowsTheLifecycleUntilDisposed() {
        val log = ArrayList<String>()
        val owner = LifecycleOwner()
        val onStart = { _: Any? -> log += "start"; { log += "stop" } }
        val dispose = handler(owner, LifecycleStartStopEffectScope(owner), onStart, 12).invoke(null) as Function0<*>
        owner.f().moveTo(true)
        owner.f().moveTo(false)
        owner.f().moveTo(true)
        dispose.invoke()
        owner.f().moveTo(false)
        // The log ends with one stop for the last start, and no observer is left after dispose.
        assertEquals(listOf("start", "stop", "start", "stop"), log)
        assertTrue(owner.f().observers.isEmpty())
    }

    @Test
    fun kind15SettlesTheSheetAndReportsWhenHidden() {
        // Unconfined runs the settling coroutine in place up to its first suspension, so the
        // offset can be checked right after invoke.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // A positive velocity settles at the full height 100 and calls the callback once; a
        // negative one settles at 0 without calling it.
        for ((velocity, hidden) in listOf(500f to true, -500f to false)) {
            val sheet = SheetSwipeState(100f).apply { offset = 40f }
            var finished = 0
            handler(scope, sheet, { finished++ }, 15).invoke(velocity)
            assertEquals(if (hidden) 100f else 0f, sheet.offset)
            assertEquals(if (hidden) 1 else 0, finished)
        }
    }

    @Test
    fun kind16CollectsTheScopesOfChangedValues() {
        val registry = ObservedScopeMap()
        val one = ed1 { }
        val many = List(9) { ed1 { } }
        registry.add("single", one)
        many.forEach { registry.add("shared", it) }
        registry.add("unchanged", one)
        fun collect(value: Any) = h61().also { handler(setOf("single", "shared"), registry, it, 16).invoke(value) }.d
        assertEquals(listOf(one), collect("single"))
        // Nine scopes outgrow the first table, so the scan crosses two metadata groups.
        assertEquals(many.toSet(), (collect("shared") as List<*>).toSet())
        // "unchanged" is registered, but it is not in the handler's first set, so nothing is
        // gathered.
        assertNull(collect("unchanged"))
    }

    @Test
    fun kind17RegistersAKeyOnceAndSavesOnDispose() {
        val holder = SaveableStateHolder(hashMapOf<Any, Any>("k" to mapOf("x" to 1)))
        val entry = SaveableStateRegistry().apply { providers["x"] = { 42 } }
        val dispose = handler(holder, "k", entry, 17).invoke(null) as Function0<*>
        // Registration consumes the restored values under k; dispose later writes the providers'
        // current values back under k and drops the entry.
        assertEquals(mapOf<Any, Any>("k" to entry), holder.e)
        assertTrue(holder.d.isEmpty())
        // A second registration of the same key is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { handler(holder, "k", SaveableStateRegistry(), 17).invoke(null) }
        dispose.invoke()
        assertEquals(mapOf<Any, Any>("k" to mapOf("x" to 42)), holder.d)
        assertTrue(holder.e.isEmpty())
    }

    @Test
    fun kind19ClosesTheChannelAndHandsBackWhatWasQueued() {
        val error = IllegalStateException("gone")
        val failures = ArrayList<Throwable>()
        val undelivered = ArrayList<Pair<Any, Throwable>>()
        val actor = MessageActor().apply { f.send("a"); f.send("b") }
        handler(m { failures += it }, actor, UndeliveredHandler { message, cause -> undelivered += message to cause }, 19).invoke(error)
        assertEquals(listOf<Throwable>(error), failures)
        // Both queued messages reach the undelivered callback in queue order, each with the
        // closing error.
        assertEquals(listOf<Pair<Any, Throwable>>("a" to error, "b" to error), undelivered)
        // Once closed, a send reports false.
        assertFalse(actor.f.send("c"))
    }

    @Test
    fun rowPlacerAlignsEachChildAcrossTheRow() {
        val children = arrayOf(
            PlaceableState(10, 20, null), PlaceableState(10, 20, null),
            PlaceableState(10, 40, ParentData(VerticalBiasAlignment(1f))), PlaceableState(10, 30, ParentData(null)), PlaceableState(10, 20, null))
        val top = RowArrangement(VerticalBiasAlignment(-1f))
        val scope = PlacementScope()
        // Children 1 up to 4 exclusive go to x 5, 15 and 25, with base offset 7, the entry at
        // index 1 of the first array. The child with bias 1 sits at 7 + (100 − 40) = 67, and a
        // ParentData without alignment falls back, like no ParentData, to the row's top alignment
        // at 7.
        RowPlacer(intArrayOf(0, 7), 1, 1, 4, children, top, 100, FixedDensity(1f, 1f), intArrayOf(5, 15, 25)).invoke(scope)
        assertEquals(children.slice(1..3), scope.placed)
        assertEquals(listOf(5 to 7, 15 to 67, 25 to 7), scope.placed.map { it.x to it.y })
        // Without indices the base offset is 0.
        RowPlacer(null, 0, 0, 1, children, top, 100, FixedDensity(1f, 1f), intArrayOf(3)).invoke(scope)
        assertEquals(3 to 0, children[0].x to children[0].y)
    }

    @Test
    fun horizontalCrossAxisAlignmentPassesTheSpaceFirst() {
        val end = HorizontalCrossAxisAlignment(HorizontalAlign(1f))
        // Space 100 minus size 10 leaves 90: bias 1 puts the child at 90 left-to-right and mirrors
        // it to 0 right-to-left, and bias 0 centres it at 45.
        assertEquals(listOf(90, 0), listOf(end.align(10, 100, LayoutDir.Ltr), end.align(10, 100, LayoutDir.Rtl)))
        assertEquals(45, HorizontalCrossAxisAlignment(HorizontalAlign(0f)).align(10, 100, LayoutDir.Ltr))
        val same = HorizontalCrossAxisAlignment(HorizontalAlign(1f))
        // Equality and hash follow the bias of the wrapped alignment.
        assertTrue(end == same && end.hashCode() == same.hashCode())
        assertNotEquals(end, HorizontalCrossAxisAlignment(HorizontalAlign(0f)))
    }

    @Test
    fun itemsIterableYieldsEachIndexAfresh() {
        val items = ItemsIterable("day", 3) { key, index -> "$key$index" }
        assertEquals(listOf("day0", "day1", "day2"), items.toList())
        // Two separate iterations give the same list, so the iterable can be walked again.
        assertEquals(items.toList(), items.toList())
        // With a count of 0 the factory is never called; a call would throw through error().
        assertTrue(ItemsIterable("none", 0) { _, _ -> error("no items") }.toList().isEmpty())
    }

    @Test
    fun collectNodesStopsAtTheFirstNodeOfEachBranch() {
        val node = 0x40000000
        // Five ints per group: key, flags, -, size, slot of the node.
        val groups = intArrayOf(1, 0, 0, 5, 0, 2, 0, 0, 2, 0, 3, node, 0, 1, 0, 4, node, 0, 2, 1, 5, node, 0, 1, 2)
        val found = ArrayList<Any?>()
        ComposeHelpersKt.collectNodes(GroupReader(groups, arrayOf("A", "B", "C")), found, 0)
        assertEquals(listOf("A", "B"), found)
    }

    @Test
    fun easingTableAndEnumOrdinalMapBuildTheirTables() {
        // Mode 0 makes an arc kind for which no length table is built.
        assertEquals(0, EasingTable.ZERO_INDEX)
        assertTrue(Sizing.ARC_LENGTHS.all { it == 0f })
        assertArrayEquals(intArrayOf(1, 2, 4, 5, 6, 7, 3, 8, 9), EnumOrdinalMap.ordinalMap)
    }
}

@RunWith(RobolectricTestRunner::class)
class MotionAndLayoutAndroidTest {
    @Test
    fun defaultLazyKeyComesBackFromAParcel() {
        val parcel = Parcel.obtain()
        DefaultLazyKey(7).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(DefaultLazyKey(7), DefaultLazyKey.CREATOR.createFromParcel(parcel))
        // Nothing is left unread, so reading consumed exactly what writing produced.
        assertEquals(0, parcel.dataAvail())
        parcel.recycle()
    }

    @Test
    fun boundedRippleDrawableMasksOrProjects() {
        val bounded = BoundedRippleDrawable(true).apply { setBounds(0, 0, 40, 20) }
        assertEquals(-1, (bounded.findDrawableByLayerId(android.R.id.mask) as ColorDrawable).color)
        // When bounded, the dirty area is just the drawable's bounds.
        assertEquals(bounded.bounds, bounded.getDirtyBounds())
        assertFalse(bounded.isProjected)
        val unbounded = BoundedRippleDrawable(false)
        // The unbounded ripple is built without any layers, so it has no mask.
        assertEquals(0, unbounded.numberOfLayers)
        unbounded.projecting = true
        unbounded.getDirtyBounds()
        assertFalse(unbounded.isProjected)
    }

    @Test
    fun m50AndDensityOfConvertSpByTheFontScale() {
        val table = FontScaleConverterTable(floatArrayOf(10f, 20f), floatArrayOf(15f, 25f))
        assertEquals(listOf(15f, 20f, -15f, 7.5f, 50f), listOf(10f, 15f, -10f, 5f, 40f).map(table::b))
        assertEquals(15f, table.a(20f), 0.001f)
        assertEquals(table, FontScaleConverterTable(floatArrayOf(10f, 20f), floatArrayOf(15f, 25f)))
        // Input and output tables of different lengths are rejected.
        assertThrows(IllegalArgumentException::class.java) { FontScaleConverterTable(floatArrayOf(1f), floatArrayOf(1f, 2f)) }
        val app = RuntimeEnvironment.getApplication()
        val density = app.resources.displayMetrics.density
        // At scales 1 and 1.25 the result is 14 sp times the scale, 14 and 17.5, but at 1.3 it is
        // 18.8 rather than 18.2, so the conversion is not a single multiplication at every scale;
        // each result is then multiplied by the display density.
        for ((scale, px) in listOf(1f to 14f, 1.3f to 18.8f, 1.25f to 17.5f)) {
            val context = app.createConfigurationContext(Configuration(app.resources.configuration).apply { fontScale = scale })
            assertEquals(px * density, ComposeHelpersKt.densityOf(context).spToPx(14f), 0.01f)
        }
    }
}

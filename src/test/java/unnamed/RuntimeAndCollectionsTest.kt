/*
 * Unit tests, each limited to ten seconds, for the coroutine plumbing in ComposeHelpersKt and
 * nearby types (launch modes, resumeWith, runUndispatched, NonCancellableJob, SharedFlowAdapter,
 * hand-written resumable calls, CalendarEventCollector) and for collection and utility code. The
 * vector is checked against a parallel ArrayList. The private helpers let tests drive the raw
 * entry points directly: Queue is a dispatcher that queues, runs inline or refuses; fn2 and
 * undispatched adapt suspend lambdas and the caller's continuation to the untyped shapes those
 * entry points take; parked yields a coroutine suspended at its first step for resumeWith to wake.
 * Coroutine tests run on runBlocking's single thread, which is why settle() yields before launched
 * work is observed.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import java.io.File
import java.io.IOException
import java.nio.file.Files
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.Timeout

class RuntimeAndCollectionsTest {
    @get:Rule
    val timeout: Timeout = Timeout.seconds(10)

    /** A dispatcher that queues its tasks (or runs them at once, or refuses them). */
    private class Queue(val needed: Boolean = true, val failure: Throwable? = null, val inline: Boolean = false) : CoroutineDispatcher() {
        // Blocks accepted by dispatch wait here until a test runs them.
        val tasks = ArrayList<Runnable>()
        // false makes callers resume in place without calling dispatch.
        override fun isDispatchNeeded(context: CoroutineContext) = needed
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            // A configured failure is thrown from dispatch, which is how refusal is simulated.
            failure?.let { throw it }
            if (inline) block.run() else tasks += block
        }
    }

    /**
     * On the JVM a suspend lambda with a receiver is a Function2 of the receiver and a
     * continuation, the raw shape the ComposeHelpersKt entry points take.
     */
    private fun fn2(block: suspend CoroutineScope.() -> Any?) = block as Function2<Any?, Any?, Any?>

    /**
     * Hands the caller's own continuation to runUndispatched: a COROUTINE_SUSPENDED return
     * suspends the caller until the block finishes, and any other return is the result itself.
     */
    private suspend fun <T> undispatched(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        suspendCoroutineUninterceptedOrReturn<Any?> { ComposeHelpersKt.runUndispatched(context, fn2(block), it) } as T

    /** A coroutine in context parked at its first step; it logs what it completes with, after running then. */
    private fun parked(context: CoroutineContext, log: MutableList<Any?>, then: () -> Unit = {}): Continuation<Any?> {
        var held: Continuation<Any?>? = null
        val body: suspend () -> Any? = {
            val value = suspendCoroutineUninterceptedOrReturn<Any?> { held = it; COROUTINE_SUSPENDED }
            then()
            value
        }
        // Starting without interception runs the body on the calling thread up to its first
        // suspension; the completion logs a success as its value and a failure as "!" plus its
        // message.
        body.createCoroutineUnintercepted(Continuation(context) { log += it.fold({ v -> v }, { e -> "!" + e.message }) }).resume(Unit)
        // intercepted() wraps the stored continuation with the context's dispatcher, so resuming
        // it goes through dispatch as a launched coroutine's would.
        return held!!.intercepted()
    }

    /**
     * Twenty yields let coroutines queued on runBlocking's event loop run before the next step.
     */
    private suspend fun settle() = repeat(20) { yield() }

    @Test
    fun recordingSlotScopeAppliesItsQueueWhenTheSnapshotIsApplied() {
        val scope = RecordingSlotScope()
        val keys = (0 until 12).map { ScopeKey("k$it") }
        val observers = keys.map { scope.observerFor(it) }
        // observerFor hands back the same observer for a key every time.
        keys.forEach { assertSame(observers[keys.indexOf(it)], scope.observerFor(it)) }
        observers.forEachIndexed { i, observer -> observer.invoke(i) }
        // Observer calls are only queued, so nothing is in the slot table before the snapshot is
        // applied.
        assertNull(scope.slotTable.get(keys[0]))
        GlobalSnapshot.advance(GlobalSnapshot.CURRENT)
        // Applying the snapshot flushes every queued put, so key i now holds i.
        assertEquals((0 until 12).toList(), keys.map { scope.slotTable.get(it) })
        // A put then a removal of the same key leaves it absent; removeAndApply also drops its observer.
        observers[1].invoke("again")
        scope.enqueueRemoval(keys[1])
        scope.applyPending()
        scope.removeAndApply(keys[2])
        assertEquals(listOf(null, null, 3), keys.subList(1, 4).map { scope.slotTable.get(it) })
        // The dropped observer is replaced by a new one on the next request.
        assertNotSame(observers[2], scope.observerFor(keys[2]))
        // Once disposed, applying the snapshot no longer reaches the scope.
        scope.dispose()
        observers[0].invoke("late")
        GlobalSnapshot.advance(GlobalSnapshot.CURRENT)
        assertNull(scope.slotTable.get(keys[0]))
    }

    @Test
    fun viewModelStoreOrdersByKindAndListsItsKeys() {
        val plain = ViewModelStore(0)
        val recent = ViewModelStore(1)
        for (store in listOf(plain, recent)) {
            val map = store.map as MutableMap<Any?, Any?>
            map["a"] = 1
            map["b"] = 2
            map["a"]
        }
        assertEquals(listOf("a", "b"), plain.map.keys.toList())
        // Kind 1 keeps access order, so the read of a moved it behind b; kind 0 keeps insertion
        // order.
        assertEquals(listOf("b", "a"), recent.map.keys.toList())
        // Kind 0 prints the hex identity hash and its keys; for kind 1 only the class prefix is
        // checked.
        assertEquals("ViewModelStore@" + plain.hashCode().toString(16) + "(keys=[a, b])", plain.toString())
        assertTrue(recent.toString().startsWith("unnamed.ViewModelStore@"))
    }

    @Test
    fun launchStartsOnTheChosenModeAndDispatcher() = runBlocking<Unit> {
        val log = ArrayList<String>()
        var receiver: Any? = null
        // No start bit: the block runs as the returned task up to its first suspension before launch returns.
        val task = ComposeHelpersKt.launch(this, CoroutineName("given"), fn2 {
            receiver = this
            log += "now " + coroutineContext[CoroutineName]?.name
            // The first suspension point: launch returns here with "now given" already logged.
            yield()
            log += "resumed"
        }, 0)
        assertEquals(listOf("now given"), log)
        assertSame(task, receiver)
        task.join()
        // Bit 2 dispatches it, bit 1 drops the given context.
        val later = ComposeHelpersKt.launch(this, CoroutineName("given"), fn2 { log += "later " + coroutineContext[CoroutineName]?.name }, 3)
        // Still two entries, because the dispatched block cannot run until this test suspends in
        // join.
        assertEquals(2, log.size)
        later.join()
        assertEquals(listOf("now given", "resumed", "later null"), log)
        // A scope without a dispatcher gets the default one; a failure goes to the exception handler.
        val handled = CompletableDeferred<Throwable>()
        val scope = CoroutineScope(CoroutineExceptionHandler { _, e -> handled.complete(e) })
        ComposeHelpersKt.launch(scope, EmptyCoroutineContext, fn2 {
            assertSame(Dispatchers.Default, coroutineContext[ContinuationInterceptor])
            error("failed")
        }, 2)
        // The failure never reaches the caller; the scope's CoroutineExceptionHandler receives it.
        assertEquals("failed", handled.await().message)
    }

    @Test
    fun resumeWithDispatchesQueuesOrRunsInline() {
        val log = ArrayList<Any?>()
        // A dispatcher that needs dispatching gets the continuation; a failure arrives as the exception.
        val queue = Queue()
        ComposeHelpersKt.resumeWith(parked(queue, log), "queued")
        // Results.wrap turns the exception into a failed result, so the coroutine resumes with
        // that exception.
        ComposeHelpersKt.resumeWith(parked(queue, log), Results.wrap(IllegalStateException("boom")))
        assertEquals(listOf<Any?>(), log)
        queue.tasks.forEach { it.run() }
        // No dispatch needed: it runs at once, and a cancelled job gets its cancellation instead.
        val direct = Queue(needed = false)
        ComposeHelpersKt.resumeWith(parked(direct, log), "inline")
        // The context's job is already cancelled, so the coroutine resumes with its
        // CancellationException, "Job was cancelled", and never sees "dropped".
        ComposeHelpersKt.resumeWith(parked(direct + Job().apply { cancel() }, log), "dropped")
        assertEquals(listOf("queued", "!boom", "inline", "!Job was cancelled"), log)
        // A resume made during an inline resume waits for it instead of nesting.
        log.clear()
        val inner = parked(direct, log)
        // then() runs during outer's inline resume and resumes inner, but inner waits until outer
        // has completed, giving the order asserted below.
        ComposeHelpersKt.resumeWith(parked(direct, log) { ComposeHelpersKt.resumeWith(inner, "inner"); log += "outer done" }, "outer")
        assertEquals(listOf("outer done", "outer", "inner"), log)
        // dispatchSafely wraps what the dispatcher throws.
        val cause = IllegalArgumentException("no thread")
        val refusing = Queue(failure = cause)
        // Thrown straight out of resumeWith, carrying both the dispatcher's exception and the
        // dispatcher itself.
        val failure = assertThrows(DispatchFailure::class.java) { ComposeHelpersKt.resumeWith(parked(refusing, log), "x") }
        assertSame(cause, failure.cause)
        assertSame(refusing, failure.dispatcher)
    }

    @Test
    fun runUndispatchedTakesThePathItsContextNeeds() = runBlocking<Unit> {
        val caller = Thread.currentThread()
        // An empty context changes nothing, so the block runs on the caller's thread.
        assertSame(caller, undispatched(EmptyCoroutineContext) { Thread.currentThread() })
        assertEquals("named" to caller, undispatched(CoroutineName("named")) { coroutineContext[CoroutineName]!!.name to Thread.currentThread() })
        // Another dispatcher: the block runs there, and the caller resumes with its value or failure.
        assertNotSame(caller, undispatched(Dispatchers.Default) { delay(1); Thread.currentThread() })
        // With the caller on Unconfined and the block failing on Default after a delay, the
        // failure still reaches the caller as its own exception.
        val late = withContext(Dispatchers.Unconfined) { runCatching { undispatched(Dispatchers.Default) { delay(1); error("late") } } }
        assertEquals("late", late.exceptionOrNull()?.message)
        // A dispatcher that runs the block at once: its result or failure is there before the caller suspends.
        val inline = Queue(inline = true)
        assertEquals(7, undispatched(inline) { 7 })
        assertEquals("early", runCatching { undispatched(inline) { error("early") } }.exceptionOrNull()?.message)
        // What it gives back is the block's own value: a UI state holder, or a job's completion handle.
        val holder = MutableStateHolder("inside")
        assertSame(holder, undispatched(Dispatchers.Unconfined) { holder })
        val job = Job()
        assertTrue(undispatched(Dispatchers.Unconfined) { job.invokeOnCompletion { } } is DisposableHandle)
        // A dispatcher that refuses: the caller gets its own exception, not the wrapper.
        val cause = IllegalStateException("refused")
        assertSame(cause, runCatching { undispatched(Queue(failure = cause)) { 1 } }.exceptionOrNull())
        var ran = false
        // A cancelled job in the context makes the call fail with CancellationException before the
        // block starts, so ran stays false.
        assertTrue(runCatching { undispatched(Job().apply { cancel() }) { ran = true } }.exceptionOrNull() is CancellationException)
        assertFalse(ran)
        assertEquals("v", ComposeHelpersKt.unwrapCompletion("v"))
    }

    @Test
    fun nonCancellableJobLetsCleanupSuspend() = runBlocking<Unit> {
        var cleaned = false
        val job = launch {
            try {
                awaitCancellation()
            } finally {
                // NonCancellableJob keeps the cleanup's delay from throwing even though the
                // surrounding job is cancelled.
                withContext(NonCancellableJob.INSTANCE) { delay(1); cleaned = true }
            }
        }
        // Lets the launched coroutine reach awaitCancellation before it is cancelled.
        yield()
        // cancelAndJoin waits for the finally block, so cleaned is set once it returns.
        job.cancelAndJoin()
        assertTrue(cleaned)
        val always = NonCancellableJob.INSTANCE
        var called = false
        always.invokeOnCompletion { called = true }
        always.cancel()
        // The job always looks active, ignores cancel, never calls completion handlers, and
        // reports that start did nothing.
        assertTrue(always.isActive && !always.isCancelled && !called && !always.start())
        assertTrue(runCatching { always.join() }.exceptionOrNull() is UnsupportedOperationException)
    }

    @Test
    fun sharedFlowAdapterForwardsAndFusesLikeAStateFlow() = runBlocking<Unit> {
        val state = MutableStateFlow(1)
        val adapter = SharedFlowAdapter(state, Job())
        val flow = adapter as Flow<Any?>
        // UNDISPATCHED starts collecting on this thread at once, so the first value, 1, is taken
        // before the state changes to 2.
        val seen = async(start = CoroutineStart.UNDISPATCHED) { flow.take(2).toList() }
        state.value = 2
        assertEquals(listOf(1, 2), seen.await())
        assertEquals(2, adapter.value)
        // Conflating, rendezvous, flowOn and cancellable keep the adapter; a real buffer wraps it.
        for (fused in listOf(flow.conflate(), flow.buffer(0), flow.flowOn(Dispatchers.Default), flow.cancellable(),
                adapter.d(EmptyCoroutineContext, 1, BufferOverflow.DROP_OLDEST))) {
            assertSame(adapter, fused)
        }
        val buffered = flow.buffer(64)
        // A 64-slot buffer cannot be fused away, so a new flow wraps the adapter and still yields
        // the current value, 2.
        assertNotSame(adapter, buffered)
        assertEquals(2, buffered.first())
    }

    @Test
    fun continuationsReenterTheirOwnersWithTheResumedValue() {
        var parked: Continuation<Any?>? = null
        var out: Any? = null
        val done = Continuation<Any?>(EmptyCoroutineContext) { out = it.getOrNull() }
        // Owners compiled by hand: they park once, then double the value they are resumed with.
        val call = object : Function2<Any?, Any?, Any?> {
            // A negative label marks the re-entry after resume, where the stored result is
            // doubled; the first call parks by wrapping the continuation it was given.
            override fun invoke(arg: Any?, c: Any?): Any? =
                if (c is ResumableCall && c.label < 0) (c.result as Int) * 2
                else COROUTINE_SUSPENDED.also { parked = ResumableCall(this, c as Continuation<*>) as Continuation<Any?> }
        }
        val step = object : Function1<Any?, Any?> {
            override fun invoke(c: Any?): Any? =
                if (c is ResumeContinuation && c.label < 0) (c.result as Int) * 2
                else COROUTINE_SUSPENDED.also { parked = ResumeContinuation(this, c as Continuation<*>) as Continuation<Any?> }
        }
        assertSame(COROUTINE_SUSPENDED, call.invoke(null, done))
        // Resuming the ResumableCall calls invoke again with itself, so 21 is doubled to 42 and
        // reaches done.
        parked!!.resume(21)
        assertEquals(42, out)
        assertSame(COROUTINE_SUSPENDED, step.invoke(done))
        // ResumeContinuation does the same with one argument, so 4 becomes 8.
        parked!!.resume(4)
        assertEquals(8, out)
    }

    @Test
    fun channelEmitAndFileWriteResumeThroughTheirContinuations() = runBlocking<Unit> {
        // dq.v: hasNext and emit both suspend; consuming cancels the channel when the collector fails.
        val channel = Channel<Int>()
        // Sends 1, 2 and 3 from another coroutine, then closes the channel, which ends the
        // receiving loop.
        launch { for (i in 1..3) channel.send(i); channel.close() }
        val got = ArrayList<Any?>()
        suspendCoroutineUninterceptedOrReturn<Any?> { dq.v(FlowCollector<Any?> { yield(); got += it }, channel, true, it) }
        // Every element came through even though each emit suspended at its yield.
        assertEquals(listOf<Any?>(1, 2, 3), got)
        val full = Channel<Int>(Channel.UNLIMITED).apply { repeat(3) { trySend(it) } }
        val stop = runCatching {
            suspendCoroutineUninterceptedOrReturn<Any?> { dq.v(FlowCollector<Any?> { yield(); if (it == 1) error("stop") }, full, true, it) }
        }.exceptionOrNull()
        assertEquals("stop", stop?.message)
        // 2 was still queued when the collector failed on 1, yet receiving now reports the channel
        // closed.
        assertTrue(full.tryReceive().isClosed)
        // oo0.S: the write suspends before filling the scratch file, which then replaces the target.
        val dir = Files.createTempDirectory("write").toFile()
        val target = File(dir, "settings").apply { writeText("old") }
        val write: suspend (File) -> Unit = { yield(); it.writeText("new") }
        suspendCoroutineUninterceptedOrReturn<Any?> { oo0.S(target, write as Function2<Any?, Any?, Any?>, it) }
        val failing: suspend (File) -> Unit = { it.writeText("half"); yield(); throw IOException("disk full") }
        val failure = runCatching { suspendCoroutineUninterceptedOrReturn<Any?> { oo0.S(target, failing as Function2<Any?, Any?, Any?>, it) } }
        // The failing write put "half" only into a file that is gone afterwards: the target keeps
        // "new" and no extra file remains in the directory.
        assertEquals("disk full", failure.exceptionOrNull()?.message)
        assertEquals("new", target.readText())
        assertEquals(listOf("settings"), dir.list()!!.toList())
        dir.deleteRecursively()
    }

    @Test
    fun calendarEventCollectorFollowsTheStartCommands() = runBlocking<Unit> {
        val commands = Channel<SharingCommand>()
        val started = object : SharingStarted {
            // Commands come from the test's channel, so the collector starts and stops exactly
            // when the test sends.
            override fun command(subscriptionCount: StateFlow<Int>) = commands.receiveAsFlow()
        }
        // Two replay slots mean the collector sees 1 and 2 as soon as it starts, and its predicate
        // drops 1.
        val buffer = MutableSharedFlow<Any?>(replay = 2)
        buffer.tryEmit(1)
        buffer.tryEmit(2)
        val got = ArrayList<Any?>()
        val done = async { CalendarEventCollector(started, buffer, FlowCollector { got += it }, { it != 1 }).invoke(this) }
        commands.send(SharingCommand.START)
        settle()
        buffer.emit(3)
        settle()
        commands.send(SharingCommand.STOP)
        settle()
        buffer.emit(4)
        // 4 was emitted while the collector was stopped, so it was not collected.
        assertEquals(listOf<Any?>(2, 3), got)
        // Started again, it collects from the replay; the reset command empties the replay.
        commands.send(SharingCommand.START)
        settle()
        // On the second start the replay holds the last two values, 3 and 4, and both are
        // collected.
        assertEquals(listOf<Any?>(2, 3, 3, 4), got)
        commands.send(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        settle()
        assertEquals(listOf<Any?>(), buffer.replayCache)
        commands.close()
        // Closing the command flow makes invoke return Unit.
        assertEquals(Unit, done.await())
    }

    @Test
    fun m11WalksAndEditsAVectorLongerThan32() {
        for (n in listOf(70, 1100)) {
            val vector = k11().apply { addAll(0 until n) }
            val forward = vector.listIterator(0)
            assertEquals((0 until n).toList(), List(n) { forward.next() })
            val backward = vector.listIterator(n)
            assertEquals((n - 1 downTo 0).toList(), List(n) { backward.previous() })
            val middle = vector.listIterator(40)
            // From index 40, next gives 40 and moves past it, so the two previous calls return 40
            // and then 39.
            assertEquals(listOf(40, 40, 39), listOf(middle.next(), middle.previous(), middle.previous()))
        }
        // Edits through the iterator match an ArrayList's across the trie, the tail, and down to a tail alone.
        val vector = k11().apply { addAll(0 until 70) }
        val expected = ArrayList<Any?>(vector)
        val cursor = vector.listIterator(0)
        val ref = expected.listIterator()
        // Runs the same step on the ArrayList iterator first and on the vector's cursor second,
        // and requires equal results.
        fun both(op: (MutableListIterator<Any?>) -> Any?) = assertEquals(op(ref), op(cursor))
        repeat(33) { both { i -> i.next() } }
        // set replaces the element last returned, the one at index 32.
        both { i -> i.set("s") }
        both { i -> i.add("a") }
        both { i -> i.next() }
        both { i -> i.remove() }
        repeat(5) { both { i -> i.previous() } }
        both { i -> i.remove() }
        repeat(40) { both { i -> i.next() } }
        // remove right after add breaks the ListIterator contract, so both iterators must throw
        // the same exception class.
        both { i -> i.add("end"); runCatching { i.remove() }.exceptionOrNull()?.javaClass }
        repeat(70) { both { i -> i.previous() } }
        repeat(50) { both { i -> i.next(); i.remove() } }
        repeat(20) { both { i -> i.next() } }
        // Reading through get must give the same list the reference iterator edited.
        assertEquals(expected, vector.indices.map { vector[it] })
        vector.add(0, "outside")
        // The vector was changed outside the cursor, so the cursor's next step throws.
        assertThrows(ConcurrentModificationException::class.java) { cursor.previous() }
    }

    @Test
    fun scatterSetAdapterRetainsRemovesAndFindsThroughTheTable() {
        val set = ScatterSetAdapter(HashSetTable())
        assertTrue(set.addAll((1..40).toList()))
        // Both elements are already present, so nothing changes and addAll reports false.
        assertFalse(set.addAll(listOf(1, 2)))
        val thirds = (1..40).filter { it % 3 == 0 }
        // Keeps the 13 multiples of 3 from 3 to 39; a second identical retain changes nothing.
        assertTrue(set.retainAll(thirds))
        assertFalse(set.retainAll(thirds))
        assertEquals(thirds.toSet(), set.toSet())
        assertTrue((1..40).all { set.contains(it) == (it % 3 == 0) })
        val iterator = set.iterator()
        // Removing the even ones through the iterator leaves 3, 9, 15, 21, 27, 33 and 39, the 7
        // checked below.
        while (iterator.hasNext()) if ((iterator.next() as Int) % 2 == 0) iterator.remove()
        assertEquals(thirds.filter { it % 2 != 0 }.toSet(), set.toSet())
        assertEquals(7, set.size)
        // true because 3 was present, even though 100 never was.
        assertTrue(set.removeAll(listOf(3, 100)))
        assertFalse(set.contains(3) || set.contains(6))
        assertTrue(set.containsAll(listOf(9, 39)))
        val twin = ScatterSetAdapter(HashSetTable()).apply { addAll(set) }
        assertEquals(twin, set)
        // Equality holds only against another ScatterSetAdapter, not against a HashSet with the
        // same elements.
        assertFalse(set.equals(HashSet(set)))
    }

    @Test
    fun listBuildersAndSmallUtilities() {
        val builder = ComposeHelpersKt.createListBuilder()
        builder.add("a")
        builder.add("b")
        val built = ComposeHelpersKt.build(builder)
        assertEquals(listOf("a", "b"), built)
        assertThrows(UnsupportedOperationException::class.java) { built.add("c") }
        assertThrows(UnsupportedOperationException::class.java) { ComposeHelpersKt.build(built) }
        // An empty builder yields the shared GrowableList.EMPTY.
        assertSame(GrowableList.EMPTY, ComposeHelpersKt.build(ComposeHelpersKt.createListBuilder()))
        val fixed = ComposeHelpersKt.varargsToList("x", "y")
        fixed[1] = "z"
        assertEquals(listOf("x", "z"), fixed)
        assertThrows(UnsupportedOperationException::class.java) { fixed.add("w") }
        assertEquals(listOf<Any?>(), ComposeHelpersKt.varargsToList())
        assertEquals(listOf("A", "B"), ComposeHelpersKt.filterNonNullList("A", null, "B"))
        assertEquals(listOf("x", null), ComposeHelpersKt.arrayListOf("x", null))
        assertEquals(listOf(-1, 1), listOf(listOf<Any?>(), fixed).map { ComposeHelpersKt.lastIndex(it) })
        // The word is singular only for 1, and the number and word are joined by a no-break space.
        assertEquals(listOf("1\u00a0EVENT", "2\u00a0EVENTS", "0\u00a0EVENTS"), listOf(1, 2, 0).map { ComposeHelpersKt.eventCountLabel(it) })
        ComposeHelpersKt.checkRadix(2)
        ComposeHelpersKt.checkRadix(36)
        for (radix in listOf(1, 37)) {
            // Both 1 and 37 fall outside the inclusive range 2..36.
            assertTrue(assertThrows(IllegalArgumentException::class.java) { ComposeHelpersKt.checkRadix(radix) }.message!!.endsWith("2..36"))
        }
        assertEquals(listOf(true, false, true, false), listOf(
            ComposeHelpersKt.charEquals('a', 'a', false), ComposeHelpersKt.charEquals('a', 'A', false),
            ComposeHelpersKt.charEquals('a', 'A', true), ComposeHelpersKt.charEquals('a', 'b', true)))
        // clampedOffset over 3..8 plain and reversed, over 10..12 and over empty or inverted ranges.
        assertEquals(listOf(2, 2, 0, 4, 3, 2, 0, 0, -5, 0), listOf(
            ComposeHelpersKt.clampedOffset(5, 3, 8, false), ComposeHelpersKt.clampedOffset(2, 3, 8, false),
            ComposeHelpersKt.clampedOffset(5, 10, 12, false), ComposeHelpersKt.clampedOffset(4, 3, 8, true),
            ComposeHelpersKt.clampedOffset(6, 3, 8, true), ComposeHelpersKt.clampedOffset(5, 10, 12, true),
            ComposeHelpersKt.clampedOffset(5, 5, 5, false), ComposeHelpersKt.clampedOffset(5, 5, 5, true),
            ComposeHelpersKt.clampedOffset(1, 8, 3, false), ComposeHelpersKt.clampedOffset(1, 8, 3, true)))
        val dir = Files.createTempDirectory("tree").toFile()
        File(dir, "a/b").mkdirs()
        File(dir, "a/b/c.txt").writeText("c")
        File(dir, "d.txt").writeText("d")
        assertTrue(ComposeHelpersKt.deleteRecursively(dir))
        assertFalse(dir.exists())
        // Deleting a directory that no longer exists still reports true.
        assertTrue(ComposeHelpersKt.deleteRecursively(dir))
    }

    @Test
    fun searchesOverSortedEntriesHashesAndSlots() {
        fun entries(vararg at: Int) = at.mapTo(ArrayList<Any?>()) { IndexEntry("s$it", it) }
        val sorted = entries(2, 5, 9)
        // 5 is found at 1, and a miss gives minus its insertion point minus 1: 6 would go at 2,
        // giving -3; 0 at 0, giving -1; 10 at 3, giving -4.
        assertEquals(listOf(1, -3, -1, -4), listOf(5, 6, 0, 10).map { ComposeHelpersKt.binarySearchIndex(it, sorted) })
        val list = entries(2, 5, 7, 9)
        // Removes entries whose index lies from 5 up to but not including 9, so 5 and 7 go and 9
        // stays; with 3 up to 6 only 5 goes.
        ComposeHelpersKt.removeFromListUntil(list, 5, 9)
        val missing = entries(2, 5, 7, 9)
        ComposeHelpersKt.removeFromListUntil(missing, 3, 6)
        assertEquals(listOf(listOf(2, 9), listOf(2, 7, 9)), listOf(list, missing).map { l -> l.map { (it as IndexEntry).index } })
        // indexOf finds a key anywhere in a run of equal hashes and encodes a miss past the run.
        val keys = arrayOf<Any?>("a", "b", "c", "d", "e")
        val hashed = HashedArray(intArrayOf(3, 7, 7, 7, 9), keys, 5)
        assertEquals(listOf(0, 1, 2, 3, 4), keys.zip(listOf(3, 7, 7, 7, 9)).map { (k, h) -> ComposeHelpersKt.indexOf(hashed, k, h) })
        // A miss with hash 7 or 8 gives -5, that is −4 − 1 for insertion point 4 after the run of
        // 7s; an empty array gives -1.
        assertEquals(listOf(-5, -5, -1), listOf(
            ComposeHelpersKt.indexOf(hashed, "x", 7), ComposeHelpersKt.indexOf(hashed, "x", 8),
            ComposeHelpersKt.indexOf(HashedArray(IntArray(0), arrayOf<Any?>(), 0), "x", 1)))
        // clearSlot empties the slot past the gap and complains, after clearing, about a mismatch.
        val slots = arrayOf<Any?>("a", "gap", "gap", "b")
        val buffer = SlotBuffer(slots, 1, 2)
        // With the gap in array positions 1 and 2, slot 1 lands at array index 3, "b", which is
        // cleared.
        ComposeHelpersKt.clearSlot(buffer, 1, "b")
        // Slot 0 holds "a", not "other"; the array check below shows that slot 0 was still cleared
        // before the throw.
        assertThrows(IllegalStateException::class.java) { ComposeHelpersKt.clearSlot(buffer, 0, "other") }
        assertEquals(listOf<Any?>(ComposerSentinels.Empty, "gap", "gap", ComposerSentinels.Empty), slots.toList())
    }
}

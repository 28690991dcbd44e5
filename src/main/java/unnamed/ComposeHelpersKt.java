/*
 * Static helpers for a composition-based UI and its coroutine runtime. Modifier builders chain
 * padding, shadow, draw, scroll and click nodes onto a Modifier. Composable functions record
 * restart groups, dirty bits and remembered values on a Composer and emit layout nodes.
 * Coroutine plumbing resumes, dispatches or runs blocks in a merged context, and small collection,
 * search and string utilities fill out the class. Every composable follows one protocol:
 * startRestartGroup, build a dirty mask from changed() results, then either run the body or
 * skipToGroupEnd, then endRestartGroup and attach a restarter that calls the function again with
 * the same arguments. Shared mutable state is limited to the bitmap, canvas and draw scope that
 * circleMaskBitmap caches in RenderCache.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import sun.misc.Unsafe;

/**
 * Every member is static, and the class is abstract, so nothing here depends on an instance.
 */
public abstract class ComposeHelpersKt {
    /**
     * Vectors whose every component is infinite, one per size from 1 to 4 for each sign; they are
     * built once in the static block and shared by reference.
     */
    public static final FloatVec1 posInfinity1;
    public static final FloatVec2 posInfinity2;
    public static final FloatVec3 posInfinity3;
    public static final FloatVec4 posInfinity4;
    public static final FloatVec1 negInfinity1;
    public static final FloatVec2 negInfinity2;
    public static final FloatVec3 negInfinity0;
    public static final FloatVec4 negInfinity4;
    public static final ComposeConfig config;
    public static final Object lock;
    /**
     * Marker objects that each carry a distinct name but the same tag byte 1, so telling them
     * apart relies on the instance or its name rather than the tag.
     */
    public static final StateMarker undefinedMarker;
    public static final StateMarker reusableClaimedMarker;
    public static final StateMarker removedTaskMarker;
    public static final StateMarker closedEmptyMarker;
    public static final TagHolder tagTwo;
    public static final StateMarker completingAlreadyMarker;
    public static final StateMarker completingWaitingChildrenMarker;
    public static final StateMarker completingRetryMarker;
    public static final StateMarker tooLateToCancelMarker;
    public static final StateMarker sealedMarker;
    /**
     * Shared boolean holders, so callers can reuse one instance per value instead of allocating a
     * new one.
     */
    public static final BooleanHolder falseBoolean;
    public static final BooleanHolder trueBoolean;
    public static final TagHolder tagFive;
    public static final StackTraceElement[] emptyStackTrace;
    public static final byte[] zeroTermBytes1;
    public static final byte[] zeroTermBytes2;
    public static final byte[] zeroTermBytes3;
    public static final byte[] zeroTermBytes4;
    public static final byte[] zeroTermBytes5;
    public static final byte[] zeroTermBytes6;
    public static final byte[] zeroTermBytes7;
    /**
     * Constant 1.0 scale factor, assigned in the static block rather than inline.
     */
    public static final float unitScale;
    public static final SharedHelper sharedHelper;
    public static final ZeroState zeroState;

    static {
        posInfinity1 = new FloatVec1(Float.POSITIVE_INFINITY);
        posInfinity2 = new FloatVec2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        posInfinity3 = new FloatVec3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        posInfinity4 = new FloatVec4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        negInfinity1 = new FloatVec1(Float.NEGATIVE_INFINITY);
        negInfinity2 = new FloatVec2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        negInfinity0 = new FloatVec3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        negInfinity4 = new FloatVec4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        final ByteTag byteTag = new ByteTag((byte) 5);
        config = new ComposeConfig(-1131826196, false, byteTag);
        lock = new Object();
        undefinedMarker = new StateMarker("UNDEFINED", (byte) 1);
        reusableClaimedMarker = new StateMarker("REUSABLE_CLAIMED", (byte) 1);
        removedTaskMarker = new StateMarker("REMOVED_TASK", (byte) 1);
        closedEmptyMarker = new StateMarker("CLOSED_EMPTY", (byte) 1);
        tagTwo = new TagHolder((byte) 2);
        completingAlreadyMarker = new StateMarker("COMPLETING_ALREADY", (byte) 1);
        completingWaitingChildrenMarker = new StateMarker("COMPLETING_WAITING_CHILDREN", (byte) 1);
        completingRetryMarker = new StateMarker("COMPLETING_RETRY", (byte) 1);
        tooLateToCancelMarker = new StateMarker("TOO_LATE_TO_CANCEL", (byte) 1);
        sealedMarker = new StateMarker("SEALED", (byte) 1);
        falseBoolean = new BooleanHolder(false);
        trueBoolean = new BooleanHolder(true);
        tagFive = new TagHolder((byte) 5);
        emptyStackTrace = new StackTraceElement[0];
        zeroTermBytes1 = new byte[]{48, 49, 53, 0};
        zeroTermBytes2 = new byte[]{48, 49, 48, 0};
        zeroTermBytes3 = new byte[]{48, 48, 57, 0};
        zeroTermBytes4 = new byte[]{48, 48, 53, 0};
        zeroTermBytes5 = new byte[]{48, 48, 49, 0};
        zeroTermBytes6 = new byte[]{48, 48, 49, 0};
        zeroTermBytes7 = new byte[]{48, 48, 50, 0};
        unitScale = 1.0f;
        sharedHelper = new SharedHelper();
        zeroState = new ZeroState(0);
    }

    /**
     * Arrays.asList returns a fixed-size view over the caller's array, so set() writes through to
     * that array while add and remove throw. A call with no arguments returns the shared
     * EmptyLists.EMPTY instead of wrapping a zero-length array.
     */
    public static List varargsToList(final Object... array) {
        if (array.length > 0) {
            final List list = Arrays.asList(array);
            return list;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Copies only the non-null elements, in order, into a new ArrayList. For example ("A", null,
     * "B") gives [A, B], and an all-null array gives an empty list. buildLabelRow relies on this
     * to drop the notes that are absent.
     */
    public static ArrayList filterNonNullList(final Object... array) {
        final ArrayList list = new ArrayList<>();
        int i = 0;
        final int length = array.length;
        while (i < length) {
            final Object item;
            if ((item = array[i]) != null) {
                list.add(item);
            }
            ++i;
        }
        return list;
    }

    /**
     * An empty call returns a fresh ArrayList. Otherwise the elements reach the list through an
     * ArrayWrapper passed to the ArrayList collection constructor.
     */
    public static ArrayList toArrayList(final Object... a1) {
        return (a1.length == 0) ? new ArrayList<>() : new ArrayList<>(new ArrayWrapper(a1));
    }

    /**
     * The ShadowModifier constructor receives b2 first and b only after f, so the two longs reach
     * it in a different order from this method's parameters. Its second constructor argument is
     * always null.
     */
    public static Modifier withShadow(Modifier decorateWith, ShadowBrush shadowBrush, long b, long b2, float f, float f2) {
        return ModifierUtils.applyModifier(decorateWith, new ShadowModifier(b2, null, f, b, f2, shadowBrush));
    }

    /**
     * Appends a draw node after the existing chain, so it runs after any modifiers already in
     * modifier.
     */
    public static final Modifier withDrawModifier(final Modifier modifier, final DrawLambda drawLambda) {
        return modifier.then(new DrawModifierImpl(drawLambda));
    }

    /**
     * All four PaddingModifier values get the same n.
     */
    public static final Modifier padding(final Modifier modifier, final float n) {
        return modifier.then(new PaddingModifier(n, n, n, n));
    }

    /**
     * The first and third PaddingModifier values get n, and the second and fourth get n2.
     */
    public static final Modifier paddingSymmetric(final Modifier modifier, final float n, final float n2) {
        return modifier.then(new PaddingModifier(n, n2, n, n2));
    }

    /**
     * Bit 0x1 of n3 replaces n with 0 and bit 0x2 replaces n2 with 0. For example, buildLabelRow
     * calls it with (0, 6, 1), which yields paddingSymmetric(0, 6).
     */
    public static Modifier paddingSymmetricDefault(Modifier modifier, float n, float n2, int n3) {
        return paddingSymmetric(modifier, (n3 & 0x1) != 0x0 ? 0.0f : n, (n3 & 0x2) != 0x0 ? 0.0f : n2);
    }

    /**
     * The first PaddingModifier value is always 0 and the third defaults to 6. Mask bits 0x2, 0x4
     * and 0x8 zero the second, third and fourth values; bit 0x1 has no effect. Worked example:
     * buildLabelRow passes (10, 0, 13). 13 is 0b1101, so 0x2 is clear (top = 10), 0x4 is set (end
     * = 0) and 0x8 is set (bottom = 0), giving PaddingModifier(0, 10, 0, 0).
     */
    public static Modifier paddingLeftTop(final Modifier modifier, float n, float n2, final int n3) {
        final float top = (n3 & 0x2) != 0x0 ? 0.0f : n;
        final float end = (n3 & 0x4) != 0x0 ? 0.0f : 6.0f;
        final float bottom = (n3 & 0x8) != 0x0 ? 0.0f : n2;
        return modifier.then(new PaddingModifier(0.0f, top, end, bottom));
    }

    public static String eventCountLabel(final int i) {
        return i + "\u00a0EVENT" + ((i == 1) ? "" : "S");
    }

    /**
     * A Failure value is turned back into a wrapped result carrying its cause; any other value
     * passes through unchanged.
     */
    public static final Object unwrapCompletion(final Object o) {
        if (o instanceof CompletedExceptionally) {
            return Results.wrap(((CompletedExceptionally) o).cause);
        }
        return o;
    }

    /**
     * The slot is reset to the EMPTY marker before the identity check. A mismatch is therefore
     * reported through ComposeErrors.fail only after the slot has already been cleared.
     */
    public static final void clearSlot(final SlotBuffer slotTable, final int n, final Object o) {
        final int index = slotTable.slotIndex(n);
        final Object[] slots = slotTable.slots;
        final Object o2 = slots[index];
        slots[index] = ComposerSentinels.Empty;
        if (o != o2) {
            ComposeErrors.fail("Slot table is out of sync (expected " + o + ", got " + o2 + ")");
        }
    }

    /**
     * Starts at the position binarySearchIndex finds for n, or at its insertion point when n is
     * absent. From there it removes entries while their index is below n2. Example: indexes [2, 5,
     * 7, 9] with n = 5 and n2 = 9 start at position 1, remove 5 and 7, and leave [2, 9].
     */
    public static final void removeFromListUntil(final ArrayList list, final int n, final int n2) {
        int n3;
        if ((n3 = binarySearchIndex(n, list)) < 0) {
            // binarySearchIndex encodes a miss as -(insertion point + 1), so -(n3 + 1) recovers
            // the insertion point; -3 becomes 2.
            n3 = -(n3 + 1);
        }
        // Removing at n3 shifts the next entry into n3, so the index does not advance. The list
        // must stay sorted by index for the search and this loop to agree.
        while (n3 < list.size() && ((IndexEntry) list.get(n3)).index < n2) {
            list.remove(n3);
        }
    }

    /**
     * Plain continuations are resumed directly at the end of the method. A DispatchedResumable
     * either goes through its dispatcher, is queued on the thread's unconfined loop, or is run
     * inline inside that loop, depending on isDispatchNeeded and the loop's use count.
     */
    public static final void resumeWith(final Continuation continuation, final Object o) {
        if (continuation instanceof DispatchedContinuation) {
            final DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            final CoroutineDispatcher dispatcher = dispatched.dispatcher;
            final Continuation continuation2 = dispatched.continuation;
            // The state stored for a later dispatch must be a Failure when the result holds an
            // exception. The inline path further down still resumes with the original o.
            final Throwable exceptionOrNull = ResultUtils.exceptionOrNull(o);
            Object o2;
            if (exceptionOrNull == null) {
                o2 = o;
            }
            else {
                o2 = new CompletedExceptionally(exceptionOrNull, false);
            }
            // State and resumeMode are written before dispatch so that the runnable finds them
            // when it executes on the dispatcher.
            if (isDispatchNeeded(dispatcher, continuation2.getContext())) {
                dispatched._state = o2;
                dispatched.resumeMode = 1;
                dispatchSafely(dispatcher, continuation2.getContext(), dispatched);
                return;
            }
            final EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
            // The loop is already running: queue the continuation instead of nesting.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatched._state = o2;
                dispatched.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatched);
            }
            else {
                // Marks the loop as in use for the inline run. Every exit path below pairs this
                // with decrementUseCount(true), including the one that rethrows.
                eventLoop.incrementUseCount(true);
                try {
                    // A job that is no longer active gets its cancellation exception as the result
                    // instead of the value passed in.
                    final Job job = (Job) continuation2.getContext().get(Job.Key);
                    if (job != null && !job.isActive()) {
                        dispatched.resumeWith(Results.wrap(job.getCancellationException()));
                    }
                    else {
                        final Object countOrElement = dispatched.countOrElement;
                        final CoroutineContext context = continuation2.getContext();
                        // The thread context is switched for the duration of
                        // continuation2.resumeWith. undispatchedCompletion is only created when
                        // updateThreadContext reports that something was actually changed.
                        final Object updateThreadContext = ModifierUtils.updateThreadContext(context, countOrElement);
                        UndispatchedCoroutine undispatchedCompletion;
                        if (updateThreadContext != ModifierUtils.NO_THREAD_ELEMENTS) {
                            undispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(continuation2, context, updateThreadContext);
                        }
                        else {
                            undispatchedCompletion = null;
                        }
                        try {
                            continuation2.resumeWith(o);
                        }
                        finally {
                            // The context is restored unless an undispatched completion exists and
                            // reports that restoring is not yet safe.
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                ModifierUtils.restoreThreadContext(context, updateThreadContext);
                            }
                        }
                    }
                    // Drains the unconfined events queued during the resume before the use count
                    // drops, so nested resumes run in order on this thread.
                    while (eventLoop.processUnconfinedEvent()) {}
                }
                catch (Throwable handleException) {
                    // Failures from the resume or the drain go to the continuation's own handler.
                    // Only a failure thrown by that handler escapes, after the use count has been
                    // restored.
                    try {
                        dispatched.handleFatalException$kotlinx_coroutines_core(handleException);
                    }
                    catch (Throwable fatal) {
                        eventLoop.decrementUseCount(true);
                        throw fatal;
                    }
                }
                eventLoop.decrementUseCount(true);
            }
            return;
        }
        continuation.resumeWith(o);
    }

    /**
     * Any Throwable from the dispatcher is wrapped in DispatchFailure together with the dispatcher
     * and context. runUndispatched unwraps that wrapper to recover the original cause.
     */
    public static final void dispatchSafely(final CoroutineDispatcher coroutineDispatcher, final CoroutineContext coroutineContext, final Runnable runnable) {
        try {
            coroutineDispatcher.dispatch(coroutineContext, runnable);
        }
        catch (Throwable t) {
            throw new DispatchFailure(t, coroutineDispatcher, coroutineContext);
        }
    }

    /**
     * Wraps failures the same way as dispatchSafely so that callers see a single exception type
     * from dispatcher calls.
     */
    public static final boolean isDispatchNeeded(final CoroutineDispatcher coroutineDispatcher, final CoroutineContext coroutineContext) {
        try {
            return coroutineDispatcher.isDispatchNeeded(coroutineContext);
        }
        catch (Throwable t) {
            throw new DispatchFailure(t, coroutineDispatcher, coroutineContext);
        }
    }

    /**
     * Picks the vertical or horizontal default modifier from orientation and chains it ahead of
     * the ScrollableModifier. The last ScrollableModifier argument is always false.
     */
    public static final Modifier applyScrollable(final Modifier modifier, final ScrollTarget scrollState, final ScrollAxis orientation, final FlingHandler flingBehavior, final boolean b, final ScrollSettings scrollConfig, final ScrollSpec scrollSpec, final ScrollPosition scrollPosition) {
        final ScrollAxis vertical = ScrollAxis.Vertical;
        final Modifier empty = EmptyModifier.INSTANCE;
        return modifier.then(orientation == vertical
                ? ModifierUtils.selectOrientation(empty, Defaults.SCROLL_VERTICAL)
                : ModifierUtils.selectOrientation(empty, Defaults.SCROLL_HORIZONTAL))
                .then(new ScrollableModifier(flingBehavior, scrollConfig, scrollSpec, orientation, scrollState, scrollPosition, b, false));
    }

    /**
     * Returns the empty modifier unless both b and the global ComposeFlags.enabled are true. With
     * b2 the click node sits on a RippleLayer that shares the static sharedHelper; otherwise it is
     * chained onto the empty modifier.
     */
    public static final Modifier conditionalRipple(final boolean b, final boolean b2, final ClickAction clickAction) {
        final Modifier modifier = EmptyModifier.INSTANCE;
        if (b && ComposeFlags.enabled) {
            Modifier modifier3;
            if (b2) {
                modifier3 = new RippleLayer(ComposeHelpersKt.sharedHelper);
            }
            else {
                modifier3 = modifier;
            }
            return modifier3.then(new ClickHandlerNode(clickAction));
        }
        return modifier;
    }

    /**
     * Only onClick is forwarded; the other options are null, and the trailing 20 is passed to
     * clickableWithDefaults unchanged.
     */
    public static final Modifier clickable(final Modifier modifier, final ClickAction onClick) {
        return ModifierUtils.clickableWithDefaults(modifier, null, null, null, onClick, 20);
    }

    public static final void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Returns the state held inside the coroutine library's box for an incomplete job state and
     * any other object as it is; a null input returns null.
     */
    public static final Object unboxState(final Object o) {
        return JobSupportKt.unboxState(o);
    }

    /**
     * Merges coroutineContext into the continuation's context and runs composeBlock along one of
     * three paths. An unchanged context runs the block directly under a marker continuation. A
     * different interceptor starts the block through it and may suspend. An equal interceptor with
     * other elements runs the block inline with the thread context swapped.
     */
    public static final Object runUndispatched(final CoroutineContext coroutineContext, final Function2 composeBlock, final Continuation continuation) {
        final CoroutineContext oldContext = continuation.getContext();
        final Boolean initial = Boolean.FALSE;
        CoroutineContext newContext;
        // When the fold of coroutineContext with a tag-13 ByteTag returns false, a plain plus
        // merges the contexts; otherwise RenderCache.newCoroutineContext merges them.
        if (!(Boolean) coroutineContext.fold(initial, new ByteTag((byte) 13))) {
            newContext = oldContext.plus(coroutineContext);
        }
        else {
            newContext = CoroutineContextKt.newCoroutineContext(oldContext, coroutineContext);
        }
        // The merged context is validated before any of the three paths runs the block.
        JobKt.ensureActive(newContext);
        Object result;
        // Reference equality: an identical merged context means nothing needs switching, so the
        // block runs without a new coroutine.
        if (newContext == oldContext) {
            final ScopeCoroutine undispatchedMarkerContinuation = new ScopeCoroutine(newContext, continuation);
            result = UndispatchedKt.startUndispatchedOrReturn(undispatchedMarkerContinuation, undispatchedMarkerContinuation, composeBlock);
        }
        else {
            final ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
            if (!Equality.areEqual(newContext.get(interceptorKey), oldContext.get(interceptorKey))) {
                // Another dispatcher: start through it and suspend unless it already finished.
                final SuspendedCoroutine coroutine = new SuspendedCoroutine(continuation, newContext);
                try {
                    resumeWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(composeBlock, coroutine, coroutine)), Unit.INSTANCE);
                }
                catch (Throwable t) {
                    // A failure raised while dispatching arrives wrapped in DispatchFailure, so
                    // the original cause is unwrapped before it completes the coroutine and is
                    // rethrown.
                    Throwable cause = t;
                    if (cause instanceof DispatchFailure) {
                        cause = ((DispatchFailure) cause).cause;
                    }
                    coroutine.resumeWith(Results.wrap(cause));
                    throw rethrow(cause);
                }
                Unsafe unsafe;
                long offset;
                // Races the coroutine's own completion through the decision field, read and set
                // with Unsafe. 0 means undecided, 1 means suspended and 2 means already resumed.
                // Winning the compare-and-swap from 0 to 1 returns COROUTINE_SUSPENDED; losing it
                // re-reads the field and retries.
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    offset = SuspendedCoroutine.DECISION_OFFSET;
                    final int decision = unsafe.getIntVolatile(coroutine, offset);
                    if (decision != 0) {
                        // Decision 2 means the block finished before the caller could suspend, so
                        // its result is returned now, and a Failure result is rethrown instead.
                        if (decision == 2) {
                            result = unboxState(coroutine.getStateForResult());
                            if (result instanceof CompletedExceptionally) {
                                throw rethrow(((CompletedExceptionally) result).cause);
                            }
                            return result;
                        }
                        StateChecks.fail("Already suspended");
                        return null;
                    }
                } while (!unsafe.compareAndSwapInt(coroutine, offset, 0, 1));
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            // Same interceptor but a different context: runs the block inline, and the finally
            // step restores the thread context even when the block throws.
            final UndispatchedCoroutine scopeCoroutine = new UndispatchedCoroutine(newContext, continuation);
            final CoroutineContext context = scopeCoroutine.getContext();
            final Object updateThreadContext = ModifierUtils.updateThreadContext(context, null);
            try {
                result = UndispatchedKt.startUndispatchedOrReturn(scopeCoroutine, scopeCoroutine, composeBlock);
            }
            finally {
                ModifierUtils.restoreThreadContext(context, updateThreadContext);
            }
        }
        return result;
    }

    /**
     * Emits one labelled row for a calendar block. The outer column holds a spacer, a row with an
     * edit button and the name, and a row whose inner column shows the event count and muted or
     * hidden notes, followed by a visibility toggle. When editing is on, a label editor with OK
     * and, if b is true, RESET follows. Each parameter owns a 3-bit dirty field, holding 2 when
     * changed() returned false and 4 when it returned true.
     */
    public static final void buildLabelRow(final BlockHeader blockHeader, final String s, final boolean b, final int n, final boolean b2, final ValueChange valueChange, final ValueChange valueChange2, final Composer composer, final int n2) {
        final NodeSetter setModifier = Keys.SET_MODIFIER;
        final NodeSetter setKeyHash = Keys.SET_KEY_HASH;
        final NodeSetter setLocalMap = Keys.SET_LOCAL_MAP;
        final NodeSetter setMeasurePolicy = Keys.SET_MEASURE_POLICY;
        composer.startRestartGroup(1239299358);
        // Field layout: blockHeader at bits 1 to 3, s at 4 to 6, b at 7 to 9 and n at 10 to 12.
        // The next line adds b2 at 13 to 15, valueChange at 16 to 18 and valueChange2 at 19 to 21.
        final int dirty0 = n2 | (composer.changed(blockHeader) ? 4 : 2) | (composer.changed(s) ? 32 : 16) | (composer.changed(b) ? 256 : 128) | (composer.changed(n) ? 2048 : 1024);
        final int dirty = dirty0 | (composer.changed(b2) ? 16384 : 8192) | (composer.changedInstance(valueChange) ? 131072 : 65536) | (composer.changedInstance(valueChange2) ? 1048576 : 524288);
        // The mask selects bit 0 and the "unchanged" bit of each of the seven fields. The body is
        // skipped only when all seven report 2 and bit 0 is clear, that is when the masked value
        // equals 0x92492 (599186).
        if (composer.shouldExecute(dirty & 1, (dirty & 0x92493) != 599186)) {
            final CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CompositionLocals.calendarSettings);
            composer.consume(CompositionLocals.detailsNavigator);
            // rememberedValue returns the EMPTY marker on first composition. The editing flag and
            // the draft label are then created once, the draft seeded from s, and reused on every
            // recomposition.
            Object editing = composer.rememberedValue();
            final Sentinel empty = ComposerSentinels.Empty;
            if (editing == empty) {
                editing = ComposeKt.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(editing);
            }
            final StateHolder editingState = (MutableStateHolder) editing;
            Object draft = composer.rememberedValue();
            if (draft == empty) {
                draft = ComposeKt.mutableStateOf(s);
                composer.updateRememberedValue(draft);
            }
            final MutableStateHolder draftLabel = (MutableStateHolder) draft;
            final FillModifier fillWidth = SizeModifiers.FILL_WIDTH;
            final Modifier rowModifier = paddingLeftTop(fillWidth, 10.0F, 0.0F, 13);
            final ColumnMeasurePolicy columnPolicy = Alignments.columnPolicy(composer);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues localMap = composer.currentCompositionLocalMap();
            final Modifier materialized = ModifierFactories.materialize(composer, rowModifier);
            // Opens a reusable layout node. It is created only while the composer is inserting and
            // reused otherwise. Measure policy, local map, key hash and modifier are then pushed
            // in that order, and the matching end(true) closes it.
            composer.startReusableNode();
            final boolean inserting = composer.inserting;
            final NodeFactory constructor = NodeFactories.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocalMap, composer, localMap);
            KeyHashes.apply(keyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, materialized);
            Equality.placeholder(null, composer, 0);
            final Modifier base = EmptyModifier.INSTANCE;
            Spacers.spacer(composer, Modifiers.height(base, 6.0F));
            final VerticalAlignment centerVertically = Keys.ALIGN_CENTER_VERTICALLY;
            // The first inner row spaces its children 10 apart and centres them vertically.
            final RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(10.0F, new Aligner((byte) 0)), centerVertically, composer, 48);
            final int keyHash1 = Long.hashCode(composer.compoundKeyHash);
            final LocalValues localMap1 = composer.currentCompositionLocalMap();
            final Modifier materialized1 = ModifierFactories.materialize(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            NodeUpdater.set(setLocalMap, composer, localMap1);
            KeyHashes.apply(keyHash1, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, materialized1);
            final String bracketed = "[" + s + "]";
            final String editDescription = "Edit label ".concat(s);
            final Modifier editModifier = ModifierFactories.interactive(SizeModifiers.defaultMinSize(base, 48.0F, 0.0F, 2));
            // A field value of exactly 32 means changed(s) returned true, which forces a new edit
            // action so it captures the current label.
            final int labelChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object editAction = composer.rememberedValue();
            if (labelChanged != 0 || editAction == empty) {
                editAction = new ClosureAction(s, draftLabel, editingState, (byte) 3);
                composer.updateRememberedValue(editAction);
            }
            final ClickAction editClick = (ClickAction) editAction;
            // Moves b2's dirty field from bits 13 to 15 (0xe000) down to bits 4 to 6 (0x70). That
            // is the position of the second argument of textButton, which receives b2.
            final int buttonFlags = dirty >> 9 & 0x70;
            ModifierUtils.textButton(bracketed, b2, editClick, editModifier, editDescription, 0L, 0.0F, false, 0.0F, 48.0F, composer, buttonFlags, 480);
            final String name = blockHeader.name;
            // The name's colour follows the visibility flag b2, taking the active or inactive
            // colour from the calendar settings.
            final long nameColor = b2 ? calendarSettings.activeColor : calendarSettings.inactiveColor;
            final ProvidedLocal typographyLocal = CompositionLocals.typography;
            final TextStyleSpec titleStyle = ((TypeScale) composer.consume(typographyLocal)).titleStyle;
            TextComposables.text(name, RowScopeModifiers.weight(), nameColor, 0L, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer, 0, 24960, 110584);
            // Closes the first inner row, which holds the edit button and the name.
            composer.end(true);
            final Modifier detailsModifier = paddingLeftTop(fillWidth, 6.0F, 0.0F, 13);
            final RowMeasurePolicy detailsPolicy = RowPolicies.rowMeasurePolicy(Equality.ARRANGEMENT_START, centerVertically, composer, 48);
            final int keyHash2 = Long.hashCode(composer.compoundKeyHash);
            final LocalValues localMap2 = composer.currentCompositionLocalMap();
            final Modifier materialized2 = ModifierFactories.materialize(composer, detailsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, detailsPolicy);
            NodeUpdater.set(setLocalMap, composer, localMap2);
            KeyHashes.apply(keyHash2, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, materialized2);
            final Modifier weighted = RowScopeModifiers.weight();
            final ColumnMeasurePolicy columnPolicy1 = Alignments.columnPolicy(composer);
            final int keyHash3 = Long.hashCode(composer.compoundKeyHash);
            final LocalValues localMap3 = composer.currentCompositionLocalMap();
            final Modifier materialized3 = ModifierFactories.materialize(composer, weighted);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy1);
            NodeUpdater.set(setLocalMap, composer, localMap3);
            KeyHashes.apply(keyHash3, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, materialized3);
            TextComposables.text((n + "\u00a0EVENT" + (n == 1 ? "" : "S")).concat(" IN 30\u00a0DAYS"), null, calendarSettings.secondaryColor, 0L, 0L, null,
                    0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyLocal)).smallStyle, composer, 0, 0, 131066);
            // Kind ordinal 0 adds no note, 1 adds the holidays note and 2 the birthdays note. Any
            // other ordinal calls noBranch and returns from the method.
            final int ordinal = blockHeader.kind().ordinal();
            String mutedNote;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        ComposeLogger.noBranch();
                        return;
                    }
                    mutedNote = "BIRTHDAYS // MUTED";
                } else {
                    mutedNote = "HOLIDAYS // MUTED";
                }
            } else {
                mutedNote = null;
            }
            // Collects up to two notes, the muted note and a hidden note when the block is not
            // visible. filterNonNullList drops the absent ones, so an empty list means no notes
            // line.
            final ArrayList notes = filterNonNullList(new String[]{mutedNote, !blockHeader.visible ? "HIDDEN IN ANDROID" : null});
            if (!notes.isEmpty()) {
                // Each branch opens a replace group with its own key, so the optional notes text
                // and its absence occupy separate groups. The end(false) after the if closes
                // whichever group was opened.
                composer.startReplaceGroup(-876594948);
                TextComposables.text(CollectionsKt.joinToString(notes, "  //  ", "", "", -1, "...", null), null, calendarSettings.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0,
                        ((TypeScale) composer.consume(typographyLocal)).tinyStyle, composer, 0, 0, 131066);
            } else {
                composer.startReplaceGroup(-1404542549);
            }
            composer.end(false);
            // Closes the column opened around the count text and notes; the toggle button that
            // follows sits next to it in the same row.
            composer.end(true);
            final String visibility = b2 ? "SHOWN" : "HIDDEN";
            final String showDescription = "Show ".concat(name);
            final Modifier toggleModifier = ModifierFactories.interactive(SizeModifiers.defaultMinSize(base, 48.0F, 0.0F, 2));
            // The toggle action is rebuilt when valueChange changed (its field is exactly 131072)
            // or when b2 changed (its field is exactly 16384), because the action captures both.
            final int toggleChanged = ((dirty & 0x70000) == 131072 ? 1 : 0) | ((dirty & 0xe000) == 16384 ? 1 : 0);
            Object toggleAction = composer.rememberedValue();
            if (toggleChanged != 0 || toggleAction == empty) {
                toggleAction = new ToggleAction(valueChange, b2, (byte) 0);
                composer.updateRememberedValue(toggleAction);
            }
            // Reuses buttonFlags for b2 and ORs in 0xc00000 before passing them to textButton.
            ModifierUtils.textButton(visibility, b2, (ClickAction) toggleAction, toggleModifier, showDescription, 0L, 0.0F, true, 0.0F, 48.0F, composer, buttonFlags | 0xc00000, 352);
            // Closes the second inner row that holds the details column and the toggle.
            composer.end(true);
            // The editor appears only while the remembered editing flag is true; the else branch
            // opens an empty replace group with its own key.
            if ((Boolean) editingState.getValue()) {
                composer.startReplaceGroup(1084396542);
                Spacers.spacer(composer, Modifiers.height(base, 6.0F));
                ComposeKt.sectionHeader("// LABEL // 6\u00a0CHARACTERS", null, composer, 0);
                final String value = (String) draftLabel.getValue();
                final String hint = SizeModifiers.labelHint(name, 0, blockHeader.kind());
                final TextStyleSpec fieldStyle = ((TypeScale) composer.consume(typographyLocal)).fieldStyle;
                final InputOptions inputOptions = new InputOptions(118);
                // Bit 1 zeroes the first padding value, so the field gets padding (0, 6).
                final Modifier fieldModifier = paddingSymmetricDefault(fillWidth, 0.0F, 6.0F, 1);
                Object setter = composer.rememberedValue();
                if (setter == empty) {
                    setter = new StateSetter(draftLabel, (byte) 4);
                    composer.updateRememberedValue(setter);
                }
                // The setter is remembered once and writes typed text into draftLabel; the
                // normalisation below reads that state back.
                Equality.textField(value, (ValueChange) setter, hint, fieldStyle, fieldModifier, 0L, true, inputOptions, "Label", composer, 114819120);
                // Normalize the draft to at most 6 unaccented upper-case letters, digits or dashes.
                final String current = (String) draftLabel.getValue();
                // Worked example: "Café-9!" decomposes to "Cafe" with a separate accent mark.
                // Stripping marks and upper-casing gives "CAFE-9!", and the filter drops the "!".
                final String decomposed = Normalizer.normalize(current, Normalizer.Form.NFD);
                final Pattern pattern = Pattern.compile("\\p{M}+");
                final String stripped = pattern.matcher(decomposed).replaceAll("");
                final Locale locale = Locale.ROOT;
                final String upper = stripped.toUpperCase(locale);
                final StringBuilder builder = new StringBuilder();
                final int length = upper.length();
                for (int index = 0; index < length; index++) {
                    final char charAt = upper.charAt(index);
                    // Keeps A to Z ('[' follows 'Z'), 0 to 9 (':' follows '9') and '-'. Everything
                    // else, including spaces and letters that still carry no decomposable accent,
                    // is dropped.
                    if ('A' <= charAt && charAt < '[' || '0' <= charAt && charAt < ':' || charAt == '-') {
                        builder.append(charAt);
                    }
                }
                // Truncates to at most 6 characters. A longer input such as "ABCDEFGH" becomes
                // "ABCDEF".
                final String cleaned = kotlin.text.StringsKt.take(builder.toString(), 6);
                // The preview line appears only when the cleaned label is non-empty and differs
                // from what was typed, showing the user what OK will save.
                if (cleaned.length() > 0 && !cleaned.equals((String) draftLabel.getValue())) {
                    composer.startReplaceGroup(-1627558568);
                    TextComposables.text("> [" + cleaned + "]", null, calendarSettings.secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(CompositionLocals.typography)).smallStyle, composer,
                            0, 0, 131066);
                } else {
                    composer.startReplaceGroup(1085368826);
                }
                composer.end(false);
                final RowMeasurePolicy buttonsPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(10.0F, new Aligner((byte) 0)), Keys.ALIGN_TOP, composer, 0);
                final int keyHash4 = Long.hashCode(composer.compoundKeyHash);
                final LocalValues localMap4 = composer.currentCompositionLocalMap();
                final Modifier materialized4 = ModifierFactories.materialize(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, buttonsPolicy);
                NodeUpdater.set(setLocalMap, composer, localMap4);
                KeyHashes.apply(keyHash4, composer, setKeyHash, composer);
                NodeUpdater.set(setModifier, composer, materialized4);
                // OK is enabled only for a non-empty cleaned label, so typing only symbols leaves
                // it disabled.
                final boolean hasLabel = cleaned.length() > 0;
                final Modifier okModifier = ModifierFactories.interactive(SizeModifiers.defaultMinSize(base, 48.0F, 0.0F, 2));
                final boolean cleanedChanged = composer.changed(cleaned);
                final int labelChangeFlags = dirty & 0x380000;
                // The OK action is rebuilt when the cleaned text changed or when valueChange2
                // changed, whose field is exactly 1048576, because it captures both.
                final boolean okChanged = cleanedChanged | labelChangeFlags == 1048576;
                Object okAction = composer.rememberedValue();
                if (okChanged || okAction == empty) {
                    okAction = new ClosureAction(cleaned, valueChange2, editingState, (byte) 4);
                    composer.updateRememberedValue(okAction);
                }
                ModifierUtils.textButton("[ OK ]", hasLabel, (ClickAction) okAction, okModifier, null, 0L, 0.0F, false, 0.0F, 48.0F, composer, 6, 496);
                // RESET is emitted only when b is true. Each branch uses its own replace group key
                // so the button's remembered action stays in its own group.
                if (b) {
                    composer.startReplaceGroup(-310488130);
                    final Modifier resetModifier = ModifierFactories.interactive(SizeModifiers.defaultMinSize(base, 48.0F, 0.0F, 2));
                    final int resetChanged = labelChangeFlags == 1048576 ? 1 : 0;
                    Object resetAction = composer.rememberedValue();
                    if (resetChanged != 0 || resetAction == empty) {
                        resetAction = new PairAction(valueChange2, editingState, (byte) 11);
                        composer.updateRememberedValue(resetAction);
                    }
                    ModifierUtils.textButton("[ RESET ]", false, (ClickAction) resetAction, resetModifier, null, 0L, 0.0F, false, 0.0F, 48.0F, composer, 54, 496);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-310198311);
                    composer.end(false);
                }
                // Closes the button row, and the end(false) after it closes the editing replace
                // group.
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1086145562);
                composer.end(false);
            }
            // Closes the outer column node opened at the start of the body.
            composer.end(true);
        } else {
            // Skipping leaves the previously emitted content in place.
            composer.skipToGroupEnd();
        }
        // The restarter captures every argument, including the incoming flags n2, so a later
        // recomposition of this scope can call the function again unchanged.
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LabelRowRestarter(blockHeader, s, b, n, b2, valueChange, valueChange2, n2);
        }
    }

    /**
     * Shows a scaffold titled for calendar configuration, with onBack wired to it. Its content is
     * a remembered lambda keyed by a fixed group key that captures all the screen's data and
     * callbacks. Nine 3-bit dirty fields follow the same layout as in buildLabelRow.
     */
    public static final void calendarConfigScreen(final List list, final CalendarConfig calendarConfig, final Map map, final Map map1, final ValueChange valueChange, final Function2 block, final Function2 block1, final boolean b, final ClickAction onBack, final Composer composer, final int n) {
        composer.startRestartGroup(-1251393527);
        final int dirty = n | (composer.changed(list) ? 4 : 2) | (composer.changed(calendarConfig) ? 32 : 16) | (composer.changed(map) ? 256 : 128) | (composer.changed(map1) ? 2048 : 1024)
                | (composer.changedInstance(valueChange) ? 16384 : 8192) | (composer.changedInstance(block) ? 131072 : 65536) | (composer.changedInstance(block1) ? 1048576 : 524288)
                | (composer.changed(b) ? 8388608 : 4194304) | (composer.changedInstance(onBack) ? 67108864 : 33554432);
        // The body is skipped only when all nine parameter fields report "unchanged" and bit 0 is
        // clear, i.e. the masked value equals 0x2492492.
        if (composer.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            // dirty >> 18 & 0x380 moves the last parameter's field, onBack at bits 25 to 27, down
            // to bits 7 to 9. The constant 0xc36 is then ORed in.
            Screens.scaffold("CALENDARS // CONFIG", onBack, ComposableLambdas.composableLambda(-979171805, new CalendarConfigContent(b, list, calendarConfig, map1, map, valueChange, block, block1), composer), composer,
                    dirty >> 18 & 0x380 | 0xc36);
        } else {
            composer.skipToGroupEnd();
        }
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CalendarConfigRestarter(list, calendarConfig, map, map1, valueChange, block, block1, b, onBack, n);
        }
    }

    /**
     * Caps the font scale of the provided density at maxScale while keeping the pixel density
     * unchanged, then composes content under that density. Bit 0 of n2 means maxScale was not
     * supplied, and the default 1.3 is used.
     */
    public static final void limitFontScale(float maxScale, final ComposeConfig content, final Composer composer, final int n, final int n2) {
        composer.startRestartGroup(498088335);
        final int useDefault = n2 & 1;
        int dirty;
        if (useDefault != 0) {
            // A defaulted argument is treated as static, so its field is forced to 6 without
            // calling changed().
            dirty = n | 6;
        } else if ((n & 6) == 0) {
            // The caller left this field unset (n & 6 is 0), so the change is measured here.
            dirty = (composer.changed(maxScale) ? 4 : 2) | n;
        } else {
            dirty = n;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (useDefault != 0) {
                maxScale = 1.3F;
            }
            final ProvidedLocal densityLocal = PlatformLocals.localDensity;
            final ScreenDensity screenDensity = (ScreenDensity) composer.consume(densityLocal);
            final float density = screenDensity.getDensity();
            final float fontScale = screenDensity.getFontScale();
            // Worked example: a system font scale of 1.5 with the default cap becomes 1.3, while
            // 1.1 stays 1.1.
            final float limited = fontScale > maxScale ? maxScale : fontScale;
            ComposeUtils.provideLocal(densityLocal.provides(new FixedDensity(density, limited)), content, composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FontScaleRestarter(maxScale, content, n, n2);
        }
    }

    /**
     * Fills the available size with the settings' surface colour, adds a remembered layer block,
     * and centres content in a box node. content receives BoxContent as its receiver and the fixed
     * flags 54.
     */
    public static final void backgroundBox(final ComposeConfig content, final Composer composer, final int n) {
        composer.startRestartGroup(427538321);
        if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
            final CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CompositionLocals.calendarSettings);
            composer.consume(CompositionLocals.detailsNavigator);
            final Modifier background = Alignments.background(SizeModifiers.FILL_SIZE, calendarSettings.surfaceColor, ComposeUtils.RECT_SHAPE);
            // The layer block is rebuilt when the calendar settings change. The literal 28.0F is
            // also passed to changed(), which stores it in the composer alongside the settings.
            final boolean invalid = composer.changed(28.0F) | composer.changed(calendarSettings);
            Object layerBlock = composer.rememberedValue();
            if (invalid || layerBlock == ComposerSentinels.Empty) {
                layerBlock = new LayerBlock(calendarSettings, (byte) 1);
                composer.updateRememberedValue(layerBlock);
            }
            final Modifier layered = ModifierUtils.applyModifier(background, (ValueChange) layerBlock);
            final BoxMeasurePolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Keys.ALIGN_CENTER, false);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues localMap = composer.currentCompositionLocalMap();
            final Modifier materialized = ModifierFactories.materialize(composer, layered);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(Keys.SET_MEASURE_POLICY, composer, boxPolicy);
            NodeUpdater.set(Keys.SET_LOCAL_MAP, composer, localMap);
            // The key hash is boxed and set through the generic setter, then updateKeyHash runs.
            // The other composables in this class use KeyHashes.apply for the same step.
            final Integer keyHashValue = keyHash;
            NodeUpdater.set(Keys.SET_KEY_HASH, composer, keyHashValue);
            NodeUpdater.updateKeyHash(composer);
            NodeUpdater.set(Keys.SET_MODIFIER, composer, materialized);
            final Integer contentFlags = 54;
            content.invoke(BoxContent.INSTANCE, composer, contentFlags);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentRestarter(content, n, (byte) 5);
        }
    }

    /**
     * Reads density and font scale from the context's resources. When ScaleConverters has no
     * converter for that scale, a LinearScaleConverter for the same scale is used instead.
     */
    public static final ContextDensity densityOf(final Context context) {
        final float fontScale = context.getResources().getConfiguration().fontScale;
        ScaleConverter converter;
        return new ContextDensity(context.getResources().getDisplayMetrics().density, fontScale,
                (converter = ScaleConverters.forScale(fontScale)) == null ? new LinearScaleConverter(fontScale) : converter);
    }

    /**
     * Shows content in a popup positioned by a remembered HandlePositionProvider built from the
     * anchor and handle state. Bit 3 of n tells whether handleState is compared with changed() or
     * changedInstance().
     */
    public static final void handlePopup(final HandleState handleState, final Anchor anchor, final ComposeConfig content, final Composer composer, final int n) {
        composer.startRestartGroup(-1090171650);
        int dirty;
        if ((n & 6) == 0) {
            dirty = (((n & 8) == 0 ? composer.changed(handleState) : composer.changedInstance(handleState)) ? 4 : 2) | n;
        } else {
            dirty = n;
        }
        if ((n & 0x30) == 0) {
            dirty |= composer.changed(anchor) ? 32 : 16;
        }
        if ((n & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The provider is rebuilt when anchor's field is exactly 32, or when handleState's
            // field is 4. With bit 3 of dirty set, a fresh changed(handleState) check can also
            // trigger the rebuild.
            final int invalid = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changed(handleState)) ? 0 : 1);
            Object provider = composer.rememberedValue();
            if (invalid != 0 || provider == ComposerSentinels.Empty) {
                provider = new HandlePositionProvider(anchor, handleState);
                composer.updateRememberedValue(provider);
            }
            // dirty << 3 & 0x1c00 moves content's field from bits 7 to 9 up to bits 10 to 12. That
            // is the position of the fourth popup argument, which is content.
            Popups.popup((HandlePositionProvider) provider, null, new PopupOptions(0, false, false), content, composer, dirty << 3 & 0x1c00 | 0x180, 2);
        } else {
            composer.skipToGroupEnd();
        }
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HandlePopupRestarter(handleState, anchor, content, n, (byte) 0);
        }
    }

    /**
     * Draws a column node with a shadow and padding, and runs content inside it with ColumnContent
     * as its receiver. The shape is rebuilt from cornerRadius whenever defaults are evaluated. Bit
     * 5 of n2 (0x20) means innerPadding was not supplied and defaults to 14.
     */
    public static final void surface(final float cornerRadius, final long color, final long secondColor, final float elevation, final Modifier modifier, float innerPadding, final RoundedShape shape, final ComposeConfig content, final Composer composer, final int n,
            final int n2) {
        composer.startRestartGroup(-1563495096);
        final int dirty0 = (composer.changed(cornerRadius) ? 4 : 2) | n | (composer.changed(color) ? 32 : 16) | (composer.changed(secondColor) ? 256 : 128);
        int dirty1 = ((n & 0xc00) == 0 ? dirty0 | (composer.changed(elevation) ? 2048 : 1024) : dirty0) | (composer.changed(modifier) ? 16384 : 8192);
        if ((0x30000 & n) == 0) {
            int paddingFlag;
            if ((n2 & 0x20) == 0 && composer.changed(innerPadding)) {
                paddingFlag = 131072;
            } else {
                paddingFlag = 65536;
            }
            dirty1 |= paddingFlag;
        }
        // Sets shape's field to the "unchanged" value 0x80000 without comparing shape; the
        // defaults step below then clears that field again.
        int dirty = dirty1 | 0x80000;
        if ((0xc00000 & n) == 0) {
            dirty |= composer.changedInstance(content) ? 8388608 : 4194304;
        }
        RoundedShape actualShape;
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            composer.startDefaults();
            int dirtyAfterDefaults;
            // Bit 0 of n with valid defaults means the defaults group is being skipped. The
            // passed-in shape is kept and only the dirty bits of the defaulted parameters are
            // cleared.
            if ((n & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyAfterDefaults = ((n2 & 0x20) != 0 ? dirty & ~0x70000 : dirty) & ~0x380000;
                actualShape = shape;
            } else {
                if ((n2 & 0x20) != 0) {
                    composer.consume(CompositionLocals.detailsNavigator);
                    dirty &= ~0x70000;
                    innerPadding = 14.0F;
                }
                actualShape = new RoundedShape(cornerRadius, 30);
                dirtyAfterDefaults = dirty & ~0x380000;
            }
            composer.endDefaults();
            // Elevation is multiplied by the ambient scale factor; for example 4 with a factor of
            // 1.5 casts a shadow of elevation 6.
            final float scaledElevation = elevation * ((ScaleInfo) composer.consume(CompositionLocals.scale)).factor;
            composer.consume(CompositionLocals.detailsNavigator);
            // The shadow is applied before the padding, so the padding falls inside the shadowed
            // area.
            final Modifier surfaceModifier = padding(withShadow(modifier, actualShape, color, secondColor, scaledElevation, 1.0F), innerPadding);
            final int contentFlags = dirtyAfterDefaults >> 12 & 0x1c00;
            final ColumnMeasurePolicy columnPolicy = Alignments.columnPolicy(composer);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues localMap = composer.currentCompositionLocalMap();
            final Modifier materialized = ModifierFactories.materialize(composer, surfaceModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(Keys.SET_MEASURE_POLICY, composer, columnPolicy);
            NodeUpdater.set(Keys.SET_LOCAL_MAP, composer, localMap);
            final Integer keyHashValue = keyHash;
            NodeUpdater.set(Keys.SET_KEY_HASH, composer, keyHashValue);
            NodeUpdater.updateKeyHash(composer);
            NodeUpdater.set(Keys.SET_MODIFIER, composer, materialized);
            final Integer contentArg = contentFlags >> 6 & 0x70 | 6;
            content.invoke(ColumnContent.INSTANCE, composer, contentArg);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
            actualShape = shape;
        }
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restarter receives actualShape, so a restart reuses the shape built from
            // cornerRadius rather than the original argument.
            scope.block = new SurfaceRestarter(cornerRadius, color, secondColor, elevation, modifier, innerPadding, actualShape, content, n, n2);
        }
    }

    /**
     * Builds one text-selection handle. It decides whether the handle is drawn mirrored, remembers
     * semantics for it, and hands a remembered drawing lambda to handlePopup with the chosen icon
     * as anchor. The parameter f is stored in the restarter but not otherwise read.
     */
    public static final void selectionHandle(final HandleState handleState, final boolean isStart, final TextDirection direction, final boolean handlesCrossed, long size, final float f, final Modifier modifier, final Composer composer, final int n) {
        composer.startRestartGroup(-466280168);
        // 0x2000 marks size's field without calling changed(); the defaults step removes that
        // field again.
        final int dirty = n | (composer.changed(handleState) ? 4 : 2) | (composer.changed(direction.ordinal()) ? 256 : 128) | (composer.changed(handlesCrossed) ? 2048 : 1024) | 0x2000
                | (composer.changed(modifier) ? 1048576 : 524288);
        if (composer.shouldExecute(dirty & 1, (0x82493 & dirty) != 533650)) {
            composer.startDefaults();
            int dirtyAfterDefaults;
            if ((n & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyAfterDefaults = dirty & ~0xe000;
            } else {
                dirtyAfterDefaults = dirty & ~0xe000;
                // When defaults are evaluated, size is replaced by a fixed constant; otherwise the
                // caller's value is kept.
                size = 9205357640488583168L;
            }
            composer.endDefaults();
            final TextDirection rtl = TextDirection.Rtl;
            final TextDirection ltr = TextDirection.Ltr;
            boolean mirrored;
            // Start handle: mirrored for left-to-right text that is not crossed, or right-to-left
            // text that is crossed. End handle: the opposite, mirrored for crossed left-to-right
            // or uncrossed right-to-left text. So two handles in the same state always differ.
            if (isStart) {
                mirrored = direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed;
            } else {
                mirrored = (direction != ltr || handlesCrossed) && (direction != rtl || !handlesCrossed);
            }
            final HandleIcon icon = mirrored ? ComposeUtils.HANDLE_END : ComposeUtils.HANDLE_START;
            final int stateFlags = dirtyAfterDefaults & 0xe;
            // Semantics are rebuilt when handleState's field is exactly 4 or when the mirrored
            // decision changed since the last composition.
            final boolean invalid = (stateFlags == 4) | composer.changed(mirrored);
            Object semanticsBlock = composer.rememberedValue();
            if (invalid || semanticsBlock == ComposerSentinels.Empty) {
                semanticsBlock = new HandleSemantics(handleState, isStart, mirrored);
                composer.updateRememberedValue(semanticsBlock);
            }
            final Modifier semanticsModifier = SemanticsModifiers.semantics(modifier, (ValueChange) semanticsBlock);
            final ViewSettings viewSettings = (ViewSettings) composer.consume(PlatformLocals.localViewSettings);
            // handleState's field sits at bits 1 to 3 in both methods, so stateFlags passes
            // through unchanged, with 0x180 ORed in for the content argument.
            handlePopup(handleState, icon, ComposableLambdas.composableLambda(1365123137, new HandleContent(viewSettings, size, mirrored, semanticsModifier, handleState), composer), composer, stateFlags | 0x180);
        } else {
            composer.skipToGroupEnd();
        }
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SelectionHandleRestarter(handleState, isStart, direction, handlesCrossed, size, f, modifier, n);
        }
    }

    /**
     * Emits a 25 by 25 spacer whose drawing is done behind it by a HandleDrawer given the action
     * and the mirrored flag.
     */
    public static final void handleCanvas(final Modifier modifier, final kotlin.jvm.functions.Function0 action, final boolean mirrored, final Composer composer, final int n) {
        composer.startRestartGroup(2111672474);
        final int dirty = ((n & 6) == 0 ? (composer.changed(modifier) ? 4 : 2) | n : n) | (composer.changedInstance(action) ? 32 : 16) | (composer.changed(mirrored) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Spacers.spacer(composer, ModifierFactories.drawBehind(SizeModifiers.size(modifier, 25.0F, 25.0F), new HandleDrawer((byte) 0, action, mirrored)));
        } else {
            composer.skipToGroupEnd();
        }
        final RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HandleRestarter(modifier, action, mirrored, n);
        }
    }

    /**
     * Maps offset into the range from start to end. Not reversed: an offset at or past start is
     * made relative to start, otherwise the offset is kept if it is below the span and becomes 0
     * if not. Reversed: an offset below the span is kept, else it is made relative to start, else
     * the span is returned. Example with start 3, end 8 and not reversed: offset 5 gives 2 and
     * offset 2 gives 2. An empty or inverted range returns 0 when reversed and end - start
     * otherwise.
     */
    public static final int clampedOffset(final int offset, final int start, final int end, final boolean reversed) {
        if (start < end) {
            if (!reversed) {
                if (start <= offset) {
                    return offset - start;
                }
            } else if (end - start > offset) {
                return offset;
            }
            if (!reversed) {
                if (end - start > offset) {
                    return offset;
                }
                return 0;
            }
            if (start <= offset) {
                return offset - start;
            }
        } else if (reversed) {
            return 0;
        }
        return end - start;
    }

    /**
     * Behaves the same as toArrayList: a fresh empty list for no arguments, otherwise a list
     * filled through ArrayWrapper.
     */
    public static ArrayList arrayListOf(final Object... array) {
        if (array.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new ArrayWrapper(array));
    }

    /**
     * Freezes the builder with isReadOnly after checkIsMutable. A builder with no elements is
     * replaced by the shared GrowableList.EMPTY instead of being returned itself.
     */
    public static GrowableList build(final GrowableList list) {
        list.checkIsMutable();
        list.isReadOnly = true;
        if (list.length > 0) {
            return list;
        }
        return GrowableList.EMPTY;
    }

    /**
     * Accepts radixes 2 through 36 inclusive; 1 and 37 both throw, and the message shows the
     * allowed range.
     */
    public static void checkRadix(final int radix) {
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
    }

    /**
     * Walks the group tree depth-first from group. It adds a node group's node and stops there, so
     * nodes nested inside a node are not collected. Non-node groups recurse into each direct
     * child. Example: group 0 with size 4 whose child at 1 has size 2 visits group 1, skips to 3
     * and visits group 3.
     */
    public static final void collectNodes(final GroupReader reader, final ArrayList list, final int group) {
        final boolean isNode = reader.isNode(group);
        final int[] groups = reader.groups;
        if (isNode) {
            list.add(reader.node(group));
            return;
        }
        // Each group takes 5 ints; slot 3 holds the group's size.
        final int end = groups[group * 5 + 3] + group;
        for (int child = group + 1; child < end; child += groups[child * 5 + 3]) {
            collectNodes(reader, list, child);
        }
    }

    /**
     * Used as a capacity hint: a Collection reports its real size, and any other Iterable gets the
     * guess 10.
     */
    public static int collectionSizeOrDefault(final Iterable iterable) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).size();
        }
        return 10;
    }

    /**
     * Draws a filled circle of the given radius into a square bitmap that is cached and reused
     * across calls, and returns that bitmap. Callers share the cached instance, so its content
     * changes on the next call.
     */
    public static final ImageBitmapHandle circleMaskBitmap(final DensityHost host, final float radius) {
        // The cast binds before the shift, so the side is ceil(radius) doubled. For example radius
        // 10.3 gives ceil 11 and a side of 22.
        final int size = (int) (float) Math.ceil(radius) << 1;
        ImageBitmapHandle bitmap = RenderCache.cachedBitmap;
        CanvasHolder canvasHolder = RenderCache.cachedCanvas;
        BitmapDrawScope drawScope = RenderCache.cachedScope;
        reuse: {
            // The cached bitmap and canvas are reused when the bitmap is at least size in both
            // dimensions. Otherwise both are replaced, and the draw scope is kept.
            if (bitmap != null && canvasHolder != null) {
                final Bitmap cached = bitmap.bitmap;
                if (size <= cached.getWidth() && size <= cached.getHeight()) {
                    break reuse;
                }
            }
            bitmap = Results.createImageBitmap(size, size, 1);
            RenderCache.cachedBitmap = bitmap;
            canvasHolder = new CanvasHolder();
            canvasHolder.canvas = new Canvas(ModifierUtils.toBitmap(bitmap));
            RenderCache.cachedCanvas = canvasHolder;
        }
        if (drawScope == null) {
            drawScope = new BitmapDrawScope();
            RenderCache.cachedScope = drawScope;
        }
        final DrawState drawState = drawScope.drawState;
        final LayoutDir layoutDirection = host.owner.getLayoutDirection();
        final Bitmap androidBitmap = bitmap.bitmap;
        final float width = androidBitmap.getWidth();
        final float height = androidBitmap.getHeight();
        // Width and height packed into one long as float bits.
        final long packedSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        // The shared draw scope's density, direction, canvas and size are saved here and restored
        // after drawing, so the cached scope is left as it was found.
        final ScreenDensity savedDensity = drawState.density;
        final LayoutDir savedDirection = drawState.direction;
        final DrawCanvas savedCanvas = drawState.canvas;
        final long savedSize = drawState.size;
        drawState.density = host;
        drawState.direction = layoutDirection;
        drawState.canvas = canvasHolder;
        drawState.size = packedSize;
        canvasHolder.save();
        DrawOps.drawRect(drawScope, ColorValues.TRANSPARENT, 0L, drawScope.getSize(), 0.0F, null, 58);
        final long black = ComposeUtils.color(4278190080L);
        final long radiusBits = Float.floatToRawIntBits(radius);
        // The size argument packs radius into both halves, giving a radius-by-radius rectangle at
        // offset 0 that covers the top-left quarter of the circle's square.
        DrawOps.drawRect(drawScope, black, 0L, Float.floatToRawIntBits(radius) & 0xffffffffL | radiusBits << 32, 0.0F, null, 120);
        // The packed long puts radius in both halves, so the circle is placed at (radius, radius)
        // inside the 2·ceil(radius) square.
        DrawOps.drawCircle(drawScope, ComposeUtils.color(4278190080L), radius,
                (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL, 120);
        canvasHolder.restore();
        drawState.density = savedDensity;
        drawState.direction = savedDirection;
        drawState.canvas = savedCanvas;
        drawState.size = savedSize;
        return bitmap;
    }

    /**
     * Creates a mutable builder with initial capacity 10; build freezes it later.
     */
    public static GrowableList createListBuilder() {
        return new GrowableList(10);
    }

    /**
     * Reading requires the owner's node to be attached. The value then comes from the local map of
     * the layout node that owns this modifier node.
     */
    public static final Object currentLocalValue(final NodeOwner owner, final LocalKey key) {
        if (!((NodeWrapper) owner).node.isAttached) {
            StateChecks.fail("Cannot read CompositionLocal because the Modifier node is not currently attached.");
        }
        final LocalValues values = (LocalValues) ComposeKt.requireLayoutNode(owner).localMap;
        return SizeModifiers.readLocal(values, key);
    }

    /**
     * A directory whose listing returns null reports false. A plain file or missing path reports
     * true once nothing is left at the path.
     */
    public static boolean deleteRecursively(final File file) {
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files == null) {
                return false;
            }
            boolean success = true;
            // Every child is attempted even after one fails, and success stays false once any
            // child reports false.
            for (File child : files) {
                if (deleteRecursively(child) && success) {
                    success = true;
                } else {
                    success = false;
                }
            }
            // The emptied directory goes too; failing to delete it also reports false.
            success = file.delete() && success;
            return success;
        }
        file.delete();
        return !file.exists();
    }

    /**
     * Identical characters match at once. With ignoreCase, characters also match when their
     * upper-case forms are equal, or when the lower-case forms of those upper-case forms are
     * equal. So 'a' and 'A' match only with ignoreCase.
     */
    public static final boolean charEquals(final char c, final char c1, final boolean ignoreCase) {
        if (c == c1) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        final char upper = Character.toUpperCase(c);
        final char upper1 = Character.toUpperCase(c1);
        return upper == upper1 || Character.toLowerCase(upper) == Character.toLowerCase(upper1);
    }

    /**
     * Searches a list sorted by IndexEntry.index. It returns the position of a match, or
     * -(insertion point + 1) on a miss. Example: indexes [2, 5, 9] and location 6 end with low =
     * 2, so it returns -3.
     */
    public static final int binarySearchIndex(final int location, final ArrayList list) {
        int high = list.size() - 1;
        int low = 0;
        while (low <= high) {
            // + binds before >>>, so this is (low + high) >>> 1; the unsigned shift keeps the
            // midpoint non-negative even if the sum overflows.
            final int mid = low + high >>> 1;
            final int cmp = Equality.compare(((IndexEntry) list.get(mid)).index, location);
            if (cmp < 0) {
                low = mid + 1;
                continue;
            }
            if (cmp <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        low++;
        return -low;
    }

    /**
     * An empty list gives -1.
     */
    public static int lastIndex(final List list) {
        return list.size() - 1;
    }

    /**
     * Looks up key in parallel arrays of sorted hashes and keys. It returns the key's index, -1
     * for an empty array, or a negative value for a miss. An IndexOutOfBoundsException from the
     * search is treated as the array having changed concurrently.
     */
    public static final int indexOf(final HashedArray array, final Object key, final int hash) {
        final int size = array.size;
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            index = Arrays.binarySearch(array.hashes, 0, size, hash);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        // The binary search can land on any entry of a run with equal hashes, so a key mismatch
        // there does not yet mean the key is absent.
        if (index >= 0 && !Equality.areEqual(key, array.keys[index])) {
            // Hash collision: scan neighbours with the same hash in both directions.
            int end;
            for (end = index + 1; end < size && array.hashes[end] == hash; end++) {
                if (Equality.areEqual(key, array.keys[end])) {
                    return end;
                }
            }
            index--;
            for (; index >= 0 && array.hashes[index] == hash; index--) {
                if (Equality.areEqual(key, array.keys[index])) {
                    return index;
                }
            }
            // Not found among the equal hashes: ~end encodes the slot just after the run. For
            // example, hashes [3, 7, 7, 9] whose 7-run ends at position 3 give ~3, which is -4.
            return ~end;
        }
        return index;
    }

    public static boolean isWhitespace(final char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Bit 0x1 of defaults discards context in favour of the empty context. Bit 0x2 selects
     * StartMode.DEFAULT, and without it the task starts UNDISPATCHED. The merged context gets the
     * default dispatcher only when it has no interceptor of its own.
     */
    public static LaunchedTask launch(final CoroutineScope scope, final CoroutineContext context, final Function2 block, final int defaults) {
        CoroutineContext taskContext = context;
        if ((defaults & 1) != 0) {
            taskContext = EmptyCoroutineContext.INSTANCE;
        }
        CoroutineStart start;
        if ((defaults & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        } else {
            start = CoroutineStart.UNDISPATCHED;
        }
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, taskContext);
        final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        if (newContext != dispatcher && newContext.get(ContinuationInterceptor.Key) == null) {
            newContext = newContext.plus(dispatcher);
        }
        LaunchedTask task;
        if (start == CoroutineStart.LAZY) {
            task = new LazyLaunchedTask(newContext, block);
        } else {
            task = new LaunchedTask(newContext, true);
        }
        // The task is passed as its own receiver and completion, so the block runs against the
        // task that is returned.
        task.start(start, task, block);
        return task;
    }

    /**
     * Collections.singletonList gives an immutable one-element list; null is allowed as the
     * element.
     */
    public static List listOf(final Object o) {
        final List list = Collections.singletonList(o);
        return list;
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it: the unchecked cast to T
     * removes the compile-time check. The declared RuntimeException return type lets callers write
     * throw rethrow(t), but the method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

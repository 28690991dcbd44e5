/*
 * Stands in for the kotlinx.coroutines internals that ComposeHelpersKt, NonCancellableJob and
 * SharedFlowAdapter call under their own names where kotlinx has no public form Java can use:
 * StandaloneCoroutine and LazyStandaloneCoroutine (LaunchedTask, LazyLaunchedTask: package-private
 * there), DispatchedCoroutine (SuspendedCoroutine, with the decision field runUndispatched races
 * through Unsafe), DispatchException (DispatchFailure: a checked exception there), Result's
 * exceptionOrNull (ResultUtils), NonDisposableHandle's holder (NoOpHandle), the Job members the always-active job leaves out (JobHandle), the
 * StateFlow / FusibleFlow / CancellableFlow shapes of SharedFlowAdapter, the symbols and Empty
 * states of JobSupport (StateMarker, BooleanHolder, TagHolder) and a two-argument lambda class
 * (ByteTag) whose tag 13 is the copyable-element fold and tag 5 an empty composable content.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonDisposableHandle;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.internal.FusibleFlow;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.selects.SelectClause0;
import sun.misc.Unsafe;

/** A launched coroutine without result; a failure goes to the context's exception handler. */
class LaunchedTask extends AbstractCoroutine<Unit> {
    LaunchedTask(CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}

/** A launched coroutine that runs its block only once started (start, join or a child). */
final class LazyLaunchedTask extends LaunchedTask {
    private final Continuation continuation;

    LazyLaunchedTask(CoroutineContext context, Function2 block) {
        super(context, false);
        continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        CancellableKt.startCoroutineCancellable(continuation, this);
    }
}

/**
 * The coroutine runUndispatched starts on another dispatcher. decision: 0 undecided, 1 the caller
 * suspended (completion resumes it), 2 the block completed first (the caller reads the state).
 */
final class SuspendedCoroutine extends ScopeCoroutine<Object> {
    static final long DECISION_OFFSET = UnsafeAccess.offset(SuspendedCoroutine.class, "decision");
    volatile int decision;

    SuspendedCoroutine(Continuation uCont, CoroutineContext context) {
        super(context, uCont);
    }

    Object getStateForResult() {
        return getState$kotlinx_coroutines_core();
    }

    @Override
    protected void afterCompletion(Object state) {
        afterResume(state);
    }

    @Override
    protected void afterResume(Object state) {
        if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, DECISION_OFFSET, 0, 2)) {
            return;
        }
        ComposeHelpersKt.resumeWith(IntrinsicsKt.intercepted(uCont), ComposeHelpersKt.unwrapCompletion(state));
    }
}

final class UnsafeAccess {
    static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static long offset(Class type, String name) {
        try {
            return UNSAFE.objectFieldOffset(type.getDeclaredField(name));
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}

/** A dispatcher failed to dispatch or to answer isDispatchNeeded; cause is its own exception. */
final class DispatchFailure extends RuntimeException {
    final Throwable cause;
    final CoroutineDispatcher dispatcher;

    DispatchFailure(Throwable cause, CoroutineDispatcher dispatcher, CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.cause = cause;
        this.dispatcher = dispatcher;
    }
}

final class ResultUtils {
    /** The exception of a failed kotlin.Result value, or null for a success. */
    static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}

/** The handle of a job that never calls back: kotlinx's NonDisposableHandle. */
final class NoOpHandle {
    static final NonDisposableHandle INSTANCE = NonDisposableHandle.INSTANCE;
}

/** kotlinx's Job with the answers of an always-active job for the members it does not declare. */
interface JobHandle extends Job {
    @Override
    default Job getParent() {
        return null;
    }

    @Override
    default boolean isCompleted() {
        return false;
    }

    /** Hidden from Java in Job, still implemented for callers compiled against it. */
    default void cancel() {
        cancel((CancellationException) null);
    }

    default boolean cancel(Throwable cause) {
        return false;
    }

    @Override
    default Sequence getChildren() {
        return SequencesKt.emptySequence();
    }

    @Override
    default SelectClause0 getOnJoin() {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    default Job plus(Job other) {
        return other;
    }
}

/** A StateFlow collected through b; its replay cache is its one current value. */
interface MutableSharedFlowLike extends StateFlow {
    Object b(FlowCollector collector, Continuation continuation);

    @Override
    default Object collect(FlowCollector collector, Continuation continuation) {
        return b(collector, continuation);
    }

    @Override
    default List getReplayCache() {
        return Collections.singletonList(getValue());
    }
}

/** A flow that fuses with a following buffer or flowOn through d. */
interface FlowCollectorLike extends FusibleFlow {
    Flow d(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    @Override
    default Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return d(context, capacity, onBufferOverflow);
    }
}

/** A flow that checks for cancellation on every emission, so cancellable() leaves it as it is. */
interface StateFlowLike extends CancellableFlow {
}

/** A named internal state marker (kotlinx's Symbol). */
final class StateMarker {
    final String name;
    final byte tag;

    StateMarker(String name, byte tag) {
        this.name = name;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}

/** The empty state of a job, new or already active (kotlinx's Empty). */
final class BooleanHolder {
    final boolean isActive;

    BooleanHolder(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive ? "Active" : "New") + "}";
    }
}

/** A marker object told apart by its tag. */
final class TagHolder {
    final byte tag;

    TagHolder(byte tag) {
        this.tag = tag;
    }
}

final class ByteTag implements Function2 {
    final byte tag;

    ByteTag(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (tag == 13) {
            // fold step: whether the context holds an element to copy into a child coroutine
            return (Boolean) first || second instanceof CopyableThreadContextElement;
        }
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Stands in for two decompiled names that each merge unrelated toolkit pieces. qb: kotlin's throw
 * helpers (when without a branch, check, require, next past the end) and an alignment lambda.
 * dq: the draw style base type (fill or stroke), the animation step that copies a frame into its
 * AnimationState, and the suspending emitAll that forwards a channel's elements to a collector.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;

final class qb implements Function2 {
    /** Only kind 0 is built: the start alignment of a spaced arrangement. */
    qb(byte kind) {
    }

    /** The offset of content of the given size within its space: the start, 0. */
    @Override
    public Object invoke(Object size, Object layoutDirection) {
        return 0;
    }

    /** A when over all cases met a value it does not know. */
    public static void n() {
        throw new NoWhenBranchMatchedException();
    }

    /** A failed check. */
    public static void m(String message) {
        throw new IllegalStateException(message);
    }

    /** A failed require whose message is built from three parts. */
    public static void i(String prefix, Object value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    /** A failed require. */
    public static void r(String message) {
        throw new IllegalArgumentException(message);
    }

    /** next or previous with nothing left. */
    public static void q() {
        throw new NoSuchElementException();
    }
}

class dq {
    /** Copies the frame's value, velocity and running flag into state. */
    public static void i0(AnimationScope frame, AnimationState state) {
        state.e.setValue(frame.e.getValue());
        state.velocity = frame.f;
        state.running = frame.running;
    }

    /**
     * Emits every element of channel to collector, suspending where either suspends; when consume
     * is set the channel is cancelled at the end (with the failure as cause if one ended it). On a
     * resumption the arguments are null and the state comes from the SuspendContinuation: label 1
     * resumes with hasNext's answer, label 2 after an emit.
     */
    public static Object v(FlowCollector collector, ReceiveChannel channel, boolean consume, Continuation completion) {
        SuspendContinuation c;
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (SuspendContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SuspendContinuation(completion);
            c.flow = collector;
            c.sink = channel;
            c.skipping = consume;
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.result;
        int step = c.label;
        try {
            ResultKt.throwOnFailure(result);
            if (step == 0) {
                JobKt.ensureActive(c.getContext());
                c.collector = c.sink.iterator();
            }
            while (true) {
                if (step != 1) {
                    c.label = 1;
                    result = c.collector.hasNext(c);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                if (!(Boolean) result) {
                    break;
                }
                c.label = step = 2;
                if (c.flow.emit(c.collector.next(), c) == suspended) {
                    return suspended;
                }
            }
        } catch (Throwable failure) {
            if (c.skipping) {
                c.sink.cancel(failure instanceof CancellationException ? (CancellationException) failure
                        : ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", failure));
            }
            throw failure;
        }
        if (c.skipping) {
            c.sink.cancel((CancellationException) null);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a SharedFlowDelegate so it can act as a shared, collectable and state-like flow.
 * Collection and value reads are forwarded to the delegate. d decides whether a requested
 * buffering can be served by this object itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl;

public final class SharedFlowAdapter implements MutableSharedFlowLike, FlowCollectorLike, StateFlowLike {
    public final StateFlow delegate;
    private final Job job;

    @Override
    public Object b(FlowCollector value,
                    Continuation collectContinuation) {
        // Always returns COROUTINE_SUSPENDED after forwarding, whatever delegate.b returns.
        delegate.collect(value, collectContinuation);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public Flow d(CoroutineContext context,
                               int capacity,
                               BufferOverflow onBufferOverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST counts as conflated, and -3 or 0 with SUSPEND
        // counts as rendezvous; both return this. For example, (1, DROP_OLDEST) gives this, while
        // (64, SUSPEND) gives a new ChannelFlowAdapter.
        boolean conflated = (capacity >= 0 && capacity < 2 || capacity == -2)
                && onBufferOverflow == BufferOverflow.DROP_OLDEST;
        boolean rendezvous = capacity == -3 || capacity == 0;
        if (conflated || (rendezvous && onBufferOverflow == BufferOverflow.SUSPEND)) {
            return this;
        }
        return new ChannelFlowOperatorImpl(this, context, capacity, onBufferOverflow);
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    public SharedFlowAdapter(StateFlow delegate, Job job) {
        this.delegate = delegate;
        this.job = job;
    }
}

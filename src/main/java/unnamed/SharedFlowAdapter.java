/*
 * Wraps a SharedFlowDelegate so it can act as a shared, collectable and state-like flow.
 * Collection and value reads are forwarded to the delegate. d decides whether a requested
 * buffering can be served by this object itself.
 */
package unnamed;

public final class SharedFlowAdapter implements MutableSharedFlowLike, FlowCollectorLike, StateFlowLike {
    public final SharedFlowDelegate delegate;
    private final Job job;

    @Override
    public Object b(FlowCollector value,
                    Continuation collectContinuation) {
        // Always returns COROUTINE_SUSPENDED after forwarding, whatever delegate.b returns.
        delegate.b(value, collectContinuation);
        return CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }

    @Override
    public FlowCollectorLike d(CoroutineContext context,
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
        return new ChannelFlowAdapter(this, context, capacity, onBufferOverflow);
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    public SharedFlowAdapter(SharedFlowDelegate delegate, JobHandle job) {
        this.delegate = delegate;
        this.job = job;
    }
}

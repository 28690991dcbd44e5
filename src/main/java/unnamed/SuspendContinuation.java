/*
 * Holds the state of a suspending dq.v call. It keeps the flow, sink, collector and skipping flag
 * between suspensions. r saves the result, sets the label's top bit and calls dq.v again with
 * itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendContinuation extends ContinuationImpl {

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return dq.v(null, null, false, this);
    }

    public Object result;
    public FlowCollector flow;
    public ReceiveChannel sink;
    public ChannelIterator collector;
    public boolean skipping;
    public int label;

    public SuspendContinuation(Continuation parent) {
        super(parent);
    }
}

/*
 * Holds the state of a suspending dq.v call. It keeps the flow, sink, collector and skipping flag
 * between suspensions. r saves the result, sets the label's top bit and calls dq.v again with
 * itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {

    @Override
    public Object r(Object result) {
        this.result = result;
        label |= 0x80000000;
        return dq.v(null, null, false, this);
    }

    public Object result;
    public FlowCollector flow;
    public FlowSink sink;
    public FlowChannel collector;
    public boolean skipping;
    public int label;

    public SuspendContinuation(Continuation parent) {
        super(parent);
    }
}

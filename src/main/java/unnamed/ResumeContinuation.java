/*
 * Resumable step that stores the value it is resumed with and re-enters its owner's call with
 * itself.
 */
package unnamed;

public final class ResumeContinuation extends SuspendStep {
    public Object result;
    public int label;
    public final SuspendCaller owner;

    public ResumeContinuation(SuspendCaller owner, SuspendStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // Sets only the sign bit of label; the lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(this);
    }
}

/*
 * Resumable step that stores the value it is resumed with and re-enters its owner's call with
 * itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Function1 owner;

    public ResumeContinuation(Function1 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit of label; the lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}

/*
 * Resume state for a suspending call on SuspendBody: invokeSuspend stores the delivered result,
 * marks the label and re-enters the owner with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ResumableCall extends ContinuationImpl {
    public final Function2 owner;
    /**
     * Only the sign bit is set here; the remaining bits are left as the owner set them.
     */
    public int label;
    /**
     * Holds the argument of the latest invokeSuspend call.
     */
    public Object result;

    public ResumableCall(Function2 suspendBody, Continuation continuation) {
        super(continuation);
        this.owner = suspendBody;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspend body is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}

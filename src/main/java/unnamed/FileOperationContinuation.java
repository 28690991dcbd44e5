/*
 * Holds the state of a suspending oo0.S call. r saves the resumed result and the file, sets the
 * label's top bit and calls oo0.S again with itself.
 */
package unnamed;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileOperationContinuation extends ContinuationImpl {

    public int label;

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return oo0.S(null, null, this);
    }

    public FileOperationContinuation(Continuation parent) {
        super(parent);
    }

    public File file;
    public Object result;
}

/*
 * Keeps a table of slot entries that changes only through queued operations applied under the
 * inherited lock. Construction registers a callback among the global snapshot's apply observers,
 * and dispose unregisters it through the kept handle before clearing all state. Removals are
 * queued by enqueueRemoval and take effect when applyPending runs; removeAndApply does both steps
 * at once. observerFor hands out one ScopeCallback per key, cached in lookupCache.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;

public final class RecordingSlotScope extends ObserverScope {
    public final ScatterTable slotTable = Tables.newTable();
    public final ArrayList pendingOps = new ArrayList<>();
    public final ScatterTable lookupCache = new ScatterTable();
    public final ObserverHandle cleanupHelper;

    public RecordingSlotScope() {
        super((byte) 1);
        MultiCallback observer = new MultiCallback(this, (byte) 14);
        // The global snapshot is advanced first, then the observer list is replaced by a copy with
        // the new observer added while the global lock is held.
        GlobalSnapshot.advance(GlobalSnapshot.CURRENT);
        synchronized (GlobalSnapshot.LOCK) {
            GlobalSnapshot.applyObservers = CollectionsKt.plus((Collection) GlobalSnapshot.applyObservers, observer);
        }
        this.cleanupHelper = new ObserverHandle(observer);
    }

    @Override
    public final void enqueueRemoval(ScopeKey key) {
        this.pendingOps.add(new RemoveOp(key));
    }

    @Override
    public final void applyPending() {
        synchronized (lock) {
            ArrayList ops = this.pendingOps;
            int size = ops.size();
            for (int i = 0; i < size; i++) {
                // Operations apply in queue order, so a put followed by a remove of the same key
                // leaves the key absent; any other operation type throws.
                PendingOp op = (PendingOp) ops.get(i);
                if (op instanceof PutOp) {
                    PutOp putOp = (PutOp) op;
                    Tables.put(this.slotTable, putOp.key, putOp.value);
                } else {
                    if (!(op instanceof RemoveOp)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Tables.removeKey(this.slotTable, ((RemoveOp) op).key);
                }
            }
        }
        // The queue is emptied once every operation has been applied, so no operation runs twice.
        this.pendingOps.clear();
    }

    @Override
    public final void dispose() {
        this.cleanupHelper.dispose();
        this.pendingOps.clear();
        this.lookupCache.clear();
        synchronized (lock) {
            this.slotTable.clear();
        }
    }

    @Override
    public final Function1 observerFor(ScopeKey key) {
        ScatterTable cache = this.lookupCache;
        Function1 observer = (Function1) cache.get(key);
        if (observer == null) {
            observer = new ScopeCallback(this, key, (byte) 23);
            int slot = cache.findSlot(key);
            // A negative slot encodes the insertion point of a missing key
            if (slot < 0) {
                // Flipping all bits turns the encoded value back into the index: -4 becomes 3.
                slot ^= -1;
            }
            Object[] values = cache.values;
            Object previous = values[slot];
            cache.keys[slot] = key;
            values[slot] = observer;
        }
        return observer;
    }

    @Override
    public final void removeAndApply(ScopeKey key) {
        this.lookupCache.remove(key);
        enqueueRemoval(key);
        applyPending();
    }
}

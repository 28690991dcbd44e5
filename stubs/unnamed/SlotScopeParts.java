/*
 * Stands in for the snapshot-observing internals RecordingSlotScope is built on: the observer
 * scope base with its lock, androidx.collection's MutableScatterMap (ScatterTable, whose findSlot
 * reserves the slot of a missing key and returns it bit-flipped) and its helpers (Tables), the
 * global snapshot's apply-observer list with the handle that unregisters one (GlobalSnapshot,
 * ObserverHandle), the queued table operations and the two callbacks a scope hands out.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** A scope that keeps per-key state, changed under lock. */
abstract class ObserverScope {
    final Object lock = new Object();

    ObserverScope(byte kind) {
    }

    abstract void enqueueRemoval(ScopeKey key);

    abstract void applyPending();

    abstract void dispose();

    abstract Function1 observerFor(ScopeKey key);

    abstract void removeAndApply(ScopeKey key);
}

/** A key of a scope's table; keys are told apart by identity. */
final class ScopeKey {
    final String name;

    ScopeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/** An open-addressing hash map with linear probing; removed keys leave a marker. */
final class ScatterTable {
    private static final Object REMOVED = new Object();
    Object[] keys = new Object[8];
    Object[] values = new Object[8];
    int size;
    private int used;

    private int slotOf(Object key) {
        int mask = keys.length - 1;
        int slot = Objects.hashCode(key) * 0x9E3779B9 >>> 16 & mask;
        while (keys[slot] != null) {
            if (keys[slot] != REMOVED && keys[slot].equals(key)) {
                return slot;
            }
            slot = slot + 1 & mask;
        }
        return -1;
    }

    Object get(Object key) {
        int slot = slotOf(key);
        return slot < 0 ? null : values[slot];
    }

    /** The slot of key; for a missing key a slot is reserved for it and returned as ~slot. */
    int findSlot(Object key) {
        int slot = slotOf(key);
        if (slot >= 0) {
            return slot;
        }
        if ((used + 1) * 4 > keys.length * 3) {
            Object[] oldKeys = keys;
            Object[] oldValues = values;
            keys = new Object[size * 2 + 2 > oldKeys.length ? oldKeys.length * 2 : oldKeys.length];
            values = new Object[keys.length];
            size = used = 0;
            for (int i = 0; i < oldKeys.length; i++) {
                if (oldKeys[i] != null && oldKeys[i] != REMOVED) {
                    int moved = ~findSlot(oldKeys[i]);
                    values[moved] = oldValues[i];
                }
            }
        }
        int mask = keys.length - 1;
        slot = Objects.hashCode(key) * 0x9E3779B9 >>> 16 & mask;
        while (keys[slot] != null && keys[slot] != REMOVED) {
            slot = slot + 1 & mask;
        }
        if (keys[slot] == null) {
            used++;
        }
        keys[slot] = key;
        size++;
        return ~slot;
    }

    Object remove(Object key) {
        int slot = slotOf(key);
        if (slot < 0) {
            return null;
        }
        Object old = values[slot];
        keys[slot] = REMOVED;
        values[slot] = null;
        size--;
        return old;
    }

    void clear() {
        Arrays.fill(keys, null);
        Arrays.fill(values, null);
        size = used = 0;
    }
}

final class Tables {
    static ScatterTable newTable() {
        return new ScatterTable();
    }

    static void put(ScatterTable table, Object key, Object value) {
        int slot = table.findSlot(key);
        if (slot < 0) {
            slot = ~slot;
        }
        table.values[slot] = value;
    }

    static void removeKey(ScatterTable table, Object key) {
        table.remove(key);
    }
}

/**
 * The global snapshot: the keys written since it was last applied, and the observers told of
 * them (Function2 of the changed set and the snapshot) each time it is applied.
 */
final class GlobalSnapshot {
    static final Object LOCK = new Object();
    static final GlobalSnapshot CURRENT = new GlobalSnapshot();
    static List applyObservers = CollectionsKt.emptyList();
    final Set changed = new HashSet();

    static void advance(GlobalSnapshot snapshot) {
        Set applied;
        List observers;
        synchronized (LOCK) {
            applied = new HashSet(snapshot.changed);
            snapshot.changed.clear();
            observers = applyObservers;
        }
        if (!applied.isEmpty()) {
            for (Object observer : observers) {
                ((Function2) observer).invoke(applied, snapshot);
            }
        }
    }
}

/** Unregisters an apply observer. */
final class ObserverHandle {
    private final Object observer;

    ObserverHandle(Object observer) {
        this.observer = observer;
    }

    void dispose() {
        synchronized (GlobalSnapshot.LOCK) {
            GlobalSnapshot.applyObservers = CollectionsKt.minus((Iterable) GlobalSnapshot.applyObservers, observer);
        }
    }
}

/** The apply observer of a RecordingSlotScope: applying the snapshot applies the queued operations. */
final class MultiCallback implements Function2 {
    private final RecordingSlotScope scope;

    MultiCallback(RecordingSlotScope scope, byte kind) {
        this.scope = scope;
    }

    @Override
    public Object invoke(Object changed, Object snapshot) {
        scope.applyPending();
        return Unit.INSTANCE;
    }
}

/** Records a value for its key: queues the put and marks the key written in the global snapshot. */
final class ScopeCallback implements Function1 {
    private final RecordingSlotScope scope;
    private final ScopeKey key;

    ScopeCallback(RecordingSlotScope scope, ScopeKey key, byte kind) {
        this.scope = scope;
        this.key = key;
    }

    @Override
    public Object invoke(Object value) {
        scope.pendingOps.add(new PutOp(key, value));
        synchronized (GlobalSnapshot.LOCK) {
            GlobalSnapshot.CURRENT.changed.add(key);
        }
        return Unit.INSTANCE;
    }
}

abstract class PendingOp {
    final ScopeKey key;

    PendingOp(ScopeKey key) {
        this.key = key;
    }
}

final class PutOp extends PendingOp {
    final Object value;

    PutOp(ScopeKey key, Object value) {
        super(key);
        this.value = value;
    }
}

final class RemoveOp extends PendingOp {
    RemoveOp(ScopeKey key) {
        super(key);
    }
}

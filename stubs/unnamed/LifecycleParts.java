/*
 * Stands in for the state and lifecycle internals that ActionHandler kinds 12, 16 and 17 use: a
 * LifecycleOwner with its observer registry, the start/stop effect's scope
 * (LifecycleStartStopEffectScope) and observer (LifecycleStartStopObserver), the disposable results
 * of both effects (qk0), a SaveableStateHolder and SaveableStateRegistry, a hash map
 * (ScatterHashMap), an open-addressing scatter set (os0), and the map from observed values to the
 * recompose scopes that read them (ObservedScopeMap, ed1).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A lifecycle owner; f() is its registry of observers. */
final class LifecycleOwner {
    private final Registry registry = new Registry();

    public Registry f() {
        return registry;
    }

    /** Keeps observers and tells them when the owner starts or stops. */
    static final class Registry {
        final List<LifecycleStartStopObserver> observers = new ArrayList<>();
        boolean started;

        /** Adds an observer; one added while started is told so at once. */
        public void a(LifecycleStartStopObserver observer) {
            observers.add(observer);
            if (started) {
                observer.onStartedChanged(true);
            }
        }

        public void remove(LifecycleStartStopObserver observer) {
            observers.remove(observer);
        }

        /** Moves the owner to started or stopped and tells every observer of the change. */
        void moveTo(boolean started) {
            if (this.started != started) {
                this.started = started;
                for (LifecycleStartStopObserver observer : new ArrayList<>(observers)) {
                    observer.onStartedChanged(started);
                }
            }
        }
    }
}

/** The scope a start/stop effect runs in: the owner whose lifecycle it follows. */
final class LifecycleStartStopEffectScope {
    LifecycleStartStopEffectScope(LifecycleOwner owner) {
    }
}

/**
 * Observes start and stop: on start it runs onStart in scope and keeps its result, a Function0 to
 * run on stop or dispose, in ref.d; on stop it runs and clears that result.
 */
final class LifecycleStartStopObserver {
    private final LifecycleStartStopEffectScope scope;
    private final h61 ref;
    private final Function1 onStart;

    LifecycleStartStopObserver(LifecycleStartStopEffectScope scope, h61 ref, Function1 onStart) {
        this.scope = scope;
        this.ref = ref;
        this.onStart = onStart;
    }

    void onStartedChanged(boolean started) {
        if (started) {
            ref.d = onStart.invoke(scope);
        } else {
            stop(ref);
        }
    }

    static void stop(h61 ref) {
        Object onStop = ref.d;
        ref.d = null;
        if (onStop instanceof Function0) {
            ((Function0) onStop).invoke();
        }
    }
}

/**
 * What an effect leaves to undo; invoke disposes. Kind 0 (owner, observer, ref) removes the
 * observer and runs its pending stop; kind 1 (holder, key, registry) saves the registry's values
 * under key in holder.d (dropping the key when nothing is saved) and unregisters it.
 */
final class qk0 implements Function0 {
    private final Object a;
    private final Object b;
    private final Object c;
    private final byte kind;

    qk0(Object a, Object b, Object c, byte kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            ((LifecycleOwner) a).f().remove((LifecycleStartStopObserver) b);
            LifecycleStartStopObserver.stop((h61) c);
        } else {
            SaveableStateHolder holder = (SaveableStateHolder) a;
            Map saved = ((SaveableStateRegistry) c).save();
            if (saved.isEmpty()) {
                holder.d.remove(b);
            } else {
                holder.d.put(b, saved);
            }
            holder.e.remove(b);
        }
        return Unit.INSTANCE;
    }
}

/** Holds saved states by key (d) and the registries of the keys now shown (e). */
final class SaveableStateHolder {
    final Map<Object, Object> d;
    final ScatterHashMap e = new ScatterHashMap();

    SaveableStateHolder(Map<Object, Object> savedStates) {
        this.d = savedStates;
    }
}

/** The savers of one key's values: providers by name, each giving the value to save. */
final class SaveableStateRegistry {
    final Map<String, Function0> providers = new LinkedHashMap<>();

    Map<String, Object> save() {
        Map<String, Object> values = new LinkedHashMap<>();
        providers.forEach((name, provider) -> {
            Object value = provider.invoke();
            if (value != null) {
                values.put(name, value);
            }
        });
        return values;
    }
}

/** A hash map with the scatter map's calls: b contains, g get, l set. */
final class ScatterHashMap extends HashMap<Object, Object> {
    public boolean b(Object key) {
        return containsKey(key);
    }

    public Object g(Object key) {
        return get(key);
    }

    public void l(Object key, Object value) {
        put(key, value);
    }
}

/**
 * A set kept in open-addressing form: b holds the elements, a the metadata, one byte per slot in
 * little-endian longs: 0x80 empty, below 0x80 full (the low 7 bits of the element's hash), 0xFF
 * the sentinel after the last slot. Capacity is 2^n - 1.
 */
final class os0 {
    long[] a;
    Object[] b;

    os0() {
        allocate(7);
    }

    private void allocate(int capacity) {
        b = new Object[capacity];
        a = new long[(capacity + 15) / 8];
        Arrays.fill(a, 0x8080808080808080L);
        setByte(capacity, 0xFF);
    }

    private boolean full(int slot) {
        return (a[slot >> 3] >> ((slot & 7) << 3) & 0xFF) < 0x80;
    }

    private void setByte(int slot, long value) {
        int shift = (slot & 7) << 3;
        a[slot >> 3] = a[slot >> 3] & ~(0xFFL << shift) | value << shift;
    }

    boolean add(Object element) {
        for (int slot = 0; slot < b.length; slot++) {
            if (full(slot) && Objects.equals(b[slot], element)) {
                return false;
            }
        }
        for (int slot = 0; slot < b.length; slot++) {
            if (!full(slot)) {
                b[slot] = element;
                setByte(slot, Objects.hashCode(element) & 0x7F);
                return true;
            }
        }
        Object[] old = b;
        allocate(old.length * 2 + 1);
        for (Object kept : old) {
            add(kept);
        }
        return add(element);
    }
}

/** A recompose scope as the observation map knows it: the block it reruns. */
final class ed1 {
    ed1(Function0 block) {
    }
}

/** Maps each observed value (b) to the one ed1 that read it or an os0 of several. */
final class ObservedScopeMap {
    final ScatterHashMap b = new ScatterHashMap();

    void add(Object value, ed1 scope) {
        Object entry = b.g(value);
        if (entry == null) {
            b.l(value, scope);
        } else if (entry instanceof os0) {
            ((os0) entry).add(scope);
        } else if (entry != scope) {
            os0 scopes = new os0();
            scopes.add(entry);
            scopes.add(scope);
            b.l(value, scopes);
        }
    }
}

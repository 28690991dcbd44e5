// Stands in for the Compose runtime's CompositionLocal (LocalKey), ProvidableCompositionLocal
// (ProvidedLocal), ProvidedValue and the persistent map of locals in effect (LocalValues).
package unnamed;

import java.util.HashMap;
import kotlin.jvm.functions.Function0;

public class LocalKey {
    final String name;
    /** Gives the value when no ancestor provides one; null when a value must be provided. */
    final Function0 defaultValue;

    LocalKey(String name, Function0 defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}

final class ProvidedLocal extends LocalKey {
    ProvidedLocal(String name, Function0 defaultValue) {
        super(name, defaultValue);
    }

    ProvidedLocal(String name) {
        super(name, null);
    }

    public ProvidedValue provides(Object value) {
        return new ProvidedValue(this, value);
    }
}

final class ProvidedValue {
    final LocalKey key;
    final Object value;

    ProvidedValue(LocalKey key, Object value) {
        this.key = key;
        this.value = value;
    }
}

/** The locals in effect at a point of the tree; with() gives a new map and leaves this one alone. */
final class LocalValues {
    static final LocalValues EMPTY = new LocalValues(new HashMap<>());
    private final HashMap<LocalKey, Object> values;

    private LocalValues(HashMap<LocalKey, Object> values) {
        this.values = values;
    }

    LocalValues with(LocalKey key, Object value) {
        HashMap<LocalKey, Object> copy = new HashMap<>(values);
        copy.put(key, value);
        return new LocalValues(copy);
    }

    public Object get(LocalKey key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        if (key.defaultValue == null) {
            throw new IllegalStateException("CompositionLocal " + key + " not present");
        }
        return key.defaultValue.invoke();
    }
}

/*
 * Holds a LinkedHashMap whose ordering depends on kind and, for kind 0, prints its keys.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Set;

public final class ViewModelStore {
    public final byte kind;
    public final LinkedHashMap map;

    public ViewModelStore(byte kind) {
        this.kind = kind;
        // Kind 1 moves an entry to the end each time it is read; every other kind keeps insertion
        // order.
        switch (kind) {
            case 1:
                // Access-ordered map
                this.map = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                this.map = new LinkedHashMap<>();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                {
                    // For kind 0 the text is the simple class name, or a fixed fallback, then @,
                    // the hash in hexadecimal and the key set, such as ViewModelStore@1f(keys=[a,
                    // b]); other kinds use the default Object text.
                    String name = Reflection.getOrCreateKotlinClass(ViewModelStore.class).getSimpleName();
                    if (name == null) {
                        name = "ViewModelStore";
                    }
                    int hash = hashCode();
                    ComposeHelpersKt.checkRadix(16);
                    String hexHash = Integer.toString(hash, 16);
                    Set keys = CollectionsKt.toSet((Iterable) this.map.keySet());
                    return name + "@" + hexHash + "(keys=" + keys + ")";
                }
            default:
                return super.toString();
        }
    }
}

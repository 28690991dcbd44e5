/*
 * Describes size items under one key with a shared content callback, and iterates them through a
 * fresh ItemsIterator on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class ItemsIterable implements Sequence {
    public final String key;
    public final int size;
    public final Function2 content;

    public ItemsIterable(String key, int size, Function2 content) {
        this.key = key;
        this.size = size;
        this.content = content;
    }

    @Override
    public final Iterator iterator() {
        return new ItemsIterator(this);
    }
}

/*
 * Presents a HashSetTable as a java.util.Set. Both fields hold the same table: queries go to
 * backingSet and changes to mutableSet, so every change shows up in later queries and to the
 * table's other holders. Bulk operations report whether anything changed by comparing the size
 * before and after, and iteration is delegated to SetAdapterIterator.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableSet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ScatterSetAdapter implements KMutableSet, Set, KMappedMarker {
    public final HashSetTable backingSet;
    public final HashSetTable mutableSet;

    public ScatterSetAdapter(HashSetTable backingSet) {
        this.backingSet = backingSet;
        this.mutableSet = backingSet;
    }

    @Override
    public final boolean add(Object obj) {
        return this.mutableSet.add(obj);
    }

    /**
     * When every element is already present the size does not move and the result is false; an
     * empty collection also gives false.
     */
    @Override
    public final boolean addAll(Collection collection) {
        HashSetTable set = this.mutableSet;
        int sizeBefore = set.size;
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            set.insert(iterator.next());
        }
        return sizeBefore != set.size;
    }

    @Override
    public final void clear() {
        this.mutableSet.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backingSet.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object obj : collection) {
            if (!this.backingSet.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only another ScatterSetAdapter of exactly this class can be equal, compared by its table, so
     * a different Set with the same elements is never equal here.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class type = obj.getClass();
            if (ScatterSetAdapter.class == type) {
                return this.backingSet.equals(((ScatterSetAdapter) obj).backingSet);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.backingSet.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.backingSet.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new SetAdapterIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.mutableSet.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        HashSetTable set = this.mutableSet;
        int sizeBefore = set.size;
        for (Object obj : (Iterable) collection) {
            set.delete(obj);
        }
        return sizeBefore != set.size;
    }

    /**
     * The scan reads the table's metadata words directly; each word covers a group of eight slots,
     * and an element's index is group times 8 plus slot.
     */
    @Override
    public final boolean retainAll(Collection collection) {
        HashSetTable set = this.mutableSet;
        Object[] elements = set.elements;
        int sizeBefore = set.size;
        long[] metadata = set.metadata;
        int lastGroup = metadata.length - 2;
        // Walks the occupied slots group by group and drops elements missing from the collection
        if (lastGroup >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                // Groups that fail this mask test are skipped without visiting any of their slots.
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    // Every group before the last scans 8 slots; the last scans 7, because
                    // groupIndex - lastGroup is 0 there and ~0 >>> 31 is 1. With two groups, group
                    // 0 checks slots 0 to 7 and group 1 checks slots 8 to 14.
                    int slotsInGroup = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotsInGroup; slot++) {
                        // A low byte under 128 marks a filled slot; the word shifts right 8 bits
                        // after each slot to bring the next byte into place.
                        if ((0xffL & group) < 128L) {
                            int index = (groupIndex << 3) + slot;
                            // Each element is tested with IterableUtil.contains against the given
                            // collection, and removeAt clears the slot in place so the scan can go
                            // on.
                            if (!CollectionsKt.contains((Iterable) collection, elements[index])) {
                                set.removeAt(index);
                            }
                        }
                        group >>= 8;
                    }
                    // A short group can only be the last one, so the loop ends there.
                    if (slotsInGroup != 8) {
                        break;
                    }
                }
                if (groupIndex == lastGroup) {
                    break;
                }
                groupIndex++;
            }
        }
        return sizeBefore != set.size;
    }

    @Override
    public final int size() {
        return this.backingSet.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return Common.toTypedArray(this, array);
    }

    @Override
    public final String toString() {
        return this.backingSet.toString();
    }

    @Override
    public final Object[] toArray() {
        return Common.toObjectArray(this);
    }
}

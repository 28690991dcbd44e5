/*
 * Stands in for the collection internals the files call under their own names: kotlinx immutable
 * collections' PersistentVectorBuilder (k11: a trie of 32-wide nodes plus a tail), TrieIterator and
 * AbstractListIterator that PersistentVectorIterator walks; androidx.collection's MutableScatterSet
 * (HashSetTable, with its metadata groups) and the iterator of its Set view; kotlin's ListBuilder
 * (GrowableList) and ArrayAsCollection (ArrayWrapper); the Compose runtime's slot arrays
 * (SlotBuffer, GroupReader), invalidations kept by location (IndexEntry) and hash-sorted arrays
 * (HashedArray); the lazy list's items block (ItemsIterator); animation vectors (FloatVec1-4) and a
 * plain int state.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/** A list iterator whose cursor is d over e elements. */
abstract class AbstractListIterator implements ListIterator {
    int d;
    int e;

    AbstractListIterator(int index, int size) {
        d = index;
        e = size;
    }

    @Override
    public boolean hasNext() {
        return d < e;
    }

    @Override
    public boolean hasPrevious() {
        return d > 0;
    }

    @Override
    public int nextIndex() {
        return d;
    }

    @Override
    public int previousIndex() {
        return d - 1;
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }
}

/**
 * A vector of elements: all but the last 1 to 32 sit in a trie of 32-wide nodes rooted at i
 * (leaves when g, the root shift, is 0), the rest in the tail j; k is the size. Inserting or
 * removing inside the list lays the trie out again.
 */
final class k11 extends AbstractList {
    Object[] i;
    Object[] j = new Object[32];
    int k;
    int g;

    int f() {
        return modCount;
    }

    int a() {
        return k;
    }

    private int rootSize() {
        return k <= 32 ? 0 : (k - 1) & -32;
    }

    /** The 32-wide array that holds index (a trie leaf or the tail). */
    private Object[] leafFor(int index) {
        Objects.checkIndex(index, k);
        if (index >= rootSize()) {
            return j;
        }
        Object[] node = i;
        for (int shift = g; shift > 0; shift -= 5) {
            node = (Object[]) node[(index >> shift) & 31];
        }
        return node;
    }

    private int leafIndex(int index) {
        int rootSize = rootSize();
        return index >= rootSize ? index - rootSize : index & 31;
    }

    @Override
    public int size() {
        return k;
    }

    @Override
    public Object get(int index) {
        return leafFor(index)[leafIndex(index)];
    }

    @Override
    public Object set(int index, Object element) {
        Object[] leaf = leafFor(index);
        int at = leafIndex(index);
        Object old = leaf[at];
        leaf[at] = element;
        return old;
    }

    @Override
    public void add(int index, Object element) {
        Objects.checkIndex(index, k + 1);
        Object[] all = toArray();
        Object[] next = new Object[k + 1];
        System.arraycopy(all, 0, next, 0, index);
        next[index] = element;
        System.arraycopy(all, index, next, index + 1, k - index);
        layOut(next);
    }

    Object b(int index) {
        Object old = get(index);
        Object[] all = toArray();
        Object[] next = new Object[k - 1];
        System.arraycopy(all, 0, next, 0, index);
        System.arraycopy(all, index + 1, next, index, k - index - 1);
        layOut(next);
        return old;
    }

    @Override
    public Object remove(int index) {
        return b(index);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new PersistentVectorIterator(this, index);
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    private void layOut(Object[] items) {
        modCount++;
        k = items.length;
        int rootSize = rootSize();
        j = Arrays.copyOfRange(items, rootSize, rootSize + 32);
        if (rootSize == 0) {
            i = null;
            g = 0;
            return;
        }
        Object[][] nodes = new Object[rootSize / 32][];
        for (int n = 0; n < nodes.length; n++) {
            nodes[n] = Arrays.copyOfRange(items, n * 32, n * 32 + 32);
        }
        int shift = 0;
        while (nodes.length > 1) {
            Object[][] parents = new Object[(nodes.length + 31) / 32][];
            for (int n = 0; n < parents.length; n++) {
                parents[n] = new Object[32];
                System.arraycopy(nodes, n * 32, parents[n], 0, Math.min(32, nodes.length - n * 32));
            }
            nodes = parents;
            shift += 5;
        }
        i = nodes[0];
        g = shift;
    }
}

/** Walks the leaves of a trie of height f: g is the path from the root, h marks the right edge. */
final class TrieIterator extends AbstractListIterator {
    int f;
    Object[] g;
    boolean h;

    TrieIterator(Object[] root, int index, int size, int height) {
        super(index, size);
        f = height;
        g = new Object[height];
        g[0] = root;
        h = index == size;
        b(index - (h ? 1 : 0), 1);
    }

    /** Fills the path below startLevel down to the leaf holding index. */
    void b(int index, int startLevel) {
        for (int level = startLevel, shift = (f - startLevel) * 5; level < f; level++, shift -= 5) {
            g[level] = ((Object[]) g[level - 1])[(index >> shift) & 31];
        }
    }

    /** Refills the levels whose segment of d crossed a node boundary (edge 0 or 31). */
    private void fillPathIfNeeded(int edge) {
        int shift = 0;
        while (shift < (f - 1) * 5 && ((d >> shift) & 31) == edge) {
            shift += 5;
        }
        if (shift > 0) {
            b(d, f - shift / 5);
        }
    }

    private Object current() {
        return ((Object[]) g[f - 1])[d & 31];
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = current();
        d++;
        if (d == e) {
            h = true;
        } else {
            fillPathIfNeeded(0);
        }
        return result;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        d--;
        if (h) {
            h = false;
        } else {
            fillPathIfNeeded(31);
        }
        return current();
    }
}

/**
 * An open-addressing hash set. metadata holds one byte per slot, eight to a word: 0x80 empty,
 * 0xFE deleted, 0xFF the sentinel after the last slot, or the low 7 bits of a full slot's hash.
 * capacity is 2^n - 1; the last word only pads the table so groups can be read past the end.
 */
final class HashSetTable {
    private static final int EMPTY = 0x80;
    private static final int DELETED = 0xFE;
    Object[] elements;
    long[] metadata;
    int size;
    private int capacity;
    private int deleted;

    HashSetTable() {
        initialize(7);
    }

    private void initialize(int capacity) {
        this.capacity = capacity;
        elements = new Object[capacity];
        metadata = new long[(capacity + 15) / 8];
        Arrays.fill(metadata, 0x8080808080808080L);
        write(capacity, 0xFF);
        size = 0;
        deleted = 0;
    }

    private int read(int slot) {
        return (int) (metadata[slot >> 3] >> ((slot & 7) << 3)) & 0xFF;
    }

    private void write(int slot, int value) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = metadata[slot >> 3] & ~(0xFFL << shift) | (long) value << shift;
    }

    private static int hash(Object element) {
        int h = Objects.hashCode(element) * 0xCC9E2D51;
        return h ^ h << 16;
    }

    /** The slot of element, or -1. */
    private int find(Object element) {
        int hash = hash(element);
        for (int slot = (hash >>> 7) % capacity, n = 0; n < capacity; n++, slot = (slot + 1) % capacity) {
            int meta = read(slot);
            if (meta == EMPTY) {
                return -1;
            }
            if (meta == (hash & 0x7F) && Objects.equals(elements[slot], element)) {
                return slot;
            }
        }
        return -1;
    }

    boolean contains(Object element) {
        return find(element) >= 0;
    }

    boolean add(Object element) {
        if (find(element) >= 0) {
            return false;
        }
        if ((size + deleted + 1) * 8 > capacity * 7) {
            Object[] old = elements;
            int oldCapacity = capacity;
            long[] oldMetadata = metadata;
            initialize(size * 2 + 1 > capacity ? capacity * 2 + 1 : capacity);
            for (int slot = 0; slot < oldCapacity; slot++) {
                if ((oldMetadata[slot >> 3] >> ((slot & 7) << 3) & 0x80) == 0) {
                    add(old[slot]);
                }
            }
        }
        int hash = hash(element);
        int slot = (hash >>> 7) % capacity;
        while (read(slot) < 0x80) {
            slot = (slot + 1) % capacity;
        }
        if (read(slot) == DELETED) {
            deleted--;
        }
        write(slot, hash & 0x7F);
        elements[slot] = element;
        size++;
        return true;
    }

    void insert(Object element) {
        add(element);
    }

    boolean remove(Object element) {
        int slot = find(element);
        if (slot < 0) {
            return false;
        }
        removeAt(slot);
        return true;
    }

    void delete(Object element) {
        remove(element);
    }

    void removeAt(int slot) {
        write(slot, DELETED);
        elements[slot] = null;
        size--;
        deleted++;
    }

    /** The next full slot from slot on, or -1. */
    int nextFull(int slot) {
        for (; slot < capacity; slot++) {
            if (read(slot) < 0x80) {
                return slot;
            }
        }
        return -1;
    }

    void clear() {
        initialize(capacity);
    }

    boolean isEmpty() {
        return size == 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HashSetTable) || ((HashSetTable) other).size != size) {
            return false;
        }
        for (int slot = nextFull(0); slot >= 0; slot = nextFull(slot + 1)) {
            if (!((HashSetTable) other).contains(elements[slot])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int slot = nextFull(0); slot >= 0; slot = nextFull(slot + 1)) {
            hash += Objects.hashCode(elements[slot]);
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[");
        for (int slot = nextFull(0); slot >= 0; slot = nextFull(slot + 1)) {
            text.append(text.length() > 1 ? ", " : "").append(elements[slot]);
        }
        return text.append(']').toString();
    }
}

/** Iterates the full slots of a ScatterSetAdapter's table; remove clears the last one returned. */
final class SetAdapterIterator implements Iterator {
    private final HashSetTable table;
    private int next;
    private int last = -1;

    SetAdapterIterator(ScatterSetAdapter set) {
        table = set.mutableSet;
        next = table.nextFull(0);
    }

    @Override
    public boolean hasNext() {
        return next >= 0;
    }

    @Override
    public Object next() {
        if (next < 0) {
            throw new NoSuchElementException();
        }
        last = next;
        next = table.nextFull(next + 1);
        return table.elements[last];
    }

    @Override
    public void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        table.removeAt(last);
        last = -1;
    }
}

/** A list filled through add until build makes it read-only. */
final class GrowableList extends AbstractList {
    static final GrowableList EMPTY = new GrowableList(0);
    private Object[] backing;
    int length;
    boolean isReadOnly;

    static {
        EMPTY.isReadOnly = true;
    }

    GrowableList(int capacity) {
        backing = new Object[capacity];
    }

    void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, length);
        return backing[index];
    }

    @Override
    public Object set(int index, Object element) {
        checkIsMutable();
        Object old = get(index);
        backing[index] = element;
        return old;
    }

    @Override
    public void add(int index, Object element) {
        checkIsMutable();
        Objects.checkIndex(index, length + 1);
        if (length == backing.length) {
            backing = Arrays.copyOf(backing, Math.max(10, length * 3 / 2 + 1));
        }
        System.arraycopy(backing, index, backing, index + 1, length - index);
        backing[index] = element;
        length++;
        modCount++;
    }

    @Override
    public Object remove(int index) {
        checkIsMutable();
        Object old = get(index);
        System.arraycopy(backing, index + 1, backing, index, length - index - 1);
        backing[--length] = null;
        modCount++;
        return old;
    }
}

/** A read-only collection view of a varargs array. */
final class ArrayWrapper extends AbstractCollection {
    private final Object[] values;

    ArrayWrapper(Object[] values) {
        this.values = values;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        return Arrays.copyOf(values, values.length, Object[].class);
    }
}

/** Parallel arrays of keys sorted by hash: hashes[i] is the hash of keys[i]. */
final class HashedArray {
    int[] hashes;
    Object[] keys;
    int size;

    HashedArray(int[] hashes, Object[] keys, int size) {
        this.hashes = hashes;
        this.keys = keys;
        this.size = size;
    }
}

/** Something kept at a location of the slot table, in lists sorted by index. */
final class IndexEntry {
    final Object scope;
    int index;

    IndexEntry(Object scope, int index) {
        this.scope = scope;
        this.index = index;
    }
}

/** The slots of a slot table with a gap of gapLength unused slots at gapStart. */
final class SlotBuffer {
    final Object[] slots;
    int gapStart;
    int gapLength;

    SlotBuffer(Object[] slots, int gapStart, int gapLength) {
        this.slots = slots;
        this.gapStart = gapStart;
        this.gapLength = gapLength;
    }

    /** The array index of logical slot n: slots from the gap on sit past it. */
    int slotIndex(int n) {
        return n < gapStart ? n : n + gapLength;
    }
}

/**
 * Reads a group table: five ints per group (key, info, parent, size, data anchor); info bit 30
 * marks a node group, whose node is the slot at its data anchor.
 */
final class GroupReader {
    final int[] groups;
    final Object[] slots;

    GroupReader(int[] groups, Object[] slots) {
        this.groups = groups;
        this.slots = slots;
    }

    boolean isNode(int group) {
        return (groups[group * 5 + 1] & 0x40000000) != 0;
    }

    Object node(int group) {
        return isNode(group) ? slots[groups[group * 5 + 4]] : null;
    }
}

/** Yields the items of an ItemsIterable: content(key, index) for each index below size. */
final class ItemsIterator implements Iterator {
    private final ItemsIterable items;
    private int index;

    ItemsIterator(ItemsIterable items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.size;
    }

    @Override
    public Object next() {
        if (index >= items.size) {
            throw new NoSuchElementException();
        }
        return items.content.invoke(items.key, index++);
    }
}

final class FloatVec1 {
    FloatVec1(float v1) {
    }
}

final class FloatVec2 {
    FloatVec2(float v1, float v2) {
    }
}

final class FloatVec3 {
    FloatVec3(float v1, float v2, float v3) {
    }
}

final class FloatVec4 {
    FloatVec4(float v1, float v2, float v3, float v4) {
    }
}

/** An int state; nothing reads its value. */
final class ZeroState {
    ZeroState(int value) {
    }
}

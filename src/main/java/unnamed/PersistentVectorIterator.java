/*
 * A list iterator over a k11 whose elements sit in a trie rooted at k11.i, followed by a tail
 * array k11.j. The cursor is d. Positions below the trie size are served by a TrieIterator, and
 * later ones by the tail at d minus that size. Every operation first compares expectedModCount
 * with vector.f() and throws ConcurrentModificationException on a mismatch. add, remove and set
 * then refresh that count and call updateLeaf so the trie iterator matches the new layout.
 * lastReturned records the index from the last next or previous.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class PersistentVectorIterator extends AbstractListIterator {

    public void checkForComodification() {
        if (expectedModCount != vector.f()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public void add(Object element) {
        checkForComodification();
        // The element is inserted at the cursor and d moves past it, so a following next returns
        // the element that came after the insertion point.
        vector.add(this.d, element);
        this.d = this.d + 1;
        this.e = vector.a();
        this.expectedModCount = vector.f();
        // Reset to -1 so that remove or set straight after add throws IllegalStateException.
        this.lastReturned = -1;
        updateLeaf();
    }

    public void updateLeaf() {
        k11 context = vector;
        Object[] root = context.i;
        // With no root array, every element is read from the tail, so the trie iterator is
        // dropped.
        if (root == null) {
            leafIterator = null;
            return;
        }

        // The trie count is k - 1 rounded down to a multiple of 32. For example, k = 70 gives 69 &
        // -32 = 64, so indices 0–63 are in the trie and 64–69 are in the tail.
        int rootSize = (context.k - 1) & -32;
        int size = d <= rootSize ? d : rootSize;
        // For example, g = 10 gives a height of 3, and the path array is regrown only when it is
        // shorter than that.
        int height = (context.g / 5) + 1;
        TrieIterator leafIterator = this.leafIterator;
        if (leafIterator == null) {
            this.leafIterator = new TrieIterator(root, size, rootSize, height);
        } else {
            leafIterator.d = size;
            leafIterator.e = rootSize;
            leafIterator.f = height;
            Object[] path = leafIterator.g;
            if (path.length < height) {
                path = new Object[height];
                leafIterator.g = path;
            }
            path[0] = root;
            // When the cursor equals the trie size, b receives size - 1 with h set to true.
            // Otherwise it receives the cursor with h set to false.
            int indexInChunk = size == rootSize ? 1 : 0;
            leafIterator.h = indexInChunk != 0;
            leafIterator.b(size - indexInChunk, 1);
        }
    }

    @Override
    public Object next() {
        checkForComodification();
        if (hasNext()) {
            int index = d;
            lastReturned = index;
            TrieIterator leafIterator = this.leafIterator;
            k11 context = vector;
            if (leafIterator == null) {
                Object[] tail = context.j;
                d = index + 1;
                return tail[index];
            }
            if (leafIterator.hasNext()) {
                d = d + 1;
                return leafIterator.next();
            }
            // The trie is exhausted, so the tail is read at d minus the trie size and d advances.
            Object[] tail = context.j;
            return tail[d++ - leafIterator.e];
        }
        qb.q();
        return null;
    }

    @Override
    public Object previous() {
        checkForComodification();
        if (hasPrevious()) {
            int index = d;
            lastReturned = index - 1;
            TrieIterator leafIterator = this.leafIterator;
            k11 context = vector;
            if (leafIterator == null) {
                Object[] tail = context.j;
                d = index - 1;
                return tail[d];
            }
            int trie = leafIterator.e;
            // A cursor past the trie end steps back within the tail. Otherwise the trie iterator
            // steps back.
            if (index > trie) {
                Object[] tail = context.j;
                d = d - 1;
                return tail[d - trie];
            }
            d = d - 1;
            return leafIterator.previous();
        }
        qb.q();
        return null;
    }

    @Override
    public void remove() {
        checkForComodification();
        int last = lastReturned;
        if (last == -1) {
            throw new IllegalStateException();
        }
        vector.b(last);
        int last2 = lastReturned;
        // After next, the removed index is below d, so the cursor moves onto it; for example, d =
        // 4 with lastReturned = 3 becomes d = 3. After previous, d already equals lastReturned and
        // is left as it is.
        if (last2 < d) {
            d = last2;
        }
        e = vector.a();
        expectedModCount = vector.f();
        lastReturned = -1;
        updateLeaf();
    }

    @Override
    public void set(Object element) {
        checkForComodification();
        int last = lastReturned;
        if (last == -1) {
            throw new IllegalStateException();
        }
        vector.set(last, element);
        expectedModCount = vector.f();
        updateLeaf();
    }

    public PersistentVectorIterator(k11 vector, int index) {
        super(index, vector.k);
        this.vector = vector;
        this.expectedModCount = vector.f();
        this.lastReturned = -1;
        updateLeaf();
    }

    public final k11 vector;
    public TrieIterator leafIterator;
    public int expectedModCount;
    public int lastReturned;
}

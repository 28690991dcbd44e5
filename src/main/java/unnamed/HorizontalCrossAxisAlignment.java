/*
 * Wraps a HorizontalAlign as a cross-axis alignment, delegating both the offset computation and
 * value equality to the wrapped object.
 */
package unnamed;

public final class HorizontalCrossAxisAlignment extends CrossAlignment {
    public final HorizontalAlign horizontal;

    public HorizontalCrossAxisAlignment(HorizontalAlign horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalCrossAxisAlignment)) {
            return false;
        }
        return Common.areEqual(this.horizontal, ((HorizontalCrossAxisAlignment) obj).horizontal);
    }

    /**
     * Hashes only the bias of the wrapped alignment.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.horizontal.bias);
    }

    /**
     * Mind the argument order: the available cross size goes first to offset and the item size
     * second.
     */
    @Override
    public final int align(int itemSize, int crossSize, LayoutDir layoutDir) {
        return this.horizontal.offset(crossSize, itemSize, layoutDir);
    }

    @Override
    public final String toString() {
        return "HorizontalCrossAxisAlignment(horizontal=" + this.horizontal + ')';
    }
}

// Stands in for the layout toolkit's placement pieces that RowPlacer and
// HorizontalCrossAxisAlignment work on: measured children (Placeable), the placement scope, the
// row's parent data and arrangement, bias alignments and the layout direction.
package unnamed;

import java.util.ArrayList;

enum LayoutDir {
    Ltr, Rtl
}

/** A measured child: its size, its parent data and, once placed, its position. */
final class PlaceableState {
    final int height;
    final Object parentData;
    int x;
    int y;

    PlaceableState(int width, int height, Object parentData) {
        this.height = height;
        this.parentData = parentData;
    }

    /** The parent data the child's modifiers gave it. */
    Object j() {
        return parentData;
    }

    /** The child's size across a row, its height. */
    int b0() {
        return height;
    }
}

/** Places children and keeps them in the order they were placed. */
final class PlacementScope {
    final ArrayList<PlaceableState> placed = new ArrayList<>();

    static void g(PlacementScope scope, PlaceableState child, int x, int y) {
        child.x = x;
        child.y = y;
        scope.placed.add(child);
    }
}

/** A vertical bias alignment: -1 top, 0 centre, 1 bottom. */
final class VerticalBiasAlignment {
    final float bias;

    VerticalBiasAlignment(float bias) {
        this.bias = bias;
    }

    /** The offset of a child of the given size inside space. */
    int r(int space, int size, ScreenDensity density) {
        return Math.round((space - size) / 2.0F * (1 + bias));
    }
}

/** A row's arrangement: d aligns the children that carry no alignment of their own. */
final class RowArrangement {
    final VerticalBiasAlignment d;

    RowArrangement(VerticalBiasAlignment d) {
        this.d = d;
    }
}

/** What a child of a row carries for its parent: its own cross-axis alignment, if any. */
final class ParentData {
    final VerticalBiasAlignment c;

    ParentData(VerticalBiasAlignment c) {
        this.c = c;
    }
}

/** A horizontal bias alignment: -1 start, 0 centre, 1 end, mirrored right to left. */
final class HorizontalAlign {
    final float bias;

    HorizontalAlign(float bias) {
        this.bias = bias;
    }

    int offset(int space, int size, LayoutDir dir) {
        float resolved = dir == LayoutDir.Ltr ? bias : -bias;
        return Math.round((space - size) / 2.0F * (1 + resolved));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HorizontalAlign && ((HorizontalAlign) o).bias == bias;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(bias);
    }

    @Override
    public String toString() {
        return "Horizontal(bias=" + bias + ')';
    }
}

/** How a child is placed across the main axis of its row or column. */
abstract class CrossAlignment {
    abstract int align(int itemSize, int crossSize, LayoutDir layoutDir);
}

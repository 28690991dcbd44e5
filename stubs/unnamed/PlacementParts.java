/*
 * Stands in for the layout internals that ActionHandler kinds 8, 10 and 11 use: measured placeables
 * (MeasuredPlaceable), the placement scope that records where they are put (p11), items that place
 * themselves (PlaceableItem), and the focus tree that a focus search walks (FocusNode, FocusOwner).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A measured piece of layout; x and y are where it was last placed. */
final class MeasuredPlaceable {
    final int height;
    int x;
    int y;
    /** Whether the last placement was made in the motion frame of reference (p11.d set). */
    boolean inMotionFrame;

    MeasuredPlaceable(int width, int height) {
        this.height = height;
    }
}

/**
 * Places placeables and records them in placed, in order. d marks placements made in the motion
 * frame of reference (offsets that follow a scroll or animation).
 */
final class p11 {
    public boolean d;
    final List<MeasuredPlaceable> placed = new ArrayList<>();

    public static void g(p11 scope, MeasuredPlaceable placeable, int x, int y) {
        placeable.x = x;
        placeable.y = y;
        placeable.inMotionFrame = scope.d;
        scope.placed.add(placeable);
    }
}

/** An item that knows its placeable and position and places itself with c. */
final class PlaceableItem {
    final MeasuredPlaceable placeable;
    final int x;
    final int y;

    PlaceableItem(MeasuredPlaceable placeable, int x, int y) {
        this.placeable = placeable;
        this.x = x;
        this.y = y;
    }

    public void c(p11 scope) {
        p11.g(scope, placeable, x, y);
    }
}

/** A node of the focus tree: its parent (null for the root) and children in order. */
final class FocusNode {
    final List<FocusNode> children = new ArrayList<>();

    FocusNode(FocusNode parent) {
        if (parent != null) {
            parent.children.add(this);
        }
    }
}

/** Owns the focus tree; c is its root. */
final class FocusOwner {
    final FocusNode c = new FocusNode(null);
}

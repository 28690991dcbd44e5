/*
 * Stands in for the layout internals that ActionHandler kinds 8, 10 and 11 use under their
 * decompiled names: measured placeables (q11), the placement scope that records where they are put
 * (p11), items that place themselves (fj0), and the focus tree that a focus search walks (i40, b40).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A measured piece of layout; x and y are where it was last placed. */
final class q11 {
    final int height;
    int x;
    int y;
    /** Whether the last placement was made in the motion frame of reference (p11.d set). */
    boolean inMotionFrame;

    q11(int width, int height) {
        this.height = height;
    }
}

/**
 * Places placeables and records them in placed, in order. d marks placements made in the motion
 * frame of reference (offsets that follow a scroll or animation).
 */
final class p11 {
    public boolean d;
    final List<q11> placed = new ArrayList<>();

    public static void g(p11 scope, q11 placeable, int x, int y) {
        placeable.x = x;
        placeable.y = y;
        placeable.inMotionFrame = scope.d;
        scope.placed.add(placeable);
    }
}

/** An item that knows its placeable and position and places itself with c. */
final class fj0 {
    final q11 placeable;
    final int x;
    final int y;

    fj0(q11 placeable, int x, int y) {
        this.placeable = placeable;
        this.x = x;
        this.y = y;
    }

    public void c(p11 scope) {
        p11.g(scope, placeable, x, y);
    }
}

/** A node of the focus tree: its parent (null for the root) and children in order. */
final class i40 {
    final List<i40> children = new ArrayList<>();

    i40(i40 parent) {
        if (parent != null) {
            parent.children.add(this);
        }
    }
}

/** Owns the focus tree; c is its root. */
final class b40 {
    final i40 c = new i40(null);
}

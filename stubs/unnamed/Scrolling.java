// Stands in for the toolkit's scroll pieces that applyScrollable hands to ScrollableModifier: the
// orientation (ScrollAxis), scroll state (ScrollTarget), fling behaviour (FlingHandler),
// overscroll effect (ScrollSettings), bring-into-view spec (ScrollSpec), interaction source
// (ScrollPosition) and the orientation defaults (Defaults); and the arc segments of EasingTable.
package unnamed;

import android.view.View;

enum ScrollAxis {
    Vertical, Horizontal
}

/** A scroll offset from 0 to max px; a scrolls by delta and returns the part it consumed. */
final class ScrollTarget implements gj0 {
    float value;
    float max = Float.POSITIVE_INFINITY;

    @Override
    public float a(float delta) {
        float next = Math.max(0.0F, Math.min(max, value + delta));
        float consumed = next - value;
        value = next;
        return consumed;
    }
}

/** A fling whose velocity (px/s) decays exponentially at friction per second. */
final class FlingHandler {
    final float friction;

    FlingHandler(float friction) {
        this.friction = friction;
    }

    /** Scrolls target by the distance the fling covers; returns the velocity left when it hits an end. */
    float fling(gj0 target, float velocity) {
        float distance = velocity / friction;
        float consumed = target.a(distance);
        return distance == 0.0F ? 0.0F : velocity * (1.0F - consumed / distance);
    }
}

/** Overscroll: keeps the part of each scroll that the target could not take. */
final class ScrollSettings {
    float overscroll;

    float applyToScroll(float delta, gj0 target) {
        float consumed = target.a(delta);
        overscroll += delta - consumed;
        return consumed;
    }
}

/** How far to scroll to bring an item (offset and size within the container) into view. */
final class ScrollSpec {
    float scrollDistance(float offset, float size, float containerSize) {
        float trailing = offset + size;
        if (offset >= 0.0F && trailing <= containerSize || offset < 0.0F && trailing > containerSize) {
            return 0.0F;
        }
        return Math.abs(offset) < Math.abs(trailing - containerSize) ? offset : trailing - containerSize;
    }
}

/** The interaction source of a scrollable: whether a drag is in progress. */
final class ScrollPosition {
    boolean dragging;
}

final class Defaults {
    /** Fading edges along the orientation show where more content scrolls in. */
    static final Modifier SCROLL_VERTICAL = new Modifier() {
        @Override
        public void applyTo(View view) {
            view.setVerticalFadingEdgeEnabled(true);
        }
    };
    static final Modifier SCROLL_HORIZONTAL = new Modifier() {
        @Override
        public void applyTo(View view) {
            view.setHorizontalFadingEdgeEnabled(true);
        }
    };
}

/** One arc of an arc easing curve, built from its start and end points (mode 16: the default). */
final class ArcSegment {
    final byte mode;

    ArcSegment(byte mode) {
        this.mode = mode;
    }
}

// Stands in for the toolkit's scroll pieces that applyScrollable hands to ScrollableModifier: the
// orientation (ScrollAxis), scroll state (ScrollTarget), fling behaviour (FlingHandler),
// overscroll effect (ScrollSettings), bring-into-view spec (ScrollSpec), interaction source
// (ScrollPosition) and the orientation defaults (Defaults); and the arc segments of EasingTable.
package unnamed;

import android.view.View;

enum ScrollAxis {
    Vertical, Horizontal
}

/** The types applyScrollable takes (nothing calls it: the scroll settings pass through unused). */
final class ScrollTarget {
}

final class FlingHandler {
}

final class ScrollSettings {
}

final class ScrollSpec {
}

final class ScrollPosition {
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
    ArcSegment(byte mode) {
    }
}

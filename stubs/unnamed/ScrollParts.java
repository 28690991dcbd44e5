/*
 * Stands in for the scrolling internals that ActionHandler kinds 4, 6, 8 and 15 use: the scroll
 * orientation (ox0), a scroll target (ScrollableState), the ScrollingLogic that turns deltas into
 * packed offsets, the bring-into-view node (io) and its ScrollScope, an AnchoredDraggableState and
 * its AnchoredDraggableNode, a MeasureScope (FixedMeasureScope), and a sheet's SheetSwipeState with
 * its SheetSettleBlock and completion handler (SettleCompletion).
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

enum ox0 {
    Vertical,
    Horizontal
}

/** Something that scrolls: a(delta) scrolls by delta and returns the part it consumed. */
interface ScrollableState {
    float a(float delta);
}

/**
 * Scrolling along one orientation. Offsets are packed as two float bits, x high and y low; k is
 * the target the scrolls go to.
 */
final class ScrollingLogic {
    final ox0 orientation;
    final ScrollableState k;

    ScrollingLogic(ox0 orientation, boolean reverseDirection, ScrollableState target) {
        this.orientation = orientation;
        this.k = target;
    }

    private static long pack(float x, float y) {
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /** The delta as an offset along the orientation. */
    public long i(float delta) {
        return orientation == ox0.Horizontal ? pack(delta, 0F) : pack(0F, delta);
    }

    /** The offset as is: no caller reverses the direction. */
    public long f(long offset) {
        return offset;
    }

    /** The offset's component along the orientation. */
    public float h(long offset) {
        return Float.intBitsToFloat((int) (orientation == ox0.Horizontal ? offset >> 32 : offset));
    }

    /** Scrolls target by the offset (source 1 is user input) and returns the consumed offset. */
    public long d(ScrollableState target, long offset, int source) {
        return i(target.a(h(offset)));
    }
}

/** The node that scrolls content into view: s its scrolling logic, t its reverse flag. */
final class io {
    final ScrollingLogic s;
    final boolean t;

    io(ScrollingLogic scrollingLogic, boolean reverseDirection) {
        this.s = scrollingLogic;
        this.t = reverseDirection;
    }
}

/** The scope a scroll runs in, over scrolling logic a. */
final class ScrollScope {
    final ScrollingLogic a;

    ScrollScope(ScrollingLogic scrollingLogic) {
        this.a = scrollingLogic;
    }
}

/** The bring-into-view animation's state (kind 4 does not read it). */
final class BringIntoViewAnimation {
}

/**
 * A state dragged between anchors: anchor positions by value, h the target value, and the current
 * offset (NaN until first placed).
 */
final class AnchoredDraggableState {
    private final Anchors anchors;
    final FrameValue h;
    float offset;

    AnchoredDraggableState(Map<Object, Float> positions, Object initial) {
        this.anchors = new Anchors(positions);
        this.h = new FrameValue(initial);
        this.offset = anchors.d(initial);
    }

    public Anchors d() {
        return anchors;
    }

    /** The current offset; reading it before it is set is an error. */
    public float f() {
        if (Float.isNaN(offset)) {
            throw new IllegalStateException("The offset was read before being initialized.");
        }
        return offset;
    }

    static final class Anchors {
        private final Map<Object, Float> positions;

        Anchors(Map<Object, Float> positions) {
            this.positions = positions;
        }

        /** The position of value's anchor, NaN when it has none. */
        public float d(Object value) {
            Float position = positions.get(value);
            return position == null ? Float.NaN : position;
        }
    }
}

/** The layout node that offsets its content by state r along orientation t. */
final class AnchoredDraggableNode {
    final AnchoredDraggableState r;
    final ox0 t;

    AnchoredDraggableNode(AnchoredDraggableState state, ox0 orientation) {
        this.r = state;
        this.t = orientation;
    }
}

/** A measure scope; t() tells whether it measures ahead of the running animations. */
interface MeasureScope {
    boolean t();
}

final class FixedMeasureScope implements MeasureScope {
    private final boolean lookingAhead;

    FixedMeasureScope(boolean lookingAhead) {
        this.lookingAhead = lookingAhead;
    }

    @Override
    public boolean t() {
        return lookingAhead;
    }
}

/** A sheet's swipe state: offset is its offset from shown (0) towards hidden (height). */
final class SheetSwipeState {
    float offset;
    final float height;

    SheetSwipeState(float height) {
        this.height = height;
    }

    boolean visible() {
        return offset < height;
    }
}

/**
 * Settles the sheet after a drag released with velocity (pixels per second, positive downwards):
 * a fast fling goes its way, otherwise the sheet goes to the nearer end.
 */
final class SheetSettleBlock implements Function2 {
    private final SheetSwipeState state;
    private final float velocity;

    SheetSettleBlock(SheetSwipeState state, float velocity, kotlin.coroutines.Continuation completion) {
        this.state = state;
        this.velocity = velocity;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        boolean hide = Math.abs(velocity) > 125F ? velocity > 0 : state.offset > state.height / 2;
        state.offset = hide ? state.height : 0F;
        return Unit.INSTANCE;
    }
}

/** Runs when the settle ends (kind 1, the only one built): a sheet left hidden calls onFinished. */
final class SettleCompletion implements Function1 {
    private final SheetSwipeState state;
    private final Function0 onFinished;

    SettleCompletion(SheetSwipeState state, Function0 onFinished, byte kind) {
        this.state = state;
        this.onFinished = onFinished;
    }

    @Override
    public Object invoke(Object cause) {
        if (!state.visible()) {
            onFinished.invoke();
        }
        return Unit.INSTANCE;
    }
}

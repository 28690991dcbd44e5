/*
 * Stands in for the scrolling internals that ActionHandler kinds 4, 6, 8 and 15 use under their
 * decompiled names: the scroll orientation (ox0), a scroll target (gj0), the scrolling logic that
 * turns deltas into packed offsets (ib1), the bring-into-view node (io) and its scope (gb1), an
 * anchored-draggable state (o4) and its layout node (vx), a measure scope (ce0, zo0), and a sheet's
 * swipe state (qe1) with its settle block (gm) and completion handler (wp0).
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
interface gj0 {
    float a(float delta);
}

/**
 * Scrolling along one orientation. Offsets are packed as two float bits, x high and y low; k is
 * the target the scrolls go to.
 */
final class ib1 {
    final ox0 a;
    final gj0 k;

    ib1(ox0 orientation, boolean reverseDirection, gj0 target) {
        this.a = orientation;
        this.k = target;
    }

    private static long pack(float x, float y) {
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /** The delta as an offset along the orientation. */
    public long i(float delta) {
        return a == ox0.Horizontal ? pack(delta, 0F) : pack(0F, delta);
    }

    /** The offset as is: no caller reverses the direction. */
    public long f(long offset) {
        return offset;
    }

    /** The offset's component along the orientation. */
    public float h(long offset) {
        return Float.intBitsToFloat((int) (a == ox0.Horizontal ? offset >> 32 : offset));
    }

    /** Scrolls target by the offset (source 1 is user input) and returns the consumed offset. */
    public long d(gj0 target, long offset, int source) {
        return i(target.a(h(offset)));
    }
}

/** The node that scrolls content into view: s its scrolling logic, t its reverse flag. */
final class io {
    final ib1 s;
    final boolean t;

    io(ib1 scrollingLogic, boolean reverseDirection) {
        this.s = scrollingLogic;
        this.t = reverseDirection;
    }
}

/** The scope a scroll runs in, over scrolling logic a. */
final class gb1 {
    final ib1 a;

    gb1(ib1 scrollingLogic) {
        this.a = scrollingLogic;
    }
}

/** The bring-into-view animation's state (kind 4 does not read it). */
final class ws1 {
}

/**
 * A state dragged between anchors: anchor positions by value, h the target value, and the current
 * offset (NaN until first placed).
 */
final class o4 {
    private final Anchors anchors;
    final gz0 h;
    float offset;

    o4(Map<Object, Float> positions, Object initial) {
        this.anchors = new Anchors(positions);
        this.h = new gz0(initial);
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
final class vx {
    final o4 r;
    final ox0 t;

    vx(o4 state, ox0 orientation) {
        this.r = state;
        this.t = orientation;
    }
}

/** A measure scope; t() tells whether it measures ahead of the running animations. */
interface ce0 {
    boolean t();
}

final class zo0 implements ce0 {
    private final boolean lookingAhead;

    zo0(boolean lookingAhead) {
        this.lookingAhead = lookingAhead;
    }

    @Override
    public boolean t() {
        return lookingAhead;
    }
}

/** A sheet's swipe state: a is its offset from shown (0) towards hidden (b, its height). */
final class qe1 {
    float a;
    final float b;

    qe1(float height) {
        this.b = height;
    }

    boolean visible() {
        return a < b;
    }
}

/**
 * Settles the sheet after a drag released with velocity (pixels per second, positive downwards):
 * a fast fling goes its way, otherwise the sheet goes to the nearer end.
 */
final class gm implements Function2 {
    private final qe1 state;
    private final float velocity;

    gm(qe1 state, float velocity, kotlin.coroutines.Continuation completion) {
        this.state = state;
        this.velocity = velocity;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        boolean hide = Math.abs(velocity) > 125F ? velocity > 0 : state.a > state.b / 2;
        state.a = hide ? state.b : 0F;
        return Unit.INSTANCE;
    }
}

/** Runs when the settle ends (kind 1, the only one built): a sheet left hidden calls onFinished. */
final class wp0 implements Function1 {
    private final qe1 state;
    private final Function0 onFinished;

    wp0(qe1 state, Function0 onFinished, byte kind) {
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

/*
 * Stands in for the animation runtime's internals that ActionHandler kinds 1 and 6 use: an
 * Animatable with its AnimationState, the per-frame AnimationScope and its value holder
 * (FrameValue), and the Float/Object refs that frame blocks write (e61, h61).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A value holder that an animation rewrites on each frame. */
final class FrameValue {
    private Object value;

    FrameValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}

/**
 * One running animation as its frame block sees it: a converts values, e holds the current value,
 * f the current velocity vector, and a() stops the animation after the frame.
 */
final class AnimationScope {
    /** Converts an animated value from its velocity vector (fromVector f). */
    static final class Converter {
        final Function1 f;

        Converter(Function1 toVector, Function1 fromVector) {
            this.f = fromVector;
        }
    }

    final Converter a;
    final FrameValue e;
    Object f;
    boolean running = true;

    AnimationScope(Converter converter, Object value, Object velocityVector) {
        this.a = converter;
        this.e = new FrameValue(value);
        this.f = velocityVector;
    }

    /** Cancels the animation: no frame runs after the current one. */
    public void a() {
        running = false;
    }
}

/** The state an animation leaves behind: value e, velocity and whether it still runs. */
final class AnimationState {
    final FrameValue e;
    Object velocity;
    boolean running;

    AnimationState(Object value) {
        this.e = new FrameValue(value);
    }
}

/** A value animated within optional bounds; c is its internal state. */
final class Animatable {
    final AnimationState c;
    private final Comparable lower;
    private final Comparable upper;

    Animatable(Object initial, Comparable lower, Comparable upper) {
        this.c = new AnimationState(initial);
        this.lower = lower;
        this.upper = upper;
    }

    /** Clamps value to the bounds; a value inside them comes back unchanged. */
    @SuppressWarnings("unchecked")
    public Object b(Object value) {
        if (lower != null && lower.compareTo(value) > 0) {
            return lower;
        }
        if (upper != null && upper.compareTo(value) < 0) {
            return upper;
        }
        return value;
    }
}

/** A float a frame block keeps between frames. */
final class e61 {
    public float d;
}

/** An object reference a block fills in later. */
final class h61 {
    public Object d;
}

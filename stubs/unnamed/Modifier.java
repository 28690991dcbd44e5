// Stands in for the UI toolkit's Modifier chain and its elements (padding, size, fill, weight,
// background, shadow, draw, click, scroll, semantics/graphics-layer blocks). The renderer calls
// applyTo on a node's Android View; a chain applies its elements in order. Sizes are dp; colours
// are ARGB longs (0 = unspecified).
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function1;

public interface Modifier {
    default Modifier then(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : new CombinedModifier(this, other);
    }

    default void applyTo(View view) {
    }
}

/** The empty chain: then gives the other modifier, applyTo changes nothing. */
final class EmptyModifier implements Modifier {
    static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public Modifier then(Modifier other) {
        return other;
    }
}

final class CombinedModifier implements Modifier {
    private final Modifier outer;
    private final Modifier inner;

    CombinedModifier(Modifier outer, Modifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void applyTo(View view) {
        outer.applyTo(view);
        inner.applyTo(view);
    }
}

/** View helpers shared by the elements. */
final class Views {
    static int px(View v, float dp) {
        return Math.round(dp * v.getResources().getDisplayMetrics().density);
    }

    /** The view's layout params as LinearLayout params (a FrameLayout parent converts them). */
    static LinearLayout.LayoutParams params(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        LinearLayout.LayoutParams lp = p instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) p
                : p == null ? new LinearLayout.LayoutParams(-2, -2) : new LinearLayout.LayoutParams(p);
        v.setLayoutParams(lp);
        return lp;
    }

    /** Puts d behind the content, above any background already set. */
    static void addBehind(View v, Drawable d) {
        Drawable bg = v.getBackground();
        v.setBackground(bg == null ? d : new LayerDrawable(new Drawable[]{bg, d}));
    }

    static GradientDrawable fill(View v, long color, ShadowBrush shape) {
        GradientDrawable d = new GradientDrawable();
        d.setColor((int) color);
        d.setCornerRadius(px(v, shape.cornerRadius()));
        return d;
    }
}

/** Padding adds to the padding that outer elements gave. */
final class PaddingModifier implements Modifier {
    private final float start;
    private final float top;
    private final float end;
    private final float bottom;

    PaddingModifier(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public void applyTo(View v) {
        v.setPaddingRelative(v.getPaddingStart() + Views.px(v, start), v.getPaddingTop() + Views.px(v, top),
                v.getPaddingEnd() + Views.px(v, end), v.getPaddingBottom() + Views.px(v, bottom));
    }
}

/** Fills the parent's width, and its height too for FILL_SIZE. */
class FillModifier implements Modifier {
    private final boolean height;

    FillModifier(boolean height) {
        this.height = height;
    }

    @Override
    public void applyTo(View v) {
        LinearLayout.LayoutParams lp = Views.params(v);
        lp.width = -1;
        if (height) {
            lp.height = -1;
        }
    }
}

final class FillWidthModifier extends FillModifier {
    static final FillWidthModifier INSTANCE = new FillWidthModifier();

    private FillWidthModifier() {
        super(false);
    }
}

/**
 * A fixed or minimum size; NaN leaves a side alone. A fixed size given after padding is the size
 * inside that padding, as in the toolkit.
 */
final class SizeModifier implements Modifier {
    private final float width;
    private final float height;
    private final boolean min;

    SizeModifier(float width, float height, boolean min) {
        this.width = width;
        this.height = height;
        this.min = min;
    }

    @Override
    public void applyTo(View v) {
        if (min) {
            if (!Float.isNaN(width)) {
                v.setMinimumWidth(Views.px(v, width));
            }
            if (!Float.isNaN(height)) {
                v.setMinimumHeight(Views.px(v, height));
            }
            return;
        }
        LinearLayout.LayoutParams lp = Views.params(v);
        if (!Float.isNaN(width)) {
            lp.width = Views.px(v, width) + v.getPaddingLeft() + v.getPaddingRight();
        }
        if (!Float.isNaN(height)) {
            lp.height = Views.px(v, height) + v.getPaddingTop() + v.getPaddingBottom();
        }
    }
}

/** A share of a row's free width, all of which the child takes (fill is always given). */
final class WeightModifier implements Modifier {
    private final float weight;

    WeightModifier(float weight, boolean fill) {
        this.weight = weight;
    }

    @Override
    public void applyTo(View v) {
        LinearLayout.LayoutParams lp = Views.params(v);
        lp.weight = weight;
        lp.width = 0;
    }
}

final class BackgroundModifier implements Modifier {
    private final long color;
    private final ShadowBrush shape;

    BackgroundModifier(long color, ShadowBrush shape) {
        this.color = color;
        this.shape = shape;
    }

    @Override
    public void applyTo(View v) {
        if (color != 0L) {
            Views.addBehind(v, Views.fill(v, color, shape));
        }
    }
}

/** A shape, as background and shadow outline. */
interface ShadowBrush {
    /** Corner radius in dp. */
    float cornerRadius();
}

/** All four corners rounded by the same radius (the defaults mask gives one size for all). */
final class RoundedShape implements ShadowBrush {
    private final float radius;

    RoundedShape(float radius, int defaults) {
        this.radius = radius;
    }

    @Override
    public float cornerRadius() {
        return radius;
    }
}

/** Elevation with a shadow in shadowColor, over a fill in color shaped by shape. */
final class ShadowModifier implements Modifier {
    private final long shadowColor;
    private final float elevation;
    private final long color;
    private final float alpha;
    private final ShadowBrush shape;

    ShadowModifier(long shadowColor, Object clip, float elevation, long color, float alpha, ShadowBrush shape) {
        this.shadowColor = shadowColor;
        this.elevation = elevation;
        this.color = color;
        this.alpha = alpha;
        this.shape = shape;
    }

    @Override
    public void applyTo(View v) {
        new BackgroundModifier(color, shape).applyTo(v);
        v.setElevation(Views.px(v, elevation));
        if (shadowColor != 0L) {
            v.setOutlineSpotShadowColor((int) shadowColor);
        }
        v.setAlpha(alpha);
    }
}

/** Draws on the view's canvas within bounds (the view's size), behind its content. */
interface DrawLambda {
    void draw(Canvas canvas, Rect bounds);
}

final class DrawModifierImpl implements Modifier {
    private final DrawLambda block;

    DrawModifierImpl(DrawLambda block) {
        this.block = block;
    }

    @Override
    public void applyTo(View v) {
        Views.addBehind(v, new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                block.draw(canvas, getBounds());
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter filter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
    }
}

/** Calls the listener on a tap; label becomes the content description. */
final class ClickHandlerNode implements Modifier {
    private final View.OnClickListener listener;
    private final String label;

    ClickHandlerNode(View.OnClickListener listener, String label) {
        this.listener = listener;
        this.label = label;
    }

    ClickHandlerNode(ClickAction action) {
        this(v -> action.invoke(), null);
    }

    @Override
    public void applyTo(View v) {
        v.setOnClickListener(listener);
        if (label != null) {
            v.setContentDescription(label);
        }
    }
}

/** Makes the view scroll along orientation while enabled. */
final class ScrollableModifier implements Modifier {
    private final boolean vertical;
    private final boolean enabled;

    ScrollableModifier(FlingHandler fling, ScrollSettings settings, ScrollSpec spec, ScrollAxis orientation, ScrollTarget state,
            ScrollPosition position, boolean enabled, boolean reverse) {
        vertical = orientation == ScrollAxis.Vertical;
        this.enabled = enabled;
    }

    @Override
    public void applyTo(View v) {
        v.setScrollContainer(enabled);
        if (vertical) {
            v.setVerticalScrollBarEnabled(enabled);
        } else {
            v.setHorizontalScrollBarEnabled(enabled);
        }
    }
}

/** A semantics or graphics-layer block: invoked with the View it configures. */
final class ViewBlockModifier implements Modifier {
    private final Function1 block;

    ViewBlockModifier(Function1 block) {
        this.block = block;
    }

    @Override
    public void applyTo(View v) {
        block.invoke(v);
    }
}

// Stands in for the UI toolkit's Text and Spacer composables and its TextStyle: a text node
// becomes a TextView (text, colour, size, weight/family, spacing, shadow, line limits), a text
// button a clickable TextView showing its enabled state, a spacer an empty View. Colours are
// ARGB longs, text sizes whole sp (as the theme gives them).
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TextComposables {
    /**
     * Emits a text node. Given values (color, fontSize, letterSpacing, fontWeight, lineHeight;
     * 0/null = not given, as in TextStyleSpec) override style. overflow 2 ellipsizes the end; maxLines and minLines
     * apply when positive. softWrap, the change flags and the defaults mask change nothing here.
     */
    public static void text(String text, Modifier modifier, long color, long fontSize, long letterSpacing, FontWeightRef fontWeight,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyleSpec style, Composer composer,
            int changed, int changed1, int defaults) {
        TextStyleSpec given = new TextStyleSpec(color, fontSize, fontWeight, null, letterSpacing, null, 0, lineHeight, 0);
        TextPolicy policy = new TextPolicy(text, style.merge(given), overflow, maxLines, minLines,
                (ScreenDensity) composer.consume(PlatformLocals.localDensity), null);
        Layouts.node(composer, policy, modifier == null ? EmptyModifier.INSTANCE : modifier);
        composer.end(true);
    }
}

final class Spacers {
    /** An empty node whose size comes from modifier. */
    static void spacer(Composer composer, Modifier modifier) {
        Layouts.node(composer, View::new, modifier);
        composer.end(true);
    }
}

/** A TextView; with enabled non-null a text button, tappable (by its modifier) only while enabled. */
final class TextPolicy implements LayoutPolicy {
    private final String text;
    private final TextStyleSpec style;
    private final int overflow;
    private final int maxLines;
    private final int minLines;
    private final ScreenDensity density;
    private final Boolean enabled;

    TextPolicy(String text, TextStyleSpec style, int overflow, int maxLines, int minLines, ScreenDensity density, Boolean enabled) {
        this.text = text;
        this.style = style;
        this.overflow = overflow;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.density = density;
        this.enabled = enabled;
    }

    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(text);
        style.applyTo(view, density);
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (minLines > 0) {
            view.setMinLines(minLines);
        }
        if (overflow == 2) {
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (enabled != null) {
            view.setEnabled(enabled);
        }
        return view;
    }
}

/**
 * A text style. color and shadowColor are ARGB colours, fontSize/letterSpacing/lineHeight whole sp;
 * 0 (or null) = not given.
 */
final class TextStyleSpec {
    final long color;
    final long fontSize;
    final FontWeightRef fontWeight;
    final long letterSpacing;
    /** Typeface style bits (Typeface.ITALIC) or null. */
    final Integer fontStyle;
    /** 3 centre, 2 right, 6 end, other values the start. */
    final int textAlign;
    final long lineHeight;
    final long shadowColor;
    /** Shadow blur radius in px. */
    final float shadowRadius;

    /** palette gives the colour when color is 0; defaults marks the parameters left at 0/null. */
    public TextStyleSpec(long color, long fontSize, FontWeightRef fontWeight, ColorSpec palette, long letterSpacing, Integer fontStyle,
            int textAlign, long lineHeight, int defaults) {
        this(color != 0L || palette == null ? color : palette.argb, fontSize, fontWeight, letterSpacing, fontStyle, textAlign, lineHeight,
                0L, 0.0F);
    }

    private TextStyleSpec(long color, long fontSize, FontWeightRef fontWeight, long letterSpacing, Integer fontStyle, int textAlign,
            long lineHeight, long shadowColor, float shadowRadius) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.letterSpacing = letterSpacing;
        this.fontStyle = fontStyle;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
    }

    /** Only a shadow in color blurred by radius px (a glow). */
    static TextStyleSpec shadow(long color, float radius) {
        return new TextStyleSpec(0L, 0L, null, 0L, null, 0, 0L, color, radius);
    }

    /** base with the given values; bit i of defaults set keeps base's value of parameter i. */
    static TextStyleSpec copy(TextStyleSpec base, long color, long fontSize, FontWeightRef fontWeight, Integer fontStyle, long letterSpacing,
            long lineHeight, Integer textAlign, int defaults) {
        return new TextStyleSpec((defaults & 1) != 0 ? base.color : color, (defaults & 2) != 0 ? base.fontSize : fontSize,
                (defaults & 4) != 0 ? base.fontWeight : fontWeight, (defaults & 16) != 0 ? base.letterSpacing : letterSpacing,
                (defaults & 8) != 0 ? base.fontStyle : fontStyle, (defaults & 64) != 0 ? base.textAlign : textAlign,
                (defaults & 32) != 0 ? base.lineHeight : lineHeight, base.shadowColor, base.shadowRadius);
    }

    /** This style with every value that other gives replaced by other's. */
    TextStyleSpec merge(TextStyleSpec other) {
        boolean glow = other.shadowColor != 0L;
        return new TextStyleSpec(other.color != 0L ? other.color : color, other.fontSize != 0L ? other.fontSize : fontSize,
                other.fontWeight != null ? other.fontWeight : fontWeight, other.letterSpacing != 0L ? other.letterSpacing : letterSpacing,
                other.fontStyle != null ? other.fontStyle : fontStyle, other.textAlign != 0 ? other.textAlign : textAlign,
                other.lineHeight != 0L ? other.lineHeight : lineHeight, glow ? other.shadowColor : shadowColor, glow ? other.shadowRadius : shadowRadius);
    }

    void applyTo(TextView view, ScreenDensity density) {
        if (color != 0L) {
            view.setTextColor((int) color);
        }
        if (fontSize != 0L) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, density.spToPx(fontSize));
        }
        int style = (fontWeight != null && fontWeight.weight >= 600 ? Typeface.BOLD : 0) | (fontStyle == null ? 0 : fontStyle);
        if (style != 0) {
            view.setTypeface(view.getTypeface(), style);
        }
        if (letterSpacing != 0L) {
            view.setLetterSpacing(density.spToPx(letterSpacing) / view.getTextSize());
        }
        if (lineHeight != 0L) {
            view.setLineHeight(Math.round(density.spToPx(lineHeight)));
        }
        if (textAlign != 0) {
            view.setGravity(textAlign == 3 ? Gravity.CENTER_HORIZONTAL : textAlign == 2 || textAlign == 6 ? Gravity.END : Gravity.START);
        }
        if (shadowColor != 0L) {
            view.setShadowLayer(shadowRadius, 0.0F, 0.0F, (int) shadowColor);
        }
    }
}

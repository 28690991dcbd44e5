/*
 * Stands in for the text toolkit's layout and drawing pieces that ActionHandler kind 5 (the text
 * field's highlight and text drawing) uses: the layout result and its input
 * (TextLayoutResultProxy, TextLayoutResult, TextLayoutInput, ir0), span style parts (eh1,
 * TextForegroundStyle, ub1, bm1, vd1, Fill, GradientBrush), colours (ck), rectangles (LayoutRect,
 * Geometry), and a DrawPaint, RecordingCanvas and CanvasDrawScope. The layout is plain: lines split
 * at line breaks, measured with an Android Paint. The canvas records what it is asked to draw.
 */
package unnamed;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** Colours packed as the toolkit does: sRGB ARGB in the high 32 bits; 16 is unspecified. */
final class ck {
    /** Black. */
    static final long b = 0xFF000000L << 32;
    final long a;

    ck(long a) {
        this.a = a;
    }

    /** The colour with another alpha. */
    static long b(long color, float alpha) {
        long rgb = color >>> 32 & 0xFFFFFFL;
        return ((long) Math.round(Math.max(0F, Math.min(1F, alpha)) * 255F) << 24 | rgb) << 32;
    }

    /** Alpha from 0 to 1. */
    static float c(long color) {
        return (color >>> 56 & 0xFF) / 255F;
    }

    static String hex(long color) {
        return color == 16L ? "unspecified" : String.format("#%08X", color >>> 32);
    }
}

/** A rectangle: left, top, right, bottom. */
final class LayoutRect {
    final float left;
    final float top;
    final float right;
    final float bottom;

    LayoutRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}

/** Geometry helpers. */
final class Geometry {
    /** The rectangle at offset with size, both as two floats' bits (x high, y low). */
    static LayoutRect g(long offset, long size) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) offset);
        return new LayoutRect(x, y, x + Float.intBitsToFloat((int) (size >> 32)), y + Float.intBitsToFloat((int) size));
    }
}

/** A gradient brush over colours. */
final class GradientBrush {
    long[] colors;
}

/** A text foreground: colour b(), brush e() (null for a colour) and alpha h(). */
interface TextForegroundStyle {
    long b();

    GradientBrush e();

    float h();
}

/** A colour foreground; l is the unspecified one. */
final class ub1 implements TextForegroundStyle {
    static final ub1 l = new ub1(16L);
    final long color;

    ub1(long color) {
        this.color = color;
    }

    @Override
    public long b() {
        return color;
    }

    @Override
    public GradientBrush e() {
        return null;
    }

    @Override
    public float h() {
        return ck.c(color);
    }
}

/** Text decoration; b is none, the only one the styles give. */
final class bm1 {
    static final bm1 b = new bm1();
}

/** A text shadow; d is none, the only one the styles give. */
final class vd1 {
    static final vd1 d = new vd1();
}

/** The fill draw style, a. */
final class Fill extends dq {
    static final Fill a = new Fill();
}

/**
 * A span style: foreground a, font size (TextUnit bits, 0 unspecified), decoration m, shadow n and
 * draw style o (null: fill). Bits of defaults pick Kotlin's defaults (1 colour, 2 size, 0x1000
 * decoration, 0x2000 shadow); font weight, style, family, spacing and the rest are not kept.
 */
final class eh1 {
    final TextForegroundStyle a;
    final long size;
    final bm1 m;
    final vd1 n;
    dq o;

    eh1(long color, long fontSize, Object fontWeight, Object fontStyle, Object fontSynthesis, Object fontFamily,
            String fontFeatureSettings, long letterSpacing, Object baselineShift, Object geometricTransform,
            Object localeList, long background, bm1 decoration, vd1 shadow, int defaults) {
        a = (defaults & 1) != 0 || color == 16L ? ub1.l : new ub1(color);
        size = (defaults & 2) != 0 ? 0L : fontSize;
        m = (defaults & 0x1000) != 0 ? null : decoration;
        n = (defaults & 0x2000) != 0 ? null : shadow;
    }

    /** Font size in sp, 14 when unspecified. */
    float sp() {
        return size == 0L ? 14F : Float.intBitsToFloat((int) size);
    }
}

/** A text style: the span style a; b() is its colour. */
final class TextLayoutStyle {
    final eh1 a;

    TextLayoutStyle(eh1 a) {
        this.a = a;
    }

    long b() {
        return a.a.b();
    }
}

/** A layout's input: text, style b, overflow f (1 clip, 2 ellipsis, 3 visible), maxLines. */
final class TextLayoutInput {
    final xa text;
    final TextLayoutStyle b;
    final int f;
    final int maxLines;

    TextLayoutInput(xa text, TextLayoutStyle b, int f, int maxLines) {
        this.text = text;
        this.b = b;
        this.f = f;
        this.maxLines = maxLines;
    }
}

/**
 * The laid-out paragraphs: lines split at line breaks, measured with a Paint at the style's size
 * (1 sp = 1 px). c: more lines than allowed; d, e: width and height of the shown lines.
 */
final class ir0 {
    final String text;
    final int[] starts;
    final Paint paint = new Paint();
    final float size;
    final float lineHeight;
    final int shown;
    final boolean c;
    final float d;
    final float e;

    ir0(String text, float size, int maxLines) {
        this.text = text;
        this.size = size;
        paint.setTextSize(size);
        lineHeight = Math.max(paint.getFontSpacing(), size);
        String[] lines = text.split("\n", -1);
        starts = new int[lines.length];
        float width = 0F;
        for (int l = 0, at = 0; l < lines.length; at += lines[l].length() + 1, l++) {
            starts[l] = at;
            width = Math.max(width, paint.measureText(lines[l]));
        }
        shown = Math.min(lines.length, maxLines);
        c = lines.length > maxLines;
        d = width;
        e = shown * lineHeight;
    }

    int lines() {
        return starts.length;
    }

    int line(int offset) {
        int l = 0;
        while (l + 1 < starts.length && starts[l + 1] <= offset) {
            l++;
        }
        return l;
    }

    int lineEnd(int line) {
        return line + 1 < starts.length ? starts[line + 1] - 1 : text.length();
    }

    /** The x of the cursor at offset. */
    float x(int offset) {
        return paint.measureText(text, starts[line(offset)], offset);
    }

    /** The offset on line nearest to x. */
    int offsetAt(int line, float x) {
        int end = lineEnd(line);
        for (int at = starts[line]; at < end; at++) {
            if ((x(at) + x(at + 1)) / 2F > x) {
                return at;
            }
        }
        return end;
    }

    /** One rectangle per line that the range from..to covers. */
    List<LayoutRect> rects(int from, int to) {
        List<LayoutRect> rects = new ArrayList<>();
        for (int l = line(from); l <= line(to); l++) {
            rects.add(new LayoutRect(x(Math.max(from, starts[l])), l * lineHeight, x(Math.min(to, lineEnd(l))), (l + 1) * lineHeight));
        }
        return rects;
    }

    /** Draws the shown lines in colour. */
    static void i(ir0 p, RecordingCanvas canvas, long color, vd1 shadow, bm1 decoration, dq style) {
        DrawPaint paint = new DrawPaint();
        paint.e(color);
        paint.style = style;
        p.draw(canvas, paint);
    }

    /** Draws the shown lines with a brush at an alpha. */
    static void j(ir0 p, RecordingCanvas canvas, GradientBrush brush, float alpha, vd1 shadow, bm1 decoration, dq style) {
        DrawPaint paint = new DrawPaint();
        paint.brush = brush;
        paint.alpha = alpha;
        paint.style = style;
        p.draw(canvas, paint);
    }

    private void draw(RecordingCanvas canvas, DrawPaint paint) {
        for (int l = 0; l < shown; l++) {
            canvas.text(text.substring(starts[l], lineEnd(l)), 0F, l * lineHeight + size, paint);
        }
    }
}

/** A layout result: input a, paragraphs b, size c (width high, height low, as ints). */
final class TextLayoutResult {
    final TextLayoutInput a;
    final ir0 b;
    final long c;

    TextLayoutResult(TextLayoutInput a) {
        this.a = a;
        b = new ir0(a.text.e, a.b.a.sp(), a.maxLines);
        c = (long) (int) Math.ceil(b.d) << 32 | (int) Math.ceil(b.e) & 0xffffffffL;
    }

    /** The path of a range, as its rectangles. */
    List<LayoutRect> h(int start, int end) {
        return b.rects(start, end);
    }

    /** The offset at a position (x and y as float bits, high and low). */
    int offsetAt(long position) {
        float y = Float.intBitsToFloat((int) position);
        int line = Math.max(0, Math.min(b.lines() - 1, (int) (y / b.lineHeight)));
        return b.offsetAt(line, Float.intBitsToFloat((int) (position >> 32)));
    }
}

/** The layout result as the field sees it. */
final class TextLayoutResultProxy {
    final TextLayoutResult a;

    TextLayoutResultProxy(TextLayoutResult a) {
        this.a = a;
    }
}

/** A paint: a colour, or a brush with an alpha; style is the draw style (null: fill). */
final class DrawPaint {
    long color = ck.b;
    GradientBrush brush;
    float alpha = 1F;
    dq style;

    void e(long color) {
        this.color = color;
        brush = null;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        if (brush == null) {
            s.append(ck.hex(color));
        } else {
            s.append("brush");
            for (long color : brush.colors) {
                s.append(' ').append(ck.hex(color));
            }
            s.append(" alpha ").append(alpha);
        }
        return style == null || style instanceof Fill ? s.toString() : s.append(" stroke").toString();
    }
}

/** A canvas that records each call in calls. */
final class RecordingCanvas {
    final List<String> calls = new ArrayList<>();

    /** Draws a path (its rectangles). */
    void g(List<LayoutRect> path, DrawPaint paint) {
        calls.add("path " + path + " " + paint);
    }

    void text(String text, float x, float y, DrawPaint paint) {
        calls.add("text \"" + text + "\" at " + x + ", " + y + " " + paint);
    }

    /** Save. */
    void l() {
        calls.add("save");
    }

    /** Restore. */
    void i() {
        calls.add("restore");
    }

    /** Clips to a rectangle. */
    static void k(RecordingCanvas canvas, LayoutRect bounds) {
        canvas.calls.add("clip " + bounds);
    }
}

/** A draw scope over a canvas; it is its own draw context (C()), whose canvas is f(). */
final class CanvasDrawScope {
    final RecordingCanvas canvas;

    CanvasDrawScope(RecordingCanvas canvas) {
        this.canvas = canvas;
    }

    CanvasDrawScope C() {
        return this;
    }

    RecordingCanvas f() {
        return canvas;
    }
}

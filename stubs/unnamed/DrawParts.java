// Stands in for the toolkit's drawing layer over android.graphics: ImageBitmap (ImageBitmapHandle),
// its Canvas (DrawCanvas, CanvasHolder), a DrawScope over a bitmap with its draw parameters
// (BitmapDrawScope, DrawState, DensityHost), drawRect/drawCircle (DrawOps), Color.Transparent,
// the cache that circleMaskBitmap reuses (RenderCache) and the ripple indication (RippleLayer).
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A bitmap to draw into and draw with. */
final class ImageBitmapHandle {
    final Bitmap bitmap;

    ImageBitmapHandle(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

interface DrawCanvas {
    Canvas nativeCanvas();
}

/** A canvas over an Android Canvas. */
final class CanvasHolder implements DrawCanvas {
    Canvas canvas;

    @Override
    public Canvas nativeCanvas() {
        return canvas;
    }

    void save() {
        canvas.save();
    }

    void restore() {
        canvas.restore();
    }
}

/** What a draw scope draws with: density, layout direction, canvas and size (packed floats). */
final class DrawState {
    ScreenDensity density;
    LayoutDir direction;
    DrawCanvas canvas;
    long size;
}

final class BitmapDrawScope {
    final DrawState drawState = new DrawState();

    long getSize() {
        return drawState.size;
    }
}

/** The density a drawing is cached for, and the owner that tells its layout direction. */
final class DensityHost extends FixedDensity {
    interface Owner {
        LayoutDir getLayoutDirection();
    }

    final Owner owner;

    DensityHost(float density, float fontScale, Owner owner) {
        super(density, fontScale);
        this.owner = owner;
    }
}

final class ColorValues {
    static final long TRANSPARENT = 0L;
}

/**
 * drawRect and drawCircle with defaults masks: bit 1 (rect) leaves topLeft at 0, bit 3 alpha at 1,
 * bit 4 the style at fill; with bit 6 clear the one blend mode the callers give, Clear, is used.
 * Colours are packed (ARGB in the high 32 bits); offsets and sizes are two packed floats.
 */
final class DrawOps {
    static void drawRect(BitmapDrawScope scope, long color, long topLeft, long size, float alpha, Object style, int defaults) {
        Paint paint = paint(color, (defaults & 8) != 0 ? 1.0F : alpha, defaults);
        float left = (defaults & 2) != 0 ? 0.0F : x(topLeft);
        float top = (defaults & 2) != 0 ? 0.0F : y(topLeft);
        scope.drawState.canvas.nativeCanvas().drawRect(left, top, left + x(size), top + y(size), paint);
    }

    static void drawCircle(BitmapDrawScope scope, long color, float radius, long center, int defaults) {
        scope.drawState.canvas.nativeCanvas().drawCircle(x(center), y(center), radius, paint(color, 1.0F, defaults));
    }

    private static Paint paint(long color, float alpha, int defaults) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor((int) (color >>> 32));
        paint.setAlpha(Math.round(paint.getAlpha() * alpha));
        if ((defaults & 64) == 0) {
            paint.setBlendMode(BlendMode.CLEAR);
        }
        return paint;
    }

    private static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    private static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}

/** The bitmap, canvas and draw scope that circleMaskBitmap keeps between calls. */
final class RenderCache {
    static ImageBitmapHandle cachedBitmap;
    static CanvasHolder cachedCanvas;
    static BitmapDrawScope cachedScope;
}

/** A modifier that owns ripple drawables. */
interface RippleOwner extends Modifier {
}

/** Shows a ripple over the node's View when it is pressed, bounded by the shared settings. */
final class RippleLayer implements RippleOwner {
    private final SharedHelper settings;

    RippleLayer(SharedHelper settings) {
        this.settings = settings;
    }

    @Override
    public void applyTo(View view) {
        BoundedRippleDrawable ripple = new BoundedRippleDrawable(settings.bounded);
        ripple.owner = this;
        view.setForeground(ripple);
    }
}

// Stands in for the UI toolkit's Density (ScreenDensity: the screen's density and font scale, from
// the context or with the font scale capped), its ambient scale factor, the platform's view
// configuration, keyboard options of a text field and the app background's graphics-layer block.
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import kotlin.Unit;

public interface ScreenDensity {
    float getDensity();

    float getFontScale();

    /** Text size in px for a size in sp. */
    default float spToPx(float sp) {
        return sp * getFontScale() * getDensity();
    }
}

class FixedDensity implements ScreenDensity {
    private final float density;
    private final float fontScale;

    FixedDensity(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public float getFontScale() {
        return fontScale;
    }
}

/** The context's density; sp convert through converter (non-linear at large font scales). */
final class ContextDensity extends FixedDensity {
    private final ScaleConverter converter;

    ContextDensity(float density, float fontScale, ScaleConverter converter) {
        super(density, fontScale);
        this.converter = converter;
    }

    @Override
    public float spToPx(float sp) {
        return converter.b(sp) * getDensity();
    }
}

/** The ambient scale applied to elevations. */
final class ScaleInfo {
    final float factor;

    ScaleInfo(float factor) {
        this.factor = factor;
    }
}

/** The platform's touch and timing settings (nothing reads them). */
final class ViewSettings {
    ViewSettings(Context context) {
    }
}

/**
 * Keyboard options; bit 0 of defaults clear asks for capital letters, bit 3 clear for a Done key
 * (the label field gives both: 118).
 */
final class InputOptions {
    final int inputType;
    final int imeAction;

    InputOptions(int defaults) {
        inputType = InputType.TYPE_CLASS_TEXT | ((defaults & 1) == 0 ? InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : 0);
        imeAction = (defaults & 8) == 0 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED;
    }
}

/**
 * The app background's layer (kind 1, the only one built): terminal scan lines every 28 dp in
 * the settings' muted colour at low alpha, over the background.
 */
final class LayerBlock implements ValueChange {
    private final CalendarSettings settings;

    LayerBlock(CalendarSettings settings, byte kind) {
        this.settings = settings;
    }

    @Override
    public Object invoke(Object target) {
        View view = (View) target;
        float step = 28.0F * view.getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        paint.setColor((int) settings.mutedColor & 0x00ffffff | 0x20000000);
        new DrawModifierImpl((canvas, bounds) -> {
            for (float y = bounds.top + step; y < bounds.bottom; y += step) {
                canvas.drawLine(bounds.left, y, bounds.right, y, paint);
            }
        }).applyTo(view);
        return Unit.INSTANCE;
    }
}

/*
 * Composable callback that forwards its stored width, brush and enabled flag to
 * ComposeUtils.drawStroke, together with the composer it is invoked with.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleLambda implements Function2 {
    public final float width;
    public final PaintBrush brush;
    public final byte changedFlags;
    public final boolean enabled;

    public TextStyleLambda(float width, PaintBrush brush, int changedFlags, int enabled) {
        this.width = width;
        this.brush = brush;
        this.changedFlags = (byte) changedFlags;
        this.enabled = enabled != 0;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Number) changedArg).intValue();
        ComposeUtils.drawStroke(this.width, this.brush, (Composer) composerArg, ChangedFlags.update(this.changedFlags | 1), this.enabled ? 1 : 0);
        return Unit.INSTANCE;
    }
}

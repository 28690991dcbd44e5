// Stands in for small toolkit pieces that ComposeHelpersKt's composables use: ComposableLambdaImpl
// (ComposeConfig), CompositionLocalProvider, RectangleShape, Color(Long), the selection handle
// icons, a stroke line (a Divider), and the restart blocks of limitFontScale, backgroundBox and
// surface.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** A composable lambda: block (a Function2 or, with a receiver, a Function3) runs in a group keyed by key. */
final class ComposeConfig implements Function2, Function3 {
    private final int key;
    private final Object block;

    ComposeConfig(int key, boolean tracked, Object block) {
        this.key = key;
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return invoke(null, composer, changed);
    }

    @Override
    public Object invoke(Object receiver, Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        composer.startReplaceGroup(key);
        Object result = block instanceof Function3 ? ((Function3) block).invoke(receiver, composer, changed) : ((Function2) block).invoke(composer, changed);
        composer.end(false);
        return result;
    }
}

final class ComposeUtils {
    static final ShadowBrush RECT_SHAPE = new RoundedShape(0.0F, 30);
    static final HandleIcon HANDLE_START = HandleIcon.START;
    static final HandleIcon HANDLE_END = HandleIcon.END;

    /** A colour from its ARGB value, packed as the toolkit packs colours (ARGB in the high 32 bits). */
    static long color(long argb) {
        return (argb & 0xffffffffL) << 32;
    }

    /** Composes content with value provided to it and its descendants. */
    static void provideLocal(ProvidedValue value, ComposeConfig content, Composer composer, int changed) {
        composer.startProvider(value);
        content.invoke(composer, changed >> 3 & 0xe);
        composer.endProvider();
    }

    /** A full-width line width dp thick in the brush's colour, at alpha 0.38 when not enabled. */
    static void drawStroke(float width, PaintBrush brush, Composer composer, int changed, int enabled) {
        composer.startRestartGroup(-1716545393);
        long color = enabled != 0 ? brush.color : brush.color & 0x00ffffffffffffffL | 0x61L << 56;
        Spacers.spacer(composer, Alignments.background(Modifiers.height(SizeModifiers.FILL_WIDTH, width), color, RECT_SHAPE));
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TextStyleLambda(width, brush, changed, enabled);
        }
    }
}

final class FontScaleRestarter implements Function2 {
    private final float maxScale;
    private final ComposeConfig content;
    private final int changed;
    private final int defaults;

    FontScaleRestarter(float maxScale, ComposeConfig content, int changed, int defaults) {
        this.maxScale = maxScale;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.limitFontScale(maxScale, content, (Composer) composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}

/** Restarts backgroundBox (kind 5, the only one built). */
final class ContentRestarter implements Function2 {
    private final ComposeConfig content;
    private final int changed;

    ContentRestarter(ComposeConfig content, int changed, byte kind) {
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.backgroundBox(content, (Composer) composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}

final class SurfaceRestarter implements Function2 {
    private final float cornerRadius;
    private final long color;
    private final long secondColor;
    private final float elevation;
    private final Modifier modifier;
    private final float innerPadding;
    private final RoundedShape shape;
    private final ComposeConfig content;
    private final int changed;
    private final int defaults;

    SurfaceRestarter(float cornerRadius, long color, long secondColor, float elevation, Modifier modifier, float innerPadding, RoundedShape shape,
            ComposeConfig content, int changed, int defaults) {
        this.cornerRadius = cornerRadius;
        this.color = color;
        this.secondColor = secondColor;
        this.elevation = elevation;
        this.modifier = modifier;
        this.innerPadding = innerPadding;
        this.shape = shape;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.surface(cornerRadius, color, secondColor, elevation, modifier, innerPadding, shape, content, (Composer) composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}

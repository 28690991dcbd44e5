// Stands in for the UI toolkit's modifier factory functions (Modifier.height/width/size/fillMaxWidth,
// defaultMinSize, minimumInteractiveComponentSize, weight, clickable, drawBehind, semantics,
// graphicsLayer, materializeModifier) under the holder names the files call, and a few helpers the
// files call through these holders (kotlinx's thread-context switch, a label hint).
package unnamed;

import android.graphics.Bitmap;
import java.text.Normalizer;
import java.util.Locale;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ModifierFactories {
    /** Resolves composed elements; this chain has none, so it is used as it is. */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return modifier;
    }

    /** At least 48 by 48 dp, the minimum touch target. */
    public static Modifier interactive(Modifier modifier) {
        return modifier.then(new SizeModifier(48.0F, 48.0F, true));
    }

    public static Modifier drawBehind(Modifier modifier, DrawLambda block) {
        return modifier.then(new DrawModifierImpl(block));
    }
}

final class ModifierMaterializer {
    static Modifier materialize(Composer composer, Modifier modifier) {
        return ModifierFactories.materialize(composer, modifier);
    }
}

final class Modifiers {
    static final FillWidthModifier fillWidth = FillWidthModifier.INSTANCE;

    static Modifier height(Modifier modifier, float height) {
        return modifier.then(new SizeModifier(Float.NaN, height, false));
    }

    static Modifier width(Modifier modifier, float width) {
        return modifier.then(new SizeModifier(width, Float.NaN, false));
    }
}

final class SizeModifiers {
    static final FillModifier FILL_WIDTH = FillWidthModifier.INSTANCE;
    static final FillModifier FILL_SIZE = new FillModifier(true);

    static Modifier size(Modifier modifier, float width, float height) {
        return modifier.then(new SizeModifier(width, height, false));
    }

    /** Bit 0 of defaults leaves the minimum width unset, bit 1 the minimum height. */
    static Modifier defaultMinSize(Modifier modifier, float minWidth, float minHeight, int defaults) {
        return modifier.then(new SizeModifier((defaults & 1) != 0 ? Float.NaN : minWidth, (defaults & 2) != 0 ? Float.NaN : minHeight, true));
    }

    /** The value of key in a node's locals. */
    static Object readLocal(LocalValues values, LocalKey key) {
        return values.get(key);
    }

    /**
     * The label a calendar gets when none is set (also the label field's hint): the name from
     * index from on, without accents, upper-cased, only A-Z, 0-9 and '-', at most 6 characters
     * ("Café Team" gives "CAFETE"); "CAL", or HOLIDAYS / BIRTHDAYS cut to 6, when nothing remains.
     */
    static String labelHint(String name, int from, BlockHeader.Kind kind) {
        String plain = Normalizer.normalize(name.substring(Math.min(from, name.length())), Normalizer.Form.NFD)
                .replaceAll("\\p{M}+", "").toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9-]", "");
        String hint = !plain.isEmpty() ? plain : kind == BlockHeader.Kind.REGULAR ? "CAL" : kind.name();
        return hint.substring(0, Math.min(6, hint.length()));
    }
}

final class Sizing {
    static final FillModifier FILL_WIDTH = FillWidthModifier.INSTANCE;
    /** Scratch table of cumulative arc lengths, one entry per degree of a quarter ellipse. */
    static final float[] ARC_LENGTHS = new float[91];
}

final class RowScopeModifiers {
    /** The whole free width of the row. */
    static Modifier weight() {
        return new WeightModifier(1.0F, true);
    }
}

final class Clicks {
    /** A tap calls onClick with the tapped View. */
    static Modifier clickable(Modifier modifier, Function1 onClick) {
        return modifier.then(new ClickHandlerNode(v -> onClick.invoke(v), null));
    }
}

final class SemanticsModifiers {
    static Modifier semantics(Modifier modifier, ValueChange block) {
        return modifier.then(new ViewBlockModifier(block));
    }
}

final class ModifierUtils {
    static Modifier applyModifier(Modifier modifier, Modifier element) {
        return modifier.then(element);
    }

    /** A graphics-layer block, run on the node's View. */
    static Modifier applyModifier(Modifier modifier, ValueChange layerBlock) {
        return modifier.then(new ViewBlockModifier(layerBlock));
    }

    static Modifier selectOrientation(Modifier modifier, Modifier orientationDefaults) {
        return modifier.then(orientationDefaults);
    }

    /** interactionSource and role change nothing here; onClickLabel describes the action. */
    static Modifier clickableWithDefaults(Modifier modifier, Object interactionSource, String onClickLabel, Object role, ClickAction onClick,
            int defaults) {
        return modifier.then(new ClickHandlerNode(v -> onClick.invoke(), onClickLabel));
    }

    /** kotlinx's thread-context switch around a resumed continuation (ThreadContextElements). */
    static final Object NO_THREAD_ELEMENTS = ThreadContextKt.NO_THREAD_ELEMENTS;

    static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    static void restoreThreadContext(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }

    static Bitmap toBitmap(ImageBitmapHandle image) {
        return image.bitmap;
    }

    /**
     * A text button: a clickable TextView, in the accent colour while active (a SHOWN toggle, the
     * chosen option; "[ < ]" and RESET pass false and stay tappable). color (0 = the text colour or
     * the accent) and minHeight (dp) shape it; the other style arguments keep their defaults here.
     */
    static void textButton(String text, boolean active, ClickAction onClick, Modifier modifier, String description, long color, float fontSize,
            boolean outlined, float padding, float minHeight, Composer composer, int changed, int defaults) {
        TextPolicy policy = new TextPolicy(text, new TextStyleSpec(color, 0L, null, active ? Palette.accent : null, 0L, null, 0, 0L, 0), 0, 0, 0,
                (ScreenDensity) composer.consume(PlatformLocals.localDensity), null);
        Layouts.node(composer, policy, modifier.then(new SizeModifier(Float.NaN, minHeight, true))
                .then(new ClickHandlerNode(v -> onClick.invoke(), description)));
        composer.end(true);
    }
}

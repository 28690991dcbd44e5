// Stands in for the text toolkit's selection handles: the handle's position source (OffsetProvider
// as HandleState), the handle popup and its placement (HandlePopup, HandlePositionProvider,
// PopupProperties, the reference point as Anchor/HandleIcon), the handle's semantics and drawing
// (drawSelectionHandle over circleMaskBitmap), and the restart blocks of these composables.
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** A selection handle's point relative to its text's top-left, in px, and whether it shows. */
final class HandleState {
    float x;
    float y;
    boolean visible = true;
}

/** Which point of the popup sits on the handle's point. */
interface Anchor {
    /** How far left of the point the popup starts. */
    int shift(int popupWidth);
}

/** A start handle hangs right of its point (top left), a mirrored one left of it (top right). */
enum HandleIcon implements Anchor {
    START, END;

    @Override
    public int shift(int popupWidth) {
        return this == END ? popupWidth : 0;
    }
}

/** Places a handle popup at its handle's point, moved by the anchor. */
final class HandlePositionProvider {
    private final Anchor anchor;
    private final HandleState state;

    HandlePositionProvider(Anchor anchor, HandleState state) {
        this.anchor = anchor;
        this.state = state;
    }

    int offsetX(int popupWidth) {
        return Math.round(state.x) - anchor.shift(popupWidth);
    }

    int offsetY() {
        return Math.round(state.y);
    }
}

/** Popup settings; a focusable popup takes focus from the text it belongs to. */
final class PopupOptions {
    final boolean focusable;

    PopupOptions(int flags, boolean focusable, boolean clippingEnabled) {
        this.focusable = focusable;
    }
}

final class Popups {
    /** content in a box over the anchor's top-left, moved to where provider places it once its width is known. */
    static void popup(HandlePositionProvider provider, Object onDismiss, PopupOptions options, ComposeConfig content, Composer composer, int changed,
            int defaults) {
        composer.startReplaceGroup(-1521567530);
        Layouts.node(composer, BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false), new Modifier() {
            @Override
            public void applyTo(View view) {
                view.setFocusable(options.focusable);
                view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    v.setTranslationX(provider.offsetX(right - left));
                    v.setTranslationY(provider.offsetY());
                });
            }
        });
        content.invoke(composer, changed >> 9 & 0xe);
        composer.end(true);
        composer.end(false);
    }
}

/** Describes the handle's View for accessibility. */
final class HandleSemantics implements ValueChange {
    private final boolean isStart;

    HandleSemantics(HandleState state, boolean isStart, boolean mirrored) {
        this.isStart = isStart;
    }

    @Override
    public Object invoke(Object view) {
        ((View) view).setContentDescription(isStart ? "Selection start handle" : "Selection end handle");
        return Unit.INSTANCE;
    }
}

/** The popup content of a handle: its icon, at least size (packed dp floats) when size is given. */
final class HandleContent implements Function2 {
    private static final long UNSPECIFIED = 0x7fc000007fc00000L;
    private final ViewSettings viewSettings;
    private final long size;
    private final boolean mirrored;
    private final Modifier modifier;
    private final HandleState state;

    HandleContent(ViewSettings viewSettings, long size, boolean mirrored, Modifier modifier, HandleState state) {
        this.viewSettings = viewSettings;
        this.size = size;
        this.mirrored = mirrored;
        this.modifier = modifier;
        this.state = state;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // The popup keeps the touch settings of the text it belongs to.
        composer.startProvider(PlatformLocals.localViewSettings.provides(viewSettings));
        Modifier sized = size == UNSPECIFIED ? modifier
                : SizeModifiers.defaultMinSize(modifier, Float.intBitsToFloat((int) (size >>> 32)), Float.intBitsToFloat((int) size), 0);
        ComposeHelpersKt.handleCanvas(sized, (Function0) () -> state.visible, mirrored, composer, 0);
        composer.endProvider();
        return Unit.INSTANCE;
    }
}

/** Draws the handle (kind 0): a circle with its top-left quarter square, flipped when mirrored, while visible. */
final class HandleDrawer implements DrawLambda {
    private static final int HANDLE_COLOR = 0xff4286f4;
    private final Function0 visible;
    private final boolean mirrored;

    HandleDrawer(byte kind, Function0 visible, boolean mirrored) {
        this.visible = visible;
        this.mirrored = mirrored;
    }

    @Override
    public void draw(Canvas canvas, Rect bounds) {
        if (bounds.isEmpty() || !(Boolean) visible.invoke()) {
            return;
        }
        Resources resources = Resources.getSystem();
        DensityHost host = new DensityHost(resources.getDisplayMetrics().density, resources.getConfiguration().fontScale,
                () -> TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL ? LayoutDir.Rtl : LayoutDir.Ltr);
        ImageBitmapHandle image = ComposeHelpersKt.circleMaskBitmap(host, bounds.width() / 2.0F);
        Paint paint = new Paint();
        paint.setColor(HANDLE_COLOR);
        canvas.save();
        if (mirrored) {
            canvas.scale(-1.0F, 1.0F, bounds.exactCenterX(), bounds.exactCenterY());
        }
        canvas.drawBitmap(image.bitmap, bounds.left, bounds.top, paint);
        canvas.restore();
    }
}

final class HandlePopupRestarter implements Function2 {
    private final HandleState state;
    private final Anchor anchor;
    private final ComposeConfig content;
    private final int changed;

    HandlePopupRestarter(HandleState state, Anchor anchor, ComposeConfig content, int changed, byte kind) {
        this.state = state;
        this.anchor = anchor;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.handlePopup(state, anchor, content, (Composer) composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}

final class SelectionHandleRestarter implements Function2 {
    private final HandleState state;
    private final boolean isStart;
    private final TextDirection direction;
    private final boolean crossed;
    private final long size;
    private final float f;
    private final Modifier modifier;
    private final int changed;

    SelectionHandleRestarter(HandleState state, boolean isStart, TextDirection direction, boolean crossed, long size, float f, Modifier modifier, int changed) {
        this.state = state;
        this.isStart = isStart;
        this.direction = direction;
        this.crossed = crossed;
        this.size = size;
        this.f = f;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.selectionHandle(state, isStart, direction, crossed, size, f, modifier, (Composer) composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}

final class HandleRestarter implements Function2 {
    private final Modifier modifier;
    private final Function0 visible;
    private final boolean mirrored;
    private final int changed;

    HandleRestarter(Modifier modifier, Function0 visible, boolean mirrored, int changed) {
        this.modifier = modifier;
        this.visible = visible;
        this.mirrored = mirrored;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.handleCanvas(modifier, visible, mirrored, (Composer) composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}

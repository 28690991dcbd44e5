/*
 * The pieces the event details screen and the read error block are drawn with: detail rows (a
 * heading, a terminal value and a spoken detail as the row's description), captions, headings,
 * text buttons, the button row, the screen's heading and the wrapping action row, and the spoken
 * length of a duration.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ContentHelpers {
    /** "TUE 14 MAY // 09:00-10:30", "TUE 14 MAY > THU 16 MAY // ALL DAY", "... // 22:00-01:00+1D". */
    static String whenLabel(CalendarEvent ev, LabelResolver resolver) {
        TimeFormatter f = resolver.formatter;
        return f.formatDate(ev.startDate) + (ev.allDay && ev.spansMultipleDays() ? " > " + f.formatDate(ev.endDate) : "")
                + " // " + f.formatTimeRange(ev, ev.startDate);
    }

    /** heading, then value filling the rest of the row; the row reads as "heading: detail". */
    static void detailRow(String heading, String value, String detail, Composer composer, int changed) {
        TypeScale type = (TypeScale) composer.consume(CompositionKeys.theme);
        CalendarSettings colors = (CalendarSettings) composer.consume(CompositionKeys.colors);
        Layouts.node(composer, new RowMeasurePolicy(new SpacedArrangement(8.0F, null), Alignments.TOP),
                new PaddingModifier(0.0F, 2.0F, 0.0F, 2.0F).then(new ViewBlockModifier(v -> {
                    ((android.view.View) v).setContentDescription(heading + ": " + detail);
                    return Unit.INSTANCE;
                })));
        TextComposables.text(heading, Modifiers.width(EmptyModifier.INSTANCE, 84.0F), colors.secondaryColor, 0L, 0L, null, 0L, 0,
                false, 0, 0, type.tagStyle, composer, 0, 0, 0);
        TextComposables.text(value, RowScopeModifiers.weight(), colors.textColor, 0L, 0L, null, 0L, 0, false, 0, 0, type.detail,
                composer, 0, 0, 0);
        composer.end(true);
    }
}

final class TextHelpers {
    /** A small line in the secondary colour; bit 1 of defaults leaves out modifier, bit 2 color. */
    static void caption(String text, Modifier modifier, long color, Composer composer, int changed, int defaults) {
        Placeholders.emptyText(text, modifier, color, composer, changed, defaults);
    }

    /**
     * A tappable text in color (the accent when 0 or by bit 5 of defaults), at least minHeight dp
     * high (48 by bit 9); onClick runs on a tap while enabled. fontSize, outlined and padding keep
     * the theme's look here.
     */
    static void textButton(String text, boolean enabled, Function0 onClick, Modifier modifier, String description, long color, float fontSize,
            boolean outlined, float padding, float minHeight, Composer composer, int changed, int defaults) {
        TextStyleSpec style = ((TypeScale) composer.consume(CompositionKeys.theme)).eventStyle
                .merge(new TextStyleSpec((defaults & 32) != 0 ? 0L : color, 0L, null, Palette.accent, 0L, null, 0, 0L, 0));
        Modifier base = modifier == null || (defaults & 8) != 0 ? EmptyModifier.INSTANCE : modifier;
        Layouts.node(composer, new TextPolicy(text, style, 0, 0, 0, (ScreenDensity) composer.consume(PlatformLocals.localDensity), enabled),
                base.then(new SizeModifier(Float.NaN, (defaults & 512) != 0 ? 48.0F : minHeight, true)).then(new ClickHandlerNode(v -> {
                    if (enabled) {
                        onClick.invoke();
                    }
                }, description)));
        composer.end(true);
    }
}

final class ErrorHelpers {
    /** Starts the apps chosen in the details' action row. */
    static final IntentLauncher launcher = new IntentLauncher();

    static void heading(String text, long color, Composer composer, int changed, int defaults) {
        TextComposables.text(text, null, color, 0L, 0L, null, 0L, 0, false, 0, 0,
                ((TypeScale) composer.consume(CompositionKeys.theme)).headingStyle, composer, 0, 0, 0);
    }

    /** A row of buttons, 8 dp apart, 6 dp below what precedes it. */
    static void buttonRow(Function2 content, Composer composer, int changed) {
        Layouts.node(composer, new RowMeasurePolicy(new SpacedArrangement(8.0F, null), Alignments.CENTER_VERTICALLY),
                new PaddingModifier(0.0F, 6.0F, 0.0F, 0.0F));
        content.invoke(composer, 0);
        composer.end(true);
    }
}

/** A bound reference to CalendarReader::sync (the only kind, 0): invoking it starts a read. */
final class RetryFunction extends FunctionReferenceImpl implements Function0 {
    RetryFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        ((CalendarReader) getBoundReceiver()).sync();
        return Unit.INSTANCE;
    }
}

final class StringUtils {
    /** The screen's heading; while loading it ends in the terminal's cursor. */
    static void f(boolean loading, Composer composer, int changed) {
        ErrorHelpers.heading(loading ? "> EVENT // DETAILS_" : "> EVENT // DETAILS", ((CalendarSettings) composer.consume(CompositionKeys.colors)).accent,
                composer, 0, 0);
    }

    /** "1 day 2 hours 5 minutes"; "" for 0. */
    static String W(long minutes) {
        StringBuilder out = new StringBuilder();
        long[] sizes = {1440, 60, 1};
        String[] units = {"day", "hour", "minute"};
        for (int i = 0; i < 3; i++) {
            long n = minutes / sizes[i];
            minutes %= sizes[i];
            if (n > 0) {
                out.append(out.length() > 0 ? " " : "").append(n).append(' ').append(units[i]).append(n == 1 ? "" : "s");
            }
        }
        return out.toString();
    }

    /**
     * A row that wraps its items onto further lines (the toolkit's FlowRow), spaced as horizontal
     * and vertical say. Nothing here limits the items of a line or the lines.
     */
    static void d(Modifier modifier, SpacedBy horizontal, SpacedBy vertical, Object itemAlignment, int maxItemsInEachRow, int maxLines,
            ComposeConfig content, Composer composer, int changed) {
        Layouts.node(composer, new FlowPolicy(horizontal.spacing, vertical.spacing), modifier == null ? EmptyModifier.INSTANCE : modifier);
        content.invoke(null, composer, 6);
        composer.end(true);
    }
}

/*
 * The calendar configuration screen (ComposeHelpersKt.calendarConfigScreen): a titled screen with
 * a back button, the declined events toggle, and one buildLabelRow per calendar to show or hide it
 * and to edit its 6-character label. CalendarConfig holds which calendars the agenda hides.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CalendarConfig {
    /** Ids of the calendars whose events the agenda leaves out. */
    public final Set<Long> hiddenIds;

    public CalendarConfig(Set<Long> hiddenIds) {
        this.hiddenIds = hiddenIds;
    }

    public boolean shows(long calendarId) {
        return !hiddenIds.contains(calendarId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarConfig && ((CalendarConfig) o).hiddenIds.equals(hiddenIds);
    }

    @Override
    public int hashCode() {
        return hiddenIds.hashCode();
    }
}

/** A callback given one new value (a flag, a label, a semantics or layer receiver). */
interface ValueChange extends Function1<Object, Object> {
}

/** One calendar as its configuration row shows it. */
final class BlockHeader {
    enum Kind { REGULAR, HOLIDAYS, BIRTHDAYS }

    final long id;
    final String name;
    /** The calendar's own visibility in Android's calendar settings. */
    final boolean visible;
    /** The calendar's owner account, which tells holiday and birthday calendars apart. */
    final String account;

    BlockHeader(long id, String name, boolean visible, String account) {
        this.id = id;
        this.name = name;
        this.visible = visible;
        this.account = account;
    }

    Kind kind() {
        String owner = account == null ? "" : account;
        if (owner.contains("#holiday@")) {
            return Kind.HOLIDAYS;
        }
        return owner.contains("#contacts@") || owner.contains("birthday") ? Kind.BIRTHDAYS : Kind.REGULAR;
    }
}

/** Screen frames. */
final class Screens {
    /** A column with a "[ < ]" back button and the title, then content below them. */
    static void scaffold(String title, ClickAction onBack, ComposeConfig content, Composer composer, int n) {
        composer.startReplaceGroup(-1590271052);
        CalendarSettings colors = (CalendarSettings) composer.consume(CompositionLocals.calendarSettings);
        TypeScale type = (TypeScale) composer.consume(CompositionLocals.typography);
        Layouts.node(composer, Alignments.columnPolicy(composer), ComposeHelpersKt.padding(SizeModifiers.FILL_WIDTH, 10.0F));
        ConfigScreen.row(composer);
        ConfigScreen.button("[ < ]", false, onBack, "Back", composer);
        TextComposables.text(title, null, colors.activeColor, 0L, 0L, null, 0L, 0, false, 1, 0, type.titleStyle, composer, 0, 0, 131066);
        composer.end(true);
        content.invoke(ColumnContent.INSTANCE, composer, n >> 6 & 0x70 | 6);
        composer.end(true);
        composer.end(false);
    }
}

/**
 * The config screen's content: the declined events toggle, then a row for each calendar of
 * calendars with its event count in counts, its own label from labels (or the default one) and
 * the callbacks onShown (id, shown) and onLabel (id, label; null resets the label).
 */
final class CalendarConfigContent implements Function3 {
    private final boolean declinedShown;
    private final List calendars;
    private final CalendarConfig config;
    private final Map labels;
    private final Map counts;
    private final ValueChange onDeclined;
    private final Function2 onShown;
    private final Function2 onLabel;

    CalendarConfigContent(boolean declinedShown, List calendars, CalendarConfig config, Map labels, Map counts, ValueChange onDeclined, Function2 onShown,
            Function2 onLabel) {
        this.declinedShown = declinedShown;
        this.calendars = calendars;
        this.config = config;
        this.labels = labels;
        this.counts = counts;
        this.onDeclined = onDeclined;
        this.onShown = onShown;
        this.onLabel = onLabel;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ComposeKt.sectionHeader("// DECLINED EVENTS", null, composer, 0);
        ModifierUtils.textButton(declinedShown ? "SHOWN" : "HIDDEN", declinedShown, new ToggleAction(onDeclined, declinedShown, (byte) 0),
                ModifierFactories.interactive(SizeModifiers.defaultMinSize(EmptyModifier.INSTANCE, 48.0F, 0.0F, 2)), "Show declined events", 0L, 0.0F, true, 0.0F, 48.0F,
                composer, 0, 352);
        ComposeKt.sectionHeader("// CALENDARS", null, composer, 0);
        for (Object item : calendars) {
            BlockHeader calendar = (BlockHeader) item;
            Long id = calendar.id;
            String own = (String) labels.get(id);
            Integer count = (Integer) counts.get(id);
            // One group per calendar keeps each row's editor state with its calendar.
            composer.startReplaceGroup(id.hashCode());
            ComposeHelpersKt.buildLabelRow(calendar, own != null ? own : SizeModifiers.labelHint(calendar.name, 0, calendar.kind()), own != null,
                    count != null ? count : 0, config.shows(id), value -> onShown.invoke(id, value), value -> onLabel.invoke(id, value), composer, 0);
            composer.end(false);
        }
        return Unit.INSTANCE;
    }
}

final class LabelRowRestarter implements Function2 {
    private final BlockHeader header;
    private final String label;
    private final boolean custom;
    private final int count;
    private final boolean shown;
    private final ValueChange onShown;
    private final ValueChange onLabel;
    private final int changed;

    LabelRowRestarter(BlockHeader header, String label, boolean custom, int count, boolean shown, ValueChange onShown, ValueChange onLabel, int changed) {
        this.header = header;
        this.label = label;
        this.custom = custom;
        this.count = count;
        this.shown = shown;
        this.onShown = onShown;
        this.onLabel = onLabel;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.buildLabelRow(header, label, custom, count, shown, onShown, onLabel, (Composer) composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}

final class CalendarConfigRestarter implements Function2 {
    private final List calendars;
    private final CalendarConfig config;
    private final Map counts;
    private final Map labels;
    private final ValueChange onDeclined;
    private final Function2 onShown;
    private final Function2 onLabel;
    private final boolean declinedShown;
    private final ClickAction onBack;
    private final int changed;

    CalendarConfigRestarter(List calendars, CalendarConfig config, Map counts, Map labels, ValueChange onDeclined, Function2 onShown, Function2 onLabel,
            boolean declinedShown, ClickAction onBack, int changed) {
        this.calendars = calendars;
        this.config = config;
        this.counts = counts;
        this.labels = labels;
        this.onDeclined = onDeclined;
        this.onShown = onShown;
        this.onLabel = onLabel;
        this.declinedShown = declinedShown;
        this.onBack = onBack;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeHelpersKt.calendarConfigScreen(calendars, config, counts, labels, onDeclined, onShown, onLabel, declinedShown, onBack, (Composer) composer,
                ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * The way from the main screen to the calendar configuration and back: the "[ CALENDARS ]" button,
 * and the screen itself, calendarConfigScreen fed from the last read and the settings, followed by
 * the clock and click mode choices. Every change is saved through SettingsStore; hiding a calendar
 * reloads the agenda, the declined switch goes through ActionHandler kind 13.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

final class ConfigScreen {
    private final MutableStateHolder open = ComposeKt.mutableStateOf(false);
    private final SettingsStore store;
    private final CalendarReader reader;

    ConfigScreen(SettingsStore store, CalendarReader reader) {
        this.store = store;
        this.reader = reader;
    }

    boolean isOpen() {
        return (Boolean) open.getValue();
    }

    /** The Back key: closes the screen; false when it was not open. */
    boolean back() {
        boolean was = isOpen();
        open.setValue(false);
        return was;
    }

    /** The main screen's "[ CALENDARS ]" button. */
    void button(Composer composer) {
        button("[ CALENDARS ]", false, new Tap(() -> open.setValue(true)), "Calendar settings", composer);
    }

    /** The screen, from the reader's loaded snapshot (no calendars before one is read). */
    void show(Composer composer) {
        Object state = reader.getState().getValue();
        CalendarSnapshot snapshot = state instanceof CalendarLoaded ? ((CalendarLoaded) state).getSnapshot() : null;
        HeldValue settings = (HeldValue) store.getCurrent().getValue();
        ArrayList<BlockHeader> calendars = new ArrayList<>();
        if (snapshot != null) {
            for (CalendarInfo info : snapshot.calendars) {
                calendars.add(new BlockHeader(info.id, info.name, info.visible, info.accountName));
            }
        }
        ActionHandler declined = new ActionHandler(change -> save((SettingUpdate) change), reader.getStatusStore(), reader);
        Layouts.node(composer, Alignments.columnPolicy(composer), EmptyModifier.INSTANCE);
        ComposeHelpersKt.calendarConfigScreen(calendars, new CalendarConfig(settings.getHiddenCalendars()),
                snapshot != null ? snapshot.eventCounts : Collections.emptyMap(), settings.getLabels(), declined::invoke,
                (id, shown) -> reload(save(new SettingUpdate((byte) 1, (Long) id, !(Boolean) shown))),
                (id, label) -> save(new SettingUpdate((byte) 2, (Long) id, label)), settings.getDeclinedShown(), new Tap(this::back), composer, 0);
        Layouts.node(composer, Alignments.columnPolicy(composer), ComposeHelpersKt.padding(SizeModifiers.FILL_WIDTH, 10.0F));
        ComposeKt.sectionHeader("// CLOCK", null, composer, 0);
        choices(new String[] {"SYSTEM", "24-HOUR", "12-HOUR"}, settings.getClockMode(), 3, composer);
        ComposeKt.sectionHeader("// CLICK MODE", null, composer, 0);
        choices(new String[] {"SELECT", "OPEN DAY"}, settings.getClickMode().ordinal(), 4, composer);
        composer.end(true);
        composer.end(true);
    }

    /** One row of buttons; the chosen one is active, a tap saves the setting of type. */
    private void choices(String[] names, int chosen, int type, Composer composer) {
        row(composer);
        for (int i = 0; i < names.length; i++) {
            Object value = type == 3 ? (Object) i : CalendarClickMode.values()[i];
            button(i == chosen ? "[" + names[i] + "]" : names[i], i == chosen, new Tap(() -> save(new SettingUpdate((byte) type, value))), null, composer);
        }
        composer.end(true);
    }

    /** Starts a row of the configuration screens' buttons, 10 apart and centred vertically. */
    static void row(Composer composer) {
        Layouts.node(composer, RowPolicies.rowMeasurePolicy(new SpacedArrangement(10.0F, new Aligner((byte) 0)), Keys.ALIGN_CENTER_VERTICALLY, composer, 48),
                EmptyModifier.INSTANCE);
    }

    /** A button of the configuration screens, at least 48 high. */
    static void button(String text, boolean active, ClickAction onClick, String description, Composer composer) {
        ModifierUtils.textButton(text, active, onClick, ModifierFactories.interactive(SizeModifiers.defaultMinSize(EmptyModifier.INSTANCE, 48.0F, 0.0F, 2)),
                description, 0L, 0.0F, false, 0.0F, 48.0F, composer, 0, 480);
    }

    private Unit save(SettingUpdate change) {
        store.update(reader.getScope(), change);
        return Unit.INSTANCE;
    }

    /** Reads again so the agenda follows a calendar shown or hidden. */
    private Unit reload(Unit saved) {
        BuildersKt.launch(reader.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderJob(reader, null, (byte) 0));
        return saved;
    }

    /** A button's action: opens or closes the screen, or saves a choice. */
    private static final class Tap extends ClickAction {
        private final Runnable run;

        Tap(Runnable run) {
            this.run = run;
        }

        @Override
        public Unit invoke() {
            run.run();
            return Unit.INSTANCE;
        }
    }
}

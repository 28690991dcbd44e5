/*
 * The app's one activity: it creates the status log, the settings and the calendar reader, keeps
 * the reader's state and the settings as composition state, and composes the calendar
 * configuration (ConfigScreen), the event details or the main screen (reading, permission prompt,
 * read error, the agenda's scales (ScaleContent), the latest status entry) inside limitFontScale
 * and backgroundBox.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Creates the settings store, the calendar reader and the three screens (configuration, details,
 * scales), then builds a composition that limits font scale to 1.3, draws the background box and
 * calls screen. A read (reader.sync) needs both the activity started and the settings read, so
 * onStart and the settings observer each check the other's condition and whichever comes second
 * starts the first read. The reader's state flow is copied into state, so each new state composes
 * the screen again. Back presses go to the configuration, then the details, then the scales, and
 * only reach Android when none of them handles it.
 */
public class MainActivity extends Activity {
    /**
     * The same code is passed to requestPermissions by the allow button and checked in
     * onRequestPermissionsResult.
     */
    private static final int CALENDAR_REQUEST = 1;
    final StatusLog statusLog = new StatusLog();
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Shared by the allow button and the ActionHandler that gets the answer, so the handler can
     * see when the request was made.
     */
    private final PermissionRequester lastRequest = new PermissionRequester();
    SettingsStore settings;
    /** The settings last read (null until the stored ones are read): a change composes again. */
    final MutableStateHolder held = new MutableStateHolder(null);
    /**
     * True between onStart and onStop; together with held it decides when a sync may run.
     */
    private boolean started;
    /**
     * Starts as CalendarIdle, which shows the reading heading until the reader's first state
     * arrives.
     */
    private final MutableStateHolder state = new MutableStateHolder(CalendarIdle.INSTANCE);
    CalendarReader reader;
    DetailsNavigator navigator;
    private ConfigScreen config;
    ScaleContent scales;
    private Composition composition;
    private Function0 reload;
    /**
     * shown and source cache one EventSource per snapshot; a new one is built only when a
     * different snapshot object arrives.
     */
    private CalendarSnapshot shown;
    private EventSource source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingsStore(this);
        settings.observe(scope, value -> {
            // The first read waits for the stored settings: its hidden calendars and declined switch.
            if (held.getValue() == null && started) {
                reader.sync();
            }
            // Set after the null check, so that check sees the state from before this value.
            held.setValue(value);
        });
        reader = new CalendarReader(new ValueHolder(getApplicationContext()), scope, statusLog,
                calendar -> !current().getHiddenCalendars().contains(calendar.id), () -> current().getDeclinedShown(), line -> {
                    Log.i("CalendarReader", line);
                    return Unit.INSTANCE;
                });
        // Handed to the scales so they can ask for a new read.
        reload = () -> {
            reader.sync();
            return Unit.INSTANCE;
        };
        // A new reader state composes the screen again.
        FlowKt.launchIn(FlowKt.onEach(reader.getState(), (Function2) (value, continuation) -> {
            state.setValue(value);
            return Unit.INSTANCE;
        }), scope);
        navigator = new DetailsNavigator(reader, statusLog);
        config = new ConfigScreen(settings, reader);
        scales = new ScaleContent(reader, settings);
        ComposeConfig screen = new ComposeConfig(-1208815300, true, (Function2) (composer, changed) -> screen((Composer) composer));
        ComposeConfig background = new ComposeConfig(-1208815301, true, (Function2) (composer, changed) -> {
            ComposeHelpersKt.backgroundBox(screen, (Composer) composer, 0);
            return Unit.INSTANCE;
        });
        composition = new Composition(this, (composer, changed) -> {
            ComposeHelpersKt.limitFontScale(1.3F, background, (Composer) composer, 6, 0);
            return Unit.INSTANCE;
        }).provide(CompositionLocals.calendarSettings, CalendarSettings.TERMINAL)
                .provide(CompositionLocals.typography, TypeScale.TERMINAL)
                .provide(CompositionLocals.spacing, AgendaSpacing.TERMINAL)
                .provide(CompositionLocals.detailsOpener, navigator)
                .provide(CompositionLocals.scale, new ScaleInfo(1.0F))
                .provide(CompositionLocals.density, ComposeHelpersKt.densityOf(this))
                .provide(CompositionLocals.viewSettings, new ViewSettings(this));
        // The locals are all provided before the view is rendered, since the screen consumes them.
        setContentView(composition.render());
    }

    /**
     * Reads the store's own current value; held only tracks whether one has arrived.
     */
    private HeldValue current() {
        return (HeldValue) settings.getCurrent().getValue();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // Before the settings are read this skips, and the settings observer does the first sync.
        if (held.getValue() != null) {
            reader.sync();
        }
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the scope also stops the settings observer and the reader-state collector
        // launched in it.
        composition.dispose();
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each back call only returns true when it closed something, so the order sets which layer
        // closes first.
        if (!config.back() && !navigator.back() && !scales.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALENDAR_REQUEST) {
            // An empty result array counts as a refusal.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            new ActionHandler(reader, lastRequest, this, (byte) 0).invoke(granted);
        }
    }

    /** The locals that follow the read and the settings, then the details or the main screen. */
    private Object screen(Composer composer) {
        HeldValue values = current();
        Object now = state.getValue();
        // Every state other than CalendarLoaded gives no snapshot, which leaves both maps empty.
        CalendarSnapshot snapshot = now instanceof CalendarLoaded ? ((CalendarLoaded) now).getSnapshot() : null;
        HashMap<Long, String> names = new HashMap<>();
        HashMap<Long, String> accounts = new HashMap<>();
        for (CalendarInfo calendar : snapshot == null ? List.<CalendarInfo>of() : snapshot.calendars) {
            names.put(calendar.id, calendar.name);
            accounts.put(calendar.id, calendar.accountName);
        }
        // Each startProvider here has an endProvider at the end of screen; the two must stay
        // paired.
        composer.startProvider(CompositionLocals.calendarLookup.provides(new CalendarLookup(names, accounts, values.getLabels(), new HashMap<>())));
        composer.startProvider(CompositionLocals.clockSetting.provides(new ClockSetting(values.getClockMode())));
        if (config.isOpen()) {
            config.show(composer);
        } else if (!navigator.content(composer)) {
            // This node is closed by composer.end(true) below.
            Layouts.node(composer, ColumnMeasurePolicy.DEFAULT, new PaddingModifier(16.0F, 16.0F, 16.0F, 16.0F).then(Modifiers.fillWidth));
            if (snapshot != null) {
                config.button(composer);
            }
            main(composer, now, snapshot);
            // Only the latest entry is shown, in the error color when it is an alert.
            List<StatusLog.Entry> entries = statusLog.entries();
            if (!entries.isEmpty()) {
                StatusLog.Entry last = entries.get(entries.size() - 1);
                Spacers.spacer(composer, Modifiers.height(EmptyModifier.INSTANCE, 18.0F));
                TextHelpers.caption("// STATUS: " + last.text(), null,
                        last.alert() ? CalendarSettings.TERMINAL.errorColor : CalendarSettings.TERMINAL.secondaryColor, composer, 0, 0);
            }
            composer.end(true);
        }
        composer.endProvider();
        composer.endProvider();
        return Unit.INSTANCE;
    }

    /** What the reader's state shows, each state in its own group. */
    private void main(Composer composer, Object now, CalendarSnapshot snapshot) {
        CalendarSettings colors = CalendarSettings.TERMINAL;
        if (now instanceof CalendarPermissionDenied) {
            // Each state has its own group key, 1 to 4, closed by the end call after the branches,
            // so switching state replaces the drawn content instead of reusing the previous
            // state's slots.
            composer.startReplaceGroup(1);
            ErrorHelpers.heading("> CALENDAR ACCESS // REQUIRED_", colors.errorColor, composer, 0, 0);
            TextHelpers.caption(((CalendarPermissionDenied) now).getDeniedBefore()
                    ? "Access to Android's calendar was refused. The agenda only reads it."
                    : "The agenda reads Android's calendar and changes nothing.", null, 0L, composer, 0, 4);
            ErrorHelpers.buttonRow((Function2) (c, changed) -> {
                TextHelpers.textButton("[ ALLOW ACCESS ]", true, () -> {
                    lastRequest.request(this, CALENDAR_REQUEST);
                    return Unit.INSTANCE;
                }, null, "Ask Android for calendar access", 0L, 0.0F, false, 0.0F, 0.0F, (Composer) c, 0, 1000);
                return Unit.INSTANCE;
            }, composer, 0);
        } else if (now instanceof CalendarError) {
            composer.startReplaceGroup(2);
            new RetryOrErrorContent(reader, (byte) 1).invoke(composer, 0);
        } else if (snapshot != null) {
            composer.startReplaceGroup(3);
            // Compared by identity: a new snapshot object, even with equal contents, rebuilds the
            // source.
            if (snapshot != shown) {
                shown = snapshot;
                source = new EventSource(snapshot);
            }
            // The zone is read on every composition, so a zone change shows on the next one.
            scales.content(snapshot, source, reader.getEpochMillisProvider(), reader.getZoneIdProvider().invoke(), reload, composer);
        } else {
            composer.startReplaceGroup(4);
            ErrorHelpers.heading("> READING CALENDAR_", colors.accent, composer, 0, 0);
        }
        composer.end(false);
    }
}

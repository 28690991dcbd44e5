/*
 * The event details screen: the navigator that opens it for an event (it is the agenda's
 * DetailsOpener) and draws it in place of the agenda, the read of the event's details, and the
 * action row that offers the apps that can show the event and starts the chosen one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Something the details screen can close. */
interface DetailsNavigatorScope {
    void close();
}

/**
 * Which event's details are shown (none: the agenda is), with what was read for it. The root
 * provides it as AgendaLocals.detailsOpener, so tapping an event opens its details.
 */
public final class DetailsNavigator implements DetailsOpener, DetailsNavigatorScope {
    private final CalendarReader reader;
    private final Callbacks callbacks;
    private final MutableStateHolder open = new MutableStateHolder(null);
    /** The EventDetails read, null until read or when the read failed. */
    final MutableStateHolder details = new MutableStateHolder(null);
    /** False while the details are being read. */
    final MutableStateHolder read = new MutableStateHolder(false);
    private final DialogState chooser = new DialogState();

    public DetailsNavigator(CalendarReader reader, StatusLog log) {
        this.reader = reader;
        callbacks = new Callbacks(log);
    }

    /** Opens the details of the CalendarEvent given. */
    @Override
    public Object invoke(Object event) {
        details.setValue(null);
        read.setValue(false);
        chooser.close();
        callbacks.failed.setValue(null);
        open.setValue(event);
        return Unit.INSTANCE;
    }

    @Override
    public void close() {
        open.setValue(null);
    }

    /** Back: closes the details; false when none were open (the agenda is shown). */
    public boolean back() {
        boolean wasOpen = open.getValue() != null;
        close();
        return wasOpen;
    }

    /** Draws the open event's details; false, drawing nothing, when none is open. */
    public boolean content(Composer composer) {
        CalendarEvent event = (CalendarEvent) open.getValue();
        composer.startReplaceGroup(event == null ? -1385301504 : -1385301503);
        if (event != null) {
            ComposeEffects.launchedEffect(new DetailsRead(reader, event.key.eventId(), this), composer, event);
            DateFormatter dates = DayAgendaKt.rememberTimeFormatter(ZoneId.systemDefault(), composer);
            Context context = (Context) composer.consume(AndroidLocals.context);
            EventDetailsContent body = new EventDetailsContent(event, (CalendarSettings) composer.consume(CompositionKeys.colors),
                    new LabelResolver(dates), dates, (CalendarLookup) composer.consume(AgendaLocals.calendarLookup), this, details, read,
                    chooser, context, new TextProvider(context.getPackageManager()), callbacks);
            ComposeEffects.surface(new PaddingModifier(12.0F, 12.0F, 12.0F, 12.0F),
                    ComposableLambdas.composableLambda(-1929614160, body, composer), composer, 0);
        }
        composer.end(false);
        return event != null;
    }
}

/** Reads one event's details (a suspend block of the composition) into the navigator's states. */
final class DetailsRead implements Function2<Object, Object, Object>, Continuation<Object> {
    private final CalendarReader reader;
    private final long eventId;
    private final DetailsNavigator navigator;
    private Continuation<Object> outer;

    DetailsRead(CalendarReader reader, long eventId, DetailsNavigator navigator) {
        this.reader = reader;
        this.eventId = eventId;
        this.navigator = navigator;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        outer = (Continuation<Object>) continuation;
        Object result = reader.requestRefresh(eventId, this);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        show(result);
        return Unit.INSTANCE;
    }

    private void show(Object details) {
        navigator.details.setValue(details);
        navigator.read.setValue(true);
    }

    @Override
    public CoroutineContext getContext() {
        return outer.getContext();
    }

    /** The read's end: a failure (only a cancellation gets here) ends the block with it. */
    @Override
    public void resumeWith(Object result) {
        if (!(result instanceof Result.Failure)) {
            show(result);
        }
        outer.resumeWith(result instanceof Result.Failure ? result : Unit.INSTANCE);
    }
}

/** Whether the list of apps to open the event in is shown. */
final class DialogState implements DetailsNavigatorScope {
    final MutableStateHolder shown = new MutableStateHolder(false);

    void toggle() {
        shown.setValue(!(Boolean) shown.getValue());
    }

    @Override
    public void close() {
        shown.setValue(false);
    }
}

/** The names of apps, as the buttons show them. */
final class TextProvider {
    private final PackageManager packageManager;

    TextProvider(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    String appName(ResolveInfo info) {
        return info.loadLabel(packageManager).toString().toUpperCase(Locale.ROOT);
    }
}

/** What the action row reports: an app that could not be started shows there and goes to the status log. */
final class Callbacks {
    private final StatusLog log;
    /** The failure shown under the action row, null when none. */
    final MutableStateHolder failed = new MutableStateHolder(null);

    Callbacks(StatusLog log) {
        this.log = log;
    }

    void launchFailed(String app) {
        failed.setValue("OPEN IN " + app + " // FAILED");
        log.record((String) failed.getValue(), true);
    }
}

/** How long a second start of the same app is ignored (a double tap starts it once). */
final class TimeoutSpec {
    final long millis;

    TimeoutSpec(long millis) {
        this.millis = millis;
    }
}

/**
 * Finds the apps that can show an event and starts the chosen one with that event. It keeps the
 * view intent of the event last asked about (one details screen is open at a time).
 */
final class IntentLauncher {
    private Intent view;
    private String lastPackage;
    private long lastStart;

    List<ResolveInfo> viewers(Context context, CalendarEvent event) {
        view = OpenEventAction.view(event);
        return context.getPackageManager().queryIntentActivities(view, 0);
    }

    /** Starts info's activity on the event; newTask when context is no Activity. */
    void launch(Context context, ResolveInfo info, Boolean newTask, String packageName, TimeoutSpec spec) {
        long now = SystemClock.uptimeMillis();
        if (packageName.equals(lastPackage) && now - lastStart < spec.millis) {
            return;
        }
        Intent intent = new Intent(view).setClassName(packageName, info.activityInfo.name);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        lastPackage = packageName;
        lastStart = now;
    }
}

/**
 * The action row: [ OPEN ] starts the one app that can show the event, or lists them when there
 * are several; [ BACK ] returns to the agenda.
 */
final class EventActionsContent implements Function3 {
    private final DetailsNavigator navigator;
    private final DialogState dialogState;
    private final CalendarEvent event;
    private final Context context;
    private final TextProvider textProvider;
    private final Callbacks callbacks;

    /** labelResolver is not needed by the row. */
    EventActionsContent(DetailsNavigator navigator, DialogState dialogState, CalendarEvent event, Context context,
            LabelResolver labelResolver, TextProvider textProvider, Callbacks callbacks) {
        this.navigator = navigator;
        this.dialogState = dialogState;
        this.event = event;
        this.context = context;
        this.textProvider = textProvider;
        this.callbacks = callbacks;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        boolean eventChanged = composer.changed(event);
        Object apps = composer.rememberedValue();
        if (eventChanged || apps == ComposerSentinels.Empty) {
            apps = ErrorHelpers.launcher.viewers(context, event);
            composer.updateRememberedValue(apps);
        }
        List<ResolveInfo> viewers = (List<ResolveInfo>) apps;
        if (viewers.isEmpty()) {
            composer.startReplaceGroup(-1601749210);
            TextHelpers.caption("// NO CALENDAR APP", null, 0L, composer, 0, 6);
        } else {
            composer.startReplaceGroup(-1601749209);
            TextHelpers.textButton("[ OPEN ]", true, () -> {
                if (viewers.size() == 1) {
                    launch(viewers.get(0));
                } else {
                    dialogState.toggle();
                }
                return Unit.INSTANCE;
            }, null, "Open in the calendar app", 0L, 0.0F, false, 0.0F, 0.0F, composer, 0, 1000);
        }
        composer.end(false);
        TextHelpers.textButton("[ BACK ]", true, () -> {
            navigator.close();
            return Unit.INSTANCE;
        }, null, "Back to the agenda", 0L, 0.0F, false, 0.0F, 0.0F, composer, 0, 1000);
        composer.startReplaceGroup((Boolean) dialogState.shown.getValue() ? -1601749208 : -1601749207);
        if ((Boolean) dialogState.shown.getValue()) {
            for (ResolveInfo info : viewers) {
                TextHelpers.textButton("[ " + textProvider.appName(info) + " ]", true, () -> {
                    launch(info);
                    return Unit.INSTANCE;
                }, null, null, 0L, 0.0F, false, 0.0F, 0.0F, composer, 0, 1016);
            }
        }
        composer.end(false);
        Object failed = callbacks.failed.getValue();
        composer.startReplaceGroup(failed != null ? -1601749206 : -1601749205);
        if (failed != null) {
            TextHelpers.caption("// " + failed, null, ((CalendarSettings) composer.consume(CompositionKeys.colors)).errorColor, composer, 0, 0);
        }
        composer.end(false);
        return Unit.INSTANCE;
    }

    /** Starts the app and closes the details; a failure goes to the status log and leaves them open. */
    private void launch(ResolveInfo info) {
        try {
            new LaunchIntentAction(context, info, !(context instanceof Activity), info.activityInfo.packageName, 1000L)
                    .invoke(navigator);
        } catch (RuntimeException e) {
            callbacks.launchFailed(textProvider.appName(info));
        }
    }
}

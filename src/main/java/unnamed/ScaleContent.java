/*
 * The main screen's scales (TimeScale): the switch [ DAY ] [ WEEK ] [ MONTH ], DAY as DayContent
 * for the chosen date (today when none), WEEK and MONTH as the days of the week or month around
 * the shown date with their events, read for that range through CalendarReader.dateRange,
 * syncCalendar and rangeStateFlow. A tap on a day follows the click mode kept in the settings.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ScaleContent {
    private final CalendarReader reader;
    private final SettingsStore settings;
    /** The chosen day as its epoch-day count (Long), null for today; ActionHandler kind 14 sets it. */
    final MutableStateHolder selectedDay = new MutableStateHolder(null);
    final MutableStateHolder scale = new MutableStateHolder(TimeScale.DAY);
    /** The day a tap marked in the SELECT mode. */
    final MutableStateHolder marked = new MutableStateHolder(null);
    /** The last range snapshot, so that a new one composes again. */
    private final MutableStateHolder rangeRead = new MutableStateHolder(null);

    public ScaleContent(CalendarReader reader, SettingsStore settings) {
        this.reader = reader;
        this.settings = settings;
    }

    /** Back from another scale or day to today's DAY; false when that shows already. */
    public boolean back() {
        boolean moved = scale.getValue() != TimeScale.DAY || selectedDay.getValue() != null;
        scale.setValue(TimeScale.DAY);
        selectedDay.setValue(null);
        return moved;
    }

    /** The switch, then the shown scale; loaded is the general read and source its events, the rest DayContent's. */
    public void content(CalendarSnapshot loaded, EventSource source, Function0 clock, ZoneId zone, Function0 reload, Composer composer) {
        TimeScale shownScale = (TimeScale) scale.getValue();
        LocalDate today = Instant.ofEpochMilli(((Number) clock.invoke()).longValue()).atZone(zone).toLocalDate();
        Long day = (Long) selectedDay.getValue();
        LocalDate shown = day == null ? today : LocalDate.ofEpochDay(day);
        CalendarClickMode mode = ((HeldValue) settings.getCurrent().getValue()).getClickMode();
        ErrorHelpers.buttonRow((Function2) (c, changed) -> {
            for (TimeScale s : TimeScale.values()) {
                button("[ " + s + " ]", s != shownScale, () -> scale.setValue(s), composer);
            }
            return Unit.INSTANCE;
        }, composer, 0);
        composer.startReplaceGroup(-1170 - shownScale.ordinal());
        if (shownScale == TimeScale.DAY) {
            // A chosen day outside the general read is read on its own.
            if (day != null && (shown.isBefore(loaded.range.start) || shown.isAfter(loaded.range.end))) {
                CalendarSnapshot read = rangeOf(new DateRange(shown, shown), composer);
                source = read != null ? new EventSource(read) : source;
            }
            DayAgendaKt.DayContent(source, day == null ? null : shown, clock, zone, reload, composer, 0);
        } else {
            boolean week = shownScale == TimeScale.WEEK;
            LocalDate start = week ? shown.with(DayOfWeek.MONDAY) : shown.withDayOfMonth(1);
            LocalDate end = week ? start.plusDays(6) : shown.withDayOfMonth(shown.lengthOfMonth());
            CalendarSnapshot read = rangeOf(new DateRange(start, end), composer);
            TimeFormatter f = DayAgendaKt.rememberTimeFormat(zone, composer);
            ErrorHelpers.buttonRow((Function2) (c, changed) -> {
                button("[ < ]", true, () -> show(week ? shown.minusWeeks(1) : shown.minusMonths(1), today), composer);
                AgendaLambda.text(shownScale + " // " + f.formatDate(start) + " > " + f.formatDate(end), null,
                        ((CalendarSettings) composer.consume(CalendarLocals.colors)).dateHeaderText, 0, AgendaLambda.styles(composer).headingStyle, composer);
                button("[ > ]", true, () -> show(week ? shown.plusWeeks(1) : shown.plusMonths(1), today), composer);
                return Unit.INSTANCE;
            }, composer, 0);
            if (read == null) {
                Placeholders.emptyText("> READING_", null, 0L, composer, 0, 6);
            } else {
                days(today, start, end, mode, f, read, composer);
            }
        }
        composer.end(false);
    }

    private void show(LocalDate date, LocalDate today) {
        selectedDay.setValue(date.equals(today) ? null : date.toEpochDay());
    }

    /**
     * Starts the read of range (its key) and follows rangeStateFlow; the read snapshot when it
     * covers range, else null.
     */
    private CalendarSnapshot rangeOf(DateRange range, Composer composer) {
        ComposeEffects.launchedEffect((Function2) (scope, continuation) -> {
            reader.setDateRange(range);
            BuildersKt.launch((CoroutineScope) scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderJob(reader, null, (byte) 1));
            return reader.getRangeStateFlow().collect((value, c) -> {
                rangeRead.setValue(value);
                return Unit.INSTANCE;
            }, (Continuation) continuation);
        }, composer, range.start + ".." + range.end);
        CalendarSnapshot read = reader.getRangeStateFlow().getValue();
        return read != null && !read.range.start.isAfter(range.start) && !read.range.end.isBefore(range.end) ? read : null;
    }

    /** Each day from start to end as a tappable date over its events, which open their details. */
    private void days(LocalDate today, LocalDate start, LocalDate end, CalendarClickMode mode, TimeFormatter f, CalendarSnapshot read,
            Composer composer) {
        CalendarSettings colors = (CalendarSettings) composer.consume(CalendarLocals.colors);
        TypeScale type = AgendaLambda.styles(composer);
        DetailsOpener opener = (DetailsOpener) composer.consume(AgendaLocals.detailsOpener);
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            LocalDate date = d;
            button((date.equals(marked.getValue()) ? "> " : "") + f.formatDate(date) + (date.equals(today) ? " // TODAY" : ""), true, () -> {
                if (mode == CalendarClickMode.OPEN_DAY) {
                    new ActionHandler(reader, selectedDay, scale, (byte) 14).invoke(date);
                } else {
                    marked.setValue(date);
                }
            }, composer);
            for (CalendarEvent event : read.events) {
                if (event.occursOn(date)) {
                    AgendaLambda.text("  " + f.formatTimeRange(event, date) + " " + ((CalendarLookup) composer.consume(AgendaLocals.calendarLookup)).label(event), Placeholders.clickable(EmptyModifier.INSTANCE,
                            true, "open details", null, () -> opener.invoke(event), 1), event.declined ? colors.declinedText : colors.primaryText, 1,
                            type.eventStyle, composer);
                }
            }
        }
    }

    private static void button(String text, boolean enabled, Runnable onClick, Composer composer) {
        TextHelpers.textButton(text, enabled, () -> {
            onClick.run();
            return Unit.INSTANCE;
        }, null, null, 0L, 0.0F, false, 0.0F, 0.0F, composer, 0, 1000);
    }
}

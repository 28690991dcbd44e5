/*
 * The content lambdas of the day agenda's containers (the header surfaces, the timeline box, an
 * event card) and the recompose blocks with which DayAgendaKt's composables compose again with
 * their own arguments.
 */
package unnamed;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A composable lambda of the agenda: runs as (Composer, changed) or, inside a column or a box, as
 * (scope, Composer, changed) with the scope unused.
 */
abstract class AgendaLambda implements Function2, Function3 {
    /** The body, drawn unless the composer lets it skip. */
    abstract void content(Composer composer);

    /**
     * Runs content only when composer.shouldExecute agrees, given bit 0 of changed and whether its
     * low two bits differ from 2; otherwise skipToGroupEnd keeps what the group last emitted.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Worked case: NowIndicatorContent calls this with changed 6 (binary 110), so
        // shouldExecute gets 0 and false, because 6 & 3 is 2.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            content(composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Inside a column or box the scope comes first; it is dropped and the call goes through the
     * two-argument form, so both forms share one skip check.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return invoke(composer, changed);
    }

    /**
     * Every text line of these lambdas goes through here, so the fixed remaining arguments of
     * TextComposables.text change for all of them at once if edited here.
     */
    static void text(String text, Modifier modifier, long color, int maxLines, TextStyleSpec style, Composer composer) {
        TextComposables.text(text, modifier, color, 0L, 0L, null, 0L, 2, false, maxLines, 0, style, composer, 0, 0, 131064);
    }

    /**
     * Reads the typography local anew on each call; EventCardContent reads it once and reuses the
     * result for both of its lines.
     */
    static TypeScale styles(Composer composer) {
        return (TypeScale) composer.consume(CalendarLocals.typography);
    }
}

/** Today's header: the date and the clock, then the next-event countdown. */
final class NowIndicatorContent extends AgendaLambda {
    private final DayAgenda agenda;
    /**
     * The clock value shown in the header and handed on to the countdown; formatTime turns it into
     * the displayed time.
     */
    private final long now;
    private final CalendarSettings colors;
    private final TimeFormatter formatter;

    NowIndicatorContent(DayAgenda agenda, long now, CalendarSettings colors, TimeFormatter formatter) {
        this.agenda = agenda;
        this.now = now;
        this.colors = colors;
        this.formatter = formatter;
    }

    @Override
    void content(Composer composer) {
        // Builds the line "TODAY // date // time" from the agenda's today and the clock value.
        text("TODAY // " + formatter.formatDate(agenda.today) + " // " + formatter.formatTime(now), null, colors.dateHeaderText, 0,
                styles(composer).headingStyle, composer);
        Spacers.spacer(composer, Modifiers.height(EmptyModifier.INSTANCE, ((AgendaSpacing) composer.consume(CalendarLocals.spacing)).item));
        // The countdown takes a DateFormatter remembered for the formatter's zone, not the
        // TimeFormatter itself.
        DateFormatter dateFormatter = DayAgendaKt.rememberTimeFormatter(formatter.zoneId, composer);
        // The countdown is wrapped in its own replace group, which the end(false) below closes;
        // the two calls must stay paired.
        composer.startReplaceGroup(-1931475405);
        // A fresh CountdownState is built on every run from the agenda's next event, today and
        // current event, then drawn at once with changed 6.
        new EventCountdownLambda(new CountdownState(agenda.nextEvent, agenda.today, agenda.current), now, colors, dateFormatter)
                .invoke(composer, 6);
        composer.end(false);
    }
}

/** The header of another day: its date and how far it lies from today. */
final class AgendaContent extends AgendaLambda {
    private final TimeFormatter formatter;
    private final DayAgenda agenda;
    private final CalendarSettings colors;

    AgendaContent(TimeFormatter formatter, DayAgenda agenda, CalendarSettings colors) {
        this.formatter = formatter;
        this.agenda = agenda;
        this.colors = colors;
    }

    @Override
    void content(Composer composer) {
        text(formatter.formatDate(agenda.date), null, colors.dateHeaderText, 0, styles(composer).headingStyle, composer);
        // Signed day count from today to the shown date: a later date gives a positive number, an
        // earlier one a negative number.
        long days = ChronoUnit.DAYS.between(agenda.today, agenda.date);
        // Worked cases: 1 gives TOMORROW, -1 YESTERDAY, 3 "IN 3 DAYS", -4 "4 DAYS AGO"; the
        // no-break space keeps number and word on one line.
        String distance = days == 1 ? "TOMORROW" : days == -1 ? "YESTERDAY" : days > 0 ? "IN " + days + "\u00a0DAYS" : -days + "\u00a0DAYS AGO";
        text("> " + distance, null, colors.secondaryText, 0, styles(composer).smallStyle, composer);
    }
}

/**
 * The hour timeline inside its box: an hour label on each hour line, the accent line of now, and
 * each event's card at its place, moved right for each overlap lane.
 */
final class TimelineContent extends AgendaLambda {
    /**
     * Each overlap lane moves a card this far right: lane 0 starts at the card column, lane 2
     * starts 48 further in.
     */
    static final float LANE_INDENT = 24.0F;
    private final HourRange range;
    private final float height;
    private final CalendarSettings colors;
    private final TimeFormatter formatter;

    TimelineContent(HourRange range, float height, CalendarSettings colors, TimeFormatter formatter) {
        this.range = range;
        this.height = height;
        this.colors = colors;
        this.formatter = formatter;
    }

    @Override
    void content(Composer composer) {
        TextStyleSpec labelStyle = styles(composer).tinyStyle;
        // One label per hour from startHour up to but not including endHour; with startHour 8,
        // hour 10 sits at 2 × hourHeight from the top.
        for (int hour = range.startHour; hour < range.endHour; hour++) {
            float top = (hour - range.startHour) * DayAgendaKt.hourHeight;
            // The label time counts the hour from dayStart, not from startHour, so hour 10 always
            // reads as ten o'clock of that day.
            text(formatter.formatTime(range.dayStart + hour * TimelineKt.HOUR), new PaddingModifier(0.0F, top, 0.0F, 0.0F),
                    colors.timeText, 1, labelStyle, composer);
        }
        // Cards start after the label column and its padding.
        float cardsStart = (formatter.use24Hour ? 44.0F : 64.0F) + DayAgendaKt.labelPadding;
        // A negative nowMillis means no now line is drawn; offsetOf maps the time to its height in
        // the box.
        if (range.nowMillis >= 0L) {
            // A line 2 high centred on now, kept inside the box.
            float top = Math.min(Math.max(range.offsetOf(range.nowMillis) - 1.0F, 0.0F), height - 2.0F);
            // After the clamp, an offset of 0 gives top 0 rather than -1, and an offset equal to
            // height gives height - 2, so the whole line stays visible. The box node opened here
            // is closed by end(true) two lines below.
            Layouts.node(composer, BoxPolicies.forAlignment(Statics.DEFAULT_ALIGNMENT, false),
                    new PaddingModifier(cardsStart, top, 0.0F, 0.0F).then(Modifiers.fillWidth));
            Spacers.spacer(composer, Alignments.background(Modifiers.height(Modifiers.fillWidth, 2.0F), colors.accent, ComposeUtils.RECT_SHAPE));
            composer.end(true);
        }
        // Each item brings its own top, height, lane and now flag; cards are drawn in the list's
        // order, so later items lie over earlier ones where they meet.
        for (EventItem item : range.events) {
            Layouts.node(composer, BoxPolicies.forAlignment(Statics.DEFAULT_ALIGNMENT, false),
                    new PaddingModifier(cardsStart + item.lane * LANE_INDENT, item.top, 0.0F, 0.0F).then(Modifiers.fillWidth));
            // The card is made exactly item.height tall across the full width; its text then
            // decides how many title lines fit.
            DayAgendaKt.EventCard(item, formatter, item.now, Modifiers.height(Modifiers.fillWidth, item.height), composer, 0);
            composer.end(true);
        }
    }
}

/** An event card's lines: its times (marked when it runs now), then its label and answer. */
final class EventCardContent extends AgendaLambda {
    private final EventItem item;
    private final TimeFormatter formatter;
    private final CalendarEvent event;
    /**
     * True adds " // NOW" to the time line and colours it with the accent, unless the event is
     * declined.
     */
    private final boolean now;
    private final boolean declined;
    private final CalendarSettings colors;

    EventCardContent(EventItem item, TimeFormatter formatter, CalendarEvent event, boolean now, boolean declined, CalendarSettings colors) {
        this.item = item;
        this.formatter = formatter;
        this.event = event;
        this.now = now;
        this.declined = declined;
        this.colors = colors;
    }

    @Override
    void content(Composer composer) {
        TypeScale styles = styles(composer);
        // Colour priority on the time line is declined, then now, then plain; a declined event
        // running now still reads "// NOW" but in the declined colour. In the title suffix,
        // declined also wins over tentative.
        text(formatter.formatTimeRange(event, event.startDate) + (now ? " // NOW" : ""), null,
                declined ? colors.declinedCardContent : now ? colors.accent : colors.timeText, 1, styles.tinyStyle, composer);
        // A card of two hours or more has room for a second line of title.
        text(((CalendarLookup) composer.consume(AgendaLocals.calendarLookup)).label(event) + (declined ? " // DECLINED" : event.tentative ? " // MAYBE" : ""), null,
                declined ? colors.declinedCardContent : colors.cardContent, item.height >= 2 * DayAgendaKt.hourHeight ? 2 : 1,
                styles.eventStyle, composer);
    }
}

/** Composes TimedEvent (kind 0) or AllDayEvent (kind 1) again. */
final class EventRecompose implements Function2 {
    private final CalendarEvent event;
    private final LocalDate date;
    private final TimeFormatter formatter;
    private final int changed;
    private final byte kind;

    EventRecompose(CalendarEvent event, LocalDate date, TimeFormatter formatter, int changed, byte kind) {
        this.event = event;
        this.date = date;
        this.formatter = formatter;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // Kind 0 composes TimedEvent; any other kind composes AllDayEvent.
        if (kind == 0) {
            // Bit 0 is set on the stored changed flags before the composable runs again with its
            // first arguments.
            DayAgendaKt.TimedEvent(event, date, formatter, (Composer) composer, changed | 1);
        } else {
            DayAgendaKt.AllDayEvent(event, date, formatter, (Composer) composer, changed | 1);
        }
        return Unit.INSTANCE;
    }
}

/** Composes DayContent again; both kinds (its two return paths) do the same. */
final class DayContentRecompose implements Function2 {
    private final EventSource source;
    private final LocalDate date;
    private final Function0 clock;
    private final ZoneId zone;
    private final Function0 reload;
    private final int changed;

    /**
     * kind is not stored, since both kinds compose DayContent the same way.
     */
    DayContentRecompose(EventSource source, LocalDate date, Function0 clock, ZoneId zone, Function0 reload, int changed, byte kind) {
        this.source = source;
        this.date = date;
        this.clock = clock;
        this.zone = zone;
        this.reload = reload;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        DayAgendaKt.DayContent(source, date, clock, zone, reload, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}

/**
 * Composes NowIndicatorSection again with the agenda, clock value and formatter it first had, bit
 * 0 of changed set.
 */
final class NowIndicatorRecompose implements Function2 {
    private final DayAgenda agenda;
    private final long now;
    private final TimeFormatter formatter;
    private final int changed;

    NowIndicatorRecompose(DayAgenda agenda, long now, TimeFormatter formatter, int changed) {
        this.agenda = agenda;
        this.now = now;
        this.formatter = formatter;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        DayAgendaKt.NowIndicatorSection(agenda, now, formatter, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}

/**
 * Composes EventCard again with the same item, formatter, now flag and modifier, bit 0 of changed
 * set.
 */
final class EventCardRecompose implements Function2 {
    private final EventItem item;
    private final TimeFormatter formatter;
    private final boolean now;
    private final Modifier modifier;
    private final int changed;

    EventCardRecompose(EventItem item, TimeFormatter formatter, boolean now, Modifier modifier, int changed) {
        this.item = item;
        this.formatter = formatter;
        this.now = now;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        DayAgendaKt.EventCard(item, formatter, now, modifier, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}

/** Composes DateHeader (kind 24: agenda, formatter) or HourLabels (kind 25: hour range, formatter) again. */
final class RecomposeAdapter implements Function2 {
    /**
     * 24 selects DateHeader; any other value selects HourLabels.
     */
    private final byte kind;
    private final int changed;
    /**
     * Must be a DayAgenda when kind is 24 and an HourRange otherwise, or the cast in invoke throws
     * ClassCastException.
     */
    private final Object first;
    private final TimeFormatter formatter;

    RecomposeAdapter(byte kind, int changed, Object first, TimeFormatter formatter) {
        this.kind = kind;
        this.changed = changed;
        this.first = first;
        this.formatter = formatter;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        if (kind == 24) {
            DayAgendaKt.DateHeader((DayAgenda) first, formatter, (Composer) composer, changed | 1);
        } else {
            DayAgendaKt.HourLabels((HourRange) first, formatter, (Composer) composer, changed | 1);
        }
        return Unit.INSTANCE;
    }
}

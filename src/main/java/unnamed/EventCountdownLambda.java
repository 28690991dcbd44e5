/*
 * Renders the countdown section into the given composer each time invoke runs. The constructor
 * fixes the state, the reference time, the theme colors and the date formatter, and invoke reads
 * the state's next event and ongoing events through them. With a next event it emits a clickable
 * countdown, then a layout node holding the event label and a detail line; without one it emits a
 * placeholder. After that it emits one spaced row for each of at most two ongoing events. Every
 * startGroup or startNode is paired with a matching end call, and changing the code must keep
 * those pairs balanced.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Two-argument callback whose arguments are a Composer and a boxed Integer of change flags; the
 * four fields are read on every call and never reassigned.
 */
public final class EventCountdownLambda implements Function2 {
    public final CountdownState countdownState;
    /**
     * Reference time in epoch milliseconds; the countdown and the remembered click action are both
     * computed against it, not against the clock.
     */
    public final long nowMillis;
    public final CalendarSettings styleConfig;
    public final DateFormatter dateFormatter;

    public EventCountdownLambda(CountdownState countdownState, long nowMillis, CalendarSettings styleConfig, DateFormatter dateFormatter) {
        this.countdownState = countdownState;
        this.nowMillis = nowMillis;
        this.styleConfig = styleConfig;
        this.dateFormatter = dateFormatter;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        NodeSetter setModifier = Statics.SET_MODIFIER;
        NodeSetter setKeyHash = Statics.SET_KEY_HASH;
        NodeSetter setLocals = Statics.SET_LOCALS;
        NodeSetter setPolicy = Statics.SET_POLICY;
        FillModifier fillWidth = Sizing.FILL_WIDTH;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The low two bits of changed decide whether this pass must emit content; when
        // shouldCompose refuses, skipToGroupEnd keeps what the previous pass emitted.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ComposeKt.sectionHeader("// NEXT", null, composer, 6);
            CountdownState state = this.countdownState;
            CalendarEvent nextEvent = state.nextEvent;
            LocalDate today = state.today;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            CalendarSettings style = this.styleConfig;
            DateFormatter formatter = this.dateFormatter;
            NodeFactory nodeFactory = NodeFactories.LAYOUT;
            // A null next event yields only the placeholder inside its own group, and control
            // still falls through to the ongoing events below.
            if (nextEvent == null) {
                composer.startReplaceGroup(1989330522);
                Placeholders.emptyText("> NO EVENT AHEAD IN 30\u00a0DAYS_", null, 0L, composer, 0, 6);
                composer.end(false);
            } else {
                long calendarId = nextEvent.calendarId;
                long start = nextEvent.startMillis;
                composer.startReplaceGroup(1989437224);
                long now = this.nowMillis;
                // A start already in the past gives a negative remainder, which is clamped to
                // zero, so the countdown reads T-00:00 rather than a negative time.
                long remaining = start - now;
                // Remaining time rounded up to whole minutes
                long minutes = ((remaining < 0L ? 0L : remaining) + 59999L) / 60000L;
                // For example 90,001 ms becomes (90,001 + 59,999) / 60,000 = 2 minutes, and 2 /
                // 1440 = 0 days.
                long days = minutes / 1440L;
                String countdown;
                // With at least one day left only days and hours show: 1,530 minutes gives 1 day
                // and 1530 / 60 % 24 = 1 hour, so T-1D 01H with a no-break space.
                if (days >= 1L) {
                    // The day count is concatenated straight into the format pattern, so only the
                    // hour goes through %02d.
                    String pattern = "T-" + days + "D\u00a0%02dH";
                    countdown = String.format(Locale.ENGLISH, pattern, Arrays.copyOf(new Object[]{Long.valueOf(minutes / 60L % 24L)}, 1));
                } else {
                    // Under a day the minutes stay below 1440, so minutes / 60 lies between 0 and
                    // 23: 125 minutes gives T-02:05.
                    countdown = String.format(Locale.ENGLISH, "T-%02d:%02d",
                            Arrays.copyOf(new Object[]{Long.valueOf(minutes / 60L), Long.valueOf(minutes % 60L)}, 2));
                }
                // The countdown uses the base look recolored with the accent color, merged with an
                // accent glow.
                TextStyleSpec look = TextStyleSpec.copy(DayAgendaKt.defaultTextStyle, style.accent, 0L, null, null, 0L, 0L, null, 16777214)
                        .merge(ThemeLocals.glow(style.accent, 10.0F, composer));
                // The non-short-circuit | makes both change checks run on every pass, even when
                // the first already reports a change.
                boolean invalid = composer.changed(nextEvent) | composer.changedLong(now);
                Object onClick = composer.rememberedValue();
                // The click action lives in a composer slot and is rebuilt only when the event or
                // the reference time changed or the slot is still empty, so unchanged passes reuse
                // the same action object.
                if (invalid || onClick == ComposerSentinels.Empty) {
                    onClick = new OpenEventAction(nextEvent, now);
                    composer.updateRememberedValue(onClick);
                }
                TextComposables.text(countdown, Clicks.clickable(modifier, (Function1) onClick), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, look, composer, 0, 0, 131068);
                CalendarLookup names = (CalendarLookup) composer.consume(CalendarLocals.NAMES);
                // The row modifier receives a description built by the remembered formatter from
                // the event, today and the calendar's display name.
                Modifier rowModifier = DayAgendaKt.EventModifier(fillWidth, nextEvent, DayAgendaKt.rememberTimeFormatter(formatter.zoneId, composer).describe(nextEvent, today, names.calendarName(calendarId)), composer);
                LayoutPolicy policy = ColumnPolicies.remember(composer);
                int keyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues locals = composer.currentCompositionLocalMap();
                Modifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
                UiNodes.COMPANION.getClass();
                // Opens a layout node: it is created from the factory while the composer is
                // inserting and reused otherwise, then its policy, locals, key hash and modifier
                // are set before its children are emitted.
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setPolicy, composer, policy);
                NodeUpdater.set(setLocals, composer, locals);
                KeyHashes.apply(keyHash, composer, setKeyHash, composer);
                NodeUpdater.set(setModifier, composer, materialized);
                TextComposables.text(nextEvent.label(), null, style.primaryText, 0L, 0L, null, 0L, 2, false, 2, 0, ((TypeScale) composer.consume(ThemeLocals.TYPE_SCALE)).detail, composer, 0, 24960, 110586);
                // The start date is taken in the formatter's zone; when it equals today the detail
                // line drops its date prefix.
                LocalDate startDate = Instant.ofEpochMilli(start).atZone(formatter.zoneId).toLocalDate();
                boolean sameDay = Common.areEqual(startDate, today);
                String empty = "";
                String datePrefix;
                if (sameDay) {
                    datePrefix = "";
                } else {
                    datePrefix = formatter.formatDate(startDate).concat(" // ");
                }
                String account = names.accountName(calendarId);
                String accountSuffix;
                if (account != null) {
                    accountSuffix = " // ".concat(account);
                } else {
                    accountSuffix = null;
                }
                // A missing account label collapses to an empty string, never the text null.
                String accountPart = accountSuffix == null ? "" : accountSuffix;
                String timeRange = formatter.formatTimeRange(nextEvent, startDate);
                String duration = DurationFormatter.formatShort(nextEvent.endMillis - start);
                String tentativePart = nextEvent.tentative ? " // MAYBE" : empty;
                // For an event on another day with an account label and the tentative flag the
                // line reads <date> // <time range> // <duration> // <account> // MAYBE; for one
                // today with no account it is only <time range> // <duration>.
                Placeholders.emptyText(Util.builder(datePrefix, timeRange, " // ", duration, accountPart).append(tentativePart).toString(), null, 0L, composer, 0, 6);
                // end(true) closes the node opened above and end(false) the group opened before
                // the countdown; dropping either leaves the composer unbalanced.
                composer.end(true);
                composer.end(false);
            }
            List ongoing = state.ongoingEvents;
            // At most two ongoing events are shown
            Iterable shown;
            // With more than two ongoing events only the first two in list order are copied, and
            // the loop stops as soon as two have been taken.
            if (2 < ongoing.size()) {
                ArrayList firstTwo = new ArrayList<>(2);
                Iterator iterator = ongoing.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    firstTwo.add(iterator.next());
                    if (++count == 2) {
                        break;
                    }
                }
                int size = firstTwo.size();
                shown = size != 0 ? size != 1 ? firstTwo : CollectionsKt.listOf(firstTwo.get(0)) : CollectionsKt.emptyList();
            } else {
                // Two or fewer events are copied as they are.
                shown = CollectionsKt.toList(ongoing);
            }
            for (CalendarEvent calendarEvent : (Iterable<CalendarEvent>) shown) {
                ((AgendaSpacing) composer.consume(ThemeLocals.SPACING)).getClass();
                // Each ongoing row is preceded by a spacer of height 6 on the empty modifier.
                Spacers.spacer(composer, Modifiers.height(modifier, 6.0F));
                CalendarLookup eventNames = (CalendarLookup) composer.consume(CalendarLocals.NAMES);
                DateFormatter eventFormatter = DayAgendaKt.rememberTimeFormatter(formatter.zoneId, composer);
                long eventCalendarId = calendarEvent.calendarId;
                LocalDate endDate = calendarEvent.endDate;
                long end = calendarEvent.endMillis;
                String calendarName = eventNames.calendarName(eventCalendarId);
                String title = calendarEvent.title;
                // An end date after today names the day, as ends <day> at <time>; an end today or
                // earlier gives ends at <time>.
                String endsText = endDate.compareTo(today) > 0 ? "ends " + eventFormatter.formatDay(endDate) + " at " + eventFormatter.formatTime(end) : "ends at ".concat(eventFormatter.formatTime(end));
                // A null or blank title becomes No title; otherwise the trimmed title is used.
                String titleText = title != null && !StringsKt.isBlank(title) ? StringsKt.trim(title).toString() : "No title";
                String calendarText;
                // Calendar names are normalized: a blank name becomes null and is left out, others
                // are trimmed and lowercased, and calendar is appended unless the text already
                // contains calendar or agenda. Work gives work calendar, Team Agenda gives team
                // agenda.
                if (calendarName != null) {
                    if (StringsKt.isBlank(calendarName)) {
                        calendarName = null;
                    }
                    if (calendarName != null) {
                        String trimmed = StringsKt.trim(calendarName).toString();
                        calendarText = trimmed.toLowerCase(Locale.ROOT);
                        if (!StringsKt.contains(calendarText, "calendar", false) && !StringsKt.contains(calendarText, "agenda", false)) {
                            calendarText = calendarText.concat(" calendar");
                        }
                    } else {
                        calendarText = null;
                    }
                } else {
                    calendarText = null;
                }
                // Non-null parts are joined with commas, for example Now, ends at <time>, <title>,
                // work calendar, maybe; a null calendar text or a non-tentative event simply drops
                // that part.
                Modifier rowModifier = DayAgendaKt.EventModifier(fillWidth, calendarEvent,
                        String.join(", ", CollectionsKt.listOfNotNull(new String[]{"Now", endsText, titleText, calendarText, calendarEvent.tentative ? "maybe" : null})),
                        composer);
                BoxPolicy policy = BoxPolicies.forAlignment(Statics.DEFAULT_ALIGNMENT, false);
                int keyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues locals = composer.currentCompositionLocalMap();
                Modifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
                UiNodes.COMPANION.getClass();
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setPolicy, composer, policy);
                NodeUpdater.set(setLocals, composer, locals);
                KeyHashes.apply(keyHash, composer, setKeyHash, composer);
                NodeUpdater.set(setModifier, composer, materialized);
                // The visible line uses the section's own formatter and equals rather than
                // compareTo: any end date other than today shows as date, no-break space, time,
                // followed by the event label.
                TextComposables.text("NOW // ENDS\u00a0" + (!endDate.equals(today) ? Util.join3(formatter.formatDate(endDate), "\u00a0", formatter.formatTime(end)) : formatter.formatTime(end)) + " // "
                        + calendarEvent.label(), null, style.secondaryText, 0L, 0L, null, 0L, 2, false, 2, 0, ((TypeScale) composer.consume(ThemeLocals.TYPE_SCALE)).ongoing, composer, 0, 24960, 110586);
                // Closes this event's row node before the next iteration opens another.
                composer.end(true);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

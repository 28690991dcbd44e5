/*
 * Composable functions that draw a one-day calendar agenda. DayContent keeps a ticking clock state
 * and rebuilds a DayAgenda from the event list whenever the source, date, zone or current minute
 * changes. It then lays out a header, all-day rows, events carried over from the day before and an
 * hour timeline, and for today only the next seven days. TimedEvent, AllDayEvent and EventCard
 * each draw one event, with EventModifier or equivalent code making it open its details on click.
 * rememberTimeFormat and rememberTimeFormatter keep one formatter per zone and clock mode. Every
 * composable wraps its body in a restart group and registers a recompose block that carries its
 * own arguments.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class DayAgendaKt {
    /**
     * Built once in the static initializer from the primary palette colour and a 34 sp size.
     */
    public static final TextStyleSpec defaultTextStyle;
    public static final float allDayRowHeight;
    /**
     * Height of one timeline hour; HourLabels multiplies it by the hour count, so 8 hours give 46
     * × 8 = 368.
     */
    public static final float hourHeight;
    public static final float labelPadding;

    static {
        ColorSpec colorSpec = Palette.primary;
        defaultTextStyle = new TextStyleSpec(0L, Units.sp(34), null, colorSpec, 0L, null, 0, 0L, 16777181);
        hourHeight = 46.0F;
        allDayRowHeight = 44.0F;
        labelPadding = 20.0F;
    }

    /**
     * Draws one all-day event as a clickable row: the calendar name, when the lookup has one, then
     * the title in the accent colour if the user's attendance status is not NORMAL.
     */
    public static final void AllDayEvent(CalendarEvent calendarEvent, LocalDate localDate, TimeFormatter timeFormatter, Composer composer, int i) {
        composer.startRestartGroup(-1237336383);
        // Bits of i2 record which parameters changed since the last composition.
        int i2 = i | (composer.changedInstance(calendarEvent) ? 4 : 2) | (composer.changedInstance(localDate) ? 32 : 16)
                | (composer.changedInstance(timeFormatter) ? 256 : 128);
        // The second argument is false only when bit 0 is clear and all three parameters report
        // unchanged (2 + 16 + 128 = 146); when shouldExecute returns false, the body is skipped
        // with skipToGroupEnd.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CalendarLocals.colors);
            CalendarLookup calendarLookup = (CalendarLookup) composer.consume(AgendaLocals.calendarLookup);
            DateFormatter dateFormatter = rememberTimeFormatter(timeFormatter.zoneId, composer);
            FillWidthModifier fillWidth = Modifiers.fillWidth;
            long calendarId = calendarEvent.calendarId;
            // The description built from the event, the shown date and its calendar becomes part
            // of the click modifier, so it is rebuilt whenever any of these changes.
            Modifier modifier = EventModifier(fillWidth, calendarEvent,
                    dateFormatter.describe(calendarEvent, localDate, calendarLookup.calendar(calendarId)), composer);
            VerticalAlignment alignment = UiNodes.centerVertically;
            ((AgendaSpacing) composer.consume(CalendarLocals.spacing)).getClass();
            RowMeasurePolicy measurePolicy = RowLayouts.measurePolicy(new SpacedArrangement(6.0F, new Aligner((byte) 0)),
                    alignment, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
            UiNodeFactory.instance.getClass();
            // A row node is created on the first insertion and reused afterwards. Its measure
            // policy, locals, key hash and modifier are then set in this order before any child
            // text is emitted.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(UiNodes.setMeasurePolicy, composer, measurePolicy);
            NodeUpdater.set(UiNodes.setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeUpdater.set(UiNodes.setKeyHash, composer, keyHashValue);
            NodeUpdater.updateKeyHash(composer);
            NodeUpdater.set(UiNodes.setModifier, composer, materialized);
            String calendarName = calendarLookup.calendarName(calendarId);
            // The two branches open replace groups with different keys, so switching between "has
            // a name" and "no name" replaces that slot instead of reusing it.
            if (calendarName == null) {
                composer.startReplaceGroup(1250827699);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1250827700);
                TextComposables.text(calendarName, null, calendarSettings.accentText, 0L, 0L, null, 0L, 0, false, 0, 0,
                        ((TypeScale) composer.consume(CalendarLocals.typography)).eventStyle, composer, 0, 0, 131066);
                composer.end(false);
            }
            // A multi-day event titled "Trip" becomes "Trip // UNTIL" plus a non-breaking space
            // and the formatted end date; a one-day event keeps its title unchanged.
            String title = calendarEvent.title().concat(calendarEvent.spansMultipleDays()
                    ? " // UNTIL\u00a0".concat(timeFormatter.formatDate(calendarEvent.endDate)) : "");
            Attendee attendee = (Attendee) calendarLookup.attendees.get(calendarId);
            TextComposables.text(title, null,
                    attendee != null && attendee.status() != AttendanceStatus.NORMAL ? calendarSettings.accentText : calendarSettings.titleText,
                    0L, 0L, null, 0L, 2, false, 3, 0,
                    ((TypeScale) composer.consume(CalendarLocals.typography)).eventStyle, composer, 0, 24960, 110586);
            // Passing true here closes the row node opened by startNode above.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            // The block calls AllDayEvent again with the same arguments when the composer restarts
            // this scope.
            recomposeScope.block = new EventRecompose(calendarEvent, localDate, timeFormatter, i, (byte) 1);
        }
    }

    /**
     * Builds and draws the whole agenda for localDate, or for today when localDate is null.
     * provider supplies the current time in milliseconds, and provider2 is passed to the selection
     * effect.
     */
    public static final void DayContent(EventSource eventSource, LocalDate localDate, Function0 provider, ZoneId zoneId, Function0 provider2, Composer composer, int i) {
        LocalDate date = localDate;
        eventSource.getClass();
        provider2.getClass();
        composer.startRestartGroup(-896882602);
        int i1 = i | (composer.changedInstance(eventSource) ? 4 : 2);
        // The localDate bits are computed only when the caller left bits 4–5 of i empty; otherwise
        // the caller's value for that parameter stands.
        int i2 = ((i & 0x30) == 0 ? i1 | (composer.changedInstance(localDate) ? 32 : 16) : i1)
                | (composer.changedInstance(provider) ? 256 : 128) | (composer.changedInstance(zoneId) ? 2048 : 1024)
                | (composer.changedInstance(provider2) ? 16384 : 8192);
        RecomposeScope recomposeScope;
        DayContentRecompose recompose;
        // 9362 is 2 + 16 + 128 + 1024 + 8192, so the body is skipped only when all five parameters
        // report unchanged and bit 0 is clear.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x2493) != 9362)) {
            TimeFormatter timeFormatter = rememberTimeFormat(zoneId, composer);
            Object initialNow = provider.invoke();
            // True when the provider's three bits hold 256, its "changed" code, which forces a new
            // ticker below.
            boolean providerChanged = (i2 & 0x380) == 256;
            Object ticker = composer.rememberedValue();
            Sentinel sentinel = ComposerSentinels.Empty;
            if (providerChanged || ticker == sentinel) {
                ticker = new NowTicker(provider, null, (byte) 0);
                composer.updateRememberedValue(ticker);
            }
            Action action = (Action) ticker;
            Object nowState = composer.rememberedValue();
            // The clock state is created once from the first provider value and is never replaced
            // later; only the effect below writes later times into it.
            if (nowState == sentinel) {
                nowState = ComposeKt.mutableStateOf(initialNow);
                composer.updateRememberedValue(nowState);
            }
            MutableStateHolder now = (MutableStateHolder) nowState;
            boolean actionChanged = composer.changedInstance(action);
            Object effect = composer.rememberedValue();
            // A new TickerEffect is built whenever the ticker action is a different instance, so
            // it always writes into the same now state.
            if (actionChanged || effect == sentinel) {
                effect = new TickerEffect(action, now, null, (byte) 0);
                composer.updateRememberedValue(effect);
            }
            // The provider is passed as the effect's key, together with the remembered effect.
            ComposeEffects.launchedEffect((Action) effect, composer, provider);
            // The agenda is rebuilt at most once per minute.
            long minutes = ((Number) now.getValue()).longValue() / 60000L;
            int sourceBits = i2 & 0xe;
            // Any true term forces a rebuild. Since minutes keys the cache, times of 125,000 ms
            // and 179,999 ms both give minute 2 and reuse the agenda, while 180,000 ms gives
            // minute 3 and rebuilds it.
            boolean inputsChanged = (sourceBits == 4 || composer.changed(eventSource)) | composer.changed(localDate)
                    | composer.changedLong(minutes) | composer.changed(zoneId);
            Object agendaValue = composer.rememberedValue();
            StateHolder nowValue;
            boolean keyFlag;
            // Cached agenda is kept; keyFlag is true on every path, so it only matters in the
            // provider2 term further down.
            if (!inputsChanged && agendaValue != sentinel) {
                nowValue = now;
                keyFlag = true;
            } else {
                long nowMillis = ((Number) now.getValue()).longValue();
                // Today is derived from the ticking clock in the given zone, so it moves at
                // midnight in that zone, not in the device's zone.
                LocalDate today = Instant.ofEpochMilli(nowMillis).atZone(zoneId).toLocalDate();
                if (localDate == null) {
                    date = today;
                }
                ArrayList events = eventSource.events;
                date.getClass();
                ArrayList onDate = new ArrayList<>();
                int size = events.size();
                int index = 0;
                while (index < size) {
                    Object item = events.get(index);
                    index++;
                    // Only events that occur on the shown date are sorted and split into the
                    // sections below.
                    if (((CalendarEvent) item).occursOn(date)) {
                        onDate.add(item);
                    }
                }
                // Four comparators are chained: each later one only breaks ties left by the
                // earlier ones, so their order sets the row order.
                Iterable sorted = CollectionsKt.sortedWith(onDate,
                        Layouts.chainComparators(new EventComparator((byte) 7), new EventComparator((byte) 8),
                                new EventComparator((byte) 9), new EventComparator((byte) 1)));
                ArrayList fromYesterday = new ArrayList<>();
                for (Object item : sorted) {
                    CalendarEvent event = (CalendarEvent) item;
                    // Timed events that started on an earlier day but still occur on the shown
                    // date, such as one from 23:00 to 01:00 when showing the second day.
                    if (!event.allDay && event.startDate.compareTo(date) < 0) {
                        fromYesterday.add(item);
                    }
                }
                ArrayList startingToday = new ArrayList<>();
                for (Object item : sorted) {
                    CalendarEvent event = (CalendarEvent) item;
                    // Only timed events starting on the shown date feed the hour timeline;
                    // carried-over events are listed separately.
                    if (!event.allDay && event.startDate.equals(date)) {
                        startingToday.add(item);
                    }
                }
                DayAgenda agenda;
                // For any day other than today, the agenda has no next event and empty current and
                // upcoming lists, and the timeline is built with false instead of true.
                if (!date.equals(today)) {
                    today.getClass();
                    ArrayList allDay = new ArrayList<>();
                    for (Object item : sorted) {
                        if (((CalendarEvent) item).allDay) {
                            allDay.add(item);
                        }
                    }
                    HourRange timeline = TimelineKt.hourRangeOfDayTimeline(startingToday, date, nowMillis, zoneId, false);
                    List emptyList;
                    agenda = new DayAgenda(today, date, nowMillis, null, emptyList = CollectionsKt.emptyList(), allDay, timeline,
                            emptyList, fromYesterday);
                    nowValue = now;
                    keyFlag = true;
                } else {
                    nowValue = now;
                    // This list is taken from all events, not just those on the date, so the next
                    // event may fall on a later day. Declined and all-day events are never picked
                    // as next or current.
                    ArrayList active = new ArrayList<>();
                    int activeSize = events.size();
                    int activeIndex = 0;
                    while (activeIndex < activeSize) {
                        Object item = events.get(activeIndex);
                        activeIndex++;
                        CalendarEvent event = (CalendarEvent) item;
                        if (!event.allDay && !event.declined) {
                            active.add(item);
                        }
                    }
                    ArrayList future = new ArrayList<>();
                    int futureSize = active.size();
                    int futureIndex = 0;
                    while (futureIndex < futureSize) {
                        Object item = active.get(futureIndex);
                        futureIndex++;
                        // Strictly after now: an event starting at this exact millisecond counts
                        // as current, not future.
                        if (((CalendarEvent) item).startMillis > nowMillis) {
                            future.add(item);
                        }
                    }
                    ChainedComparator nextOrder = Layouts.chainComparators(new AgendaFunctions((byte) 19),
                            new AgendaFunctions((byte) 20), new AgendaFunctions((byte) 21));
                    // Smallest future event by nextOrder.
                    Iterator iterator = future.iterator();
                    Object first;
                    // With no future events, the next event is null.
                    if (!iterator.hasNext()) {
                        first = null;
                    } else {
                        first = iterator.next();
                        while (iterator.hasNext()) {
                            Object candidate = iterator.next();
                            // Only a strictly greater comparison replaces the candidate, so on a
                            // tie the earlier event in the list is kept.
                            if (nextOrder.compare(first, candidate) > 0) {
                                first = candidate;
                            }
                        }
                    }
                    CalendarEvent nextEvent = (CalendarEvent) first;
                    ArrayList current = new ArrayList<>();
                    int currentSize = active.size();
                    int currentIndex = 0;
                    while (currentIndex < currentSize) {
                        Object item = active.get(currentIndex);
                        currentIndex++;
                        CalendarEvent event = (CalendarEvent) item;
                        // The interval is half-open: an event from 10:00 to 11:00 is current at
                        // 10:30 and at 10:00 exactly, but no longer at 11:00 exactly.
                        if (event.startMillis <= nowMillis && nowMillis < event.endMillis) {
                            current.add(item);
                        }
                    }
                    List currentSorted = CollectionsKt.sortedWith(current, new ActiveEventComparator((byte) 8));
                    LocalDate tomorrow = today.plusDays(1L);
                    tomorrow.getClass();
                    // The window runs seven days, from tomorrow to tomorrow plus six, which
                    // matches the "next 7 days" empty text.
                    DateRange week = new DateRange(tomorrow, Objects.requireNonNull(tomorrow.plusDays(6L)));
                    Sequence days = SequencesKt.constrainOnce(SequencesKt.generateSequence(tomorrow, new AgendaFunctions((byte) 22)));
                    DateEventsMapper mapper = new DateEventsMapper(events, week, (byte) 6);
                    MappedSequence mapped = new MappedSequence(days, mapper);
                    AgendaFunctions filter = new AgendaFunctions((byte) 23);
                    keyFlag = true;
                    // Days generated from tomorrow are mapped to their events within the week
                    // window, then filtered into the upcoming list.
                    List upcoming = SequencesKt.toList(SequencesKt.filter(mapped, filter));
                    ArrayList allDay = new ArrayList<>();
                    for (Object item : sorted) {
                        if (((CalendarEvent) item).allDay) {
                            allDay.add(item);
                        }
                    }
                    HourRange timeline = TimelineKt.hourRangeOfDayTimeline(startingToday, today, nowMillis, zoneId, true);
                    LocalDate day;
                    // For today, both the today and shown-date fields get the same date, and the
                    // timeline is built with true.
                    agenda = new DayAgenda(day = today, day, nowMillis, nextEvent, currentSorted, allDay, timeline, upcoming,
                            fromYesterday);
                }
                agendaValue = agenda;
                // Stored so that later compositions reuse this agenda until one of the inputs
                // above changes.
                composer.updateRememberedValue(agendaValue);
            }
            DayAgenda dayAgenda = (DayAgenda) agendaValue;
            LocalDate agendaToday = dayAgenda.today;
            LocalDate todayDate = dayAgenda.today;
            LocalDate shownDate = dayAgenda.date;
            List upcoming = dayAgenda.upcoming;
            HourRange timeline = dayAgenda.timeline;
            ArrayList fromYesterday = dayAgenda.fromYesterday;
            ArrayList allDay = dayAgenda.allDay;
            // The provider2 term counts only when its bits hold 16384, its "changed" code; any
            // true term rebuilds the selection effect.
            boolean selectionChanged = composer.changedInstance(localDate) | composer.changedInstance(dayAgenda)
                    | (sourceBits == 4 || composer.changedInstance(eventSource))
                    | ((i2 & 0xe000) != 16384 ? false : keyFlag);
            Object selectionValue = composer.rememberedValue();
            DayAgenda agendaRef;
            if (!selectionChanged && selectionValue != sentinel) {
                agendaRef = dayAgenda;
            } else {
                SelectionEffect selectionEffect = new SelectionEffect(localDate, agendaRef = dayAgenda, eventSource, provider2, null);
                composer.updateRememberedValue(selectionEffect);
                selectionValue = selectionEffect;
            }
            // The effect is launched with the agenda's today date as its key.
            ComposeEffects.launchedEffect((Action) selectionValue, composer, agendaToday);
            AgendaSpacing spacing = (AgendaSpacing) composer.consume(CalendarLocals.spacing);
            // Today gets the live now indicator, fed the current clock value; any other day gets a
            // static date header.
            if (shownDate.equals(todayDate)) {
                composer.startReplaceGroup(1384274001);
                NowIndicatorSection(agendaRef, ((Number) nowValue.getValue()).longValue(), timeFormatter, composer, 520);
            } else {
                composer.startReplaceGroup(1384275056);
                DateHeader(agendaRef, timeFormatter, composer, 72);
            }
            composer.end(false);
            boolean allDayEmpty = allDay.isEmpty();
            Modifier modifierCompanion = EmptyModifier.INSTANCE;
            // Both branches open a replace group, so the slot layout stays consistent whether or
            // not the section is shown.
            if (!allDayEmpty) {
                composer.startReplaceGroup(-37079107);
                spacing.getClass();
                Spacers.spacer(composer, Modifiers.height(modifierCompanion, 18.0F));
                ComposeKt.sectionHeader("// ALL DAY", null, composer, 6);
                Spacers.spacer(composer, Modifiers.height(modifierCompanion, 6.0F));
                int size = allDay.size();
                int index = 0;
                while (index < size) {
                    Object item = allDay.get(index);
                    index++;
                    // Each all-day row gets the shown date, so its description is built for that
                    // day.
                    AllDayEvent((CalendarEvent) item, shownDate, timeFormatter, composer, 520);
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(-36880180);
                composer.end(false);
            }
            if (!fromYesterday.isEmpty()) {
                composer.startReplaceGroup(-36834796);
                spacing.getClass();
                Spacers.spacer(composer, Modifiers.height(modifierCompanion, 18.0F));
                ComposeKt.sectionHeader("// FROM YESTERDAY", null, composer, 6);
                Spacers.spacer(composer, Modifiers.height(modifierCompanion, 6.0F));
                int size = fromYesterday.size();
                int index = 0;
                while (index < size) {
                    Object item = fromYesterday.get(index);
                    index++;
                    // TimedEvent gets the shown date, so these rows read "UNTIL" followed by the
                    // end time, or "ALL DAY" if the event also runs past the shown date.
                    TimedEvent((CalendarEvent) item, shownDate, timeFormatter, composer, 520);
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(-36627220);
                composer.end(false);
            }
            spacing.getClass();
            Spacers.spacer(composer, Modifiers.height(modifierCompanion, 18.0F));
            ComposeKt.sectionHeader("// TIMELINE", null, composer, 6);
            Spacers.spacer(composer, Modifiers.height(modifierCompanion, 6.0F));
            // With no timed events starting on the date, a placeholder replaces the hour labels.
            if (timeline.events.isEmpty()) {
                composer.startReplaceGroup(1384299890);
                Placeholders.emptyText("// NO TIMED EVENT", null, 0L, composer, 6, 6);
            } else {
                composer.startReplaceGroup(1384300984);
                HourLabels(timeline, timeFormatter, composer, 64);
            }
            composer.end(false);
            // The upcoming section is drawn for today only. Other days end the restart group here
            // and register their recompose block before returning.
            if (!shownDate.equals(todayDate)) {
                recomposeScope = composer.endRestartGroup();
                if (recomposeScope != null) {
                    recompose = new DayContentRecompose(eventSource, localDate, provider, zoneId, provider2, i, (byte) 0);
                    recomposeScope.block = recompose;
                    return;
                }
                return;
            }
            Spacers.spacer(composer, Modifiers.height(modifierCompanion, 18.0F));
            ComposeKt.sectionHeader("// UPCOMING", null, composer, 6);
            Spacers.spacer(composer, Modifiers.height(modifierCompanion, 6.0F));
            // With nothing in the next seven days, a single placeholder line replaces the per-day
            // lists.
            if (upcoming.isEmpty()) {
                composer.startReplaceGroup(-36119347);
                Placeholders.emptyText("// NO EVENT IN THE NEXT 7\u00a0DAYS", null, 0L, composer, 0, 6);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-36044141);
                // Each day prints a date heading, then one TimedEvent row per event, formatted
                // against that day's date.
                for (UpcomingDay upcomingDay : (List<UpcomingDay>) upcoming) {
                    String dayLabel = timeFormatter.formatDate(upcomingDay.date);
                    long color = ((CalendarSettings) composer.consume(CalendarLocals.colors)).dateHeaderText;
                    TextStyleSpec style = ((TypeScale) composer.consume(CalendarLocals.typography)).headingStyle;
                    TextComposables.text(dayLabel, ComposeHelpersKt.paddingLeftTop(modifierCompanion, 6.0F, 0.0F, 13), color, 0L, 0L,
                            null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131064);
                    composer.startReplaceGroup(1384317566);
                    ArrayList dayEvents = upcomingDay.events;
                    int size = dayEvents.size();
                    int index = 0;
                    while (index < size) {
                        Object item = dayEvents.get(index);
                        index++;
                        TimedEvent((CalendarEvent) item, upcomingDay.date, timeFormatter, composer, 520);
                    }
                    composer.end(false);
                }
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        recomposeScope = composer.endRestartGroup();
        if (recomposeScope == null) {
            return;
        }
        recompose = new DayContentRecompose(eventSource, localDate, provider, zoneId, provider2, i, (byte) 1);
        recomposeScope.block = recompose;
    }

    /**
     * Draws an event as a clickable card; declined events get their own container and content
     * colours and pass 0 instead of 0.4 to the card.
     */
    public static final void EventCard(EventItem eventItem, TimeFormatter timeFormatter, boolean z, Modifier modifier, Composer composer, int i) {
        CalendarEvent calendarEvent = eventItem.event;
        composer.startRestartGroup(-1210379696);
        int i2 = i | (composer.changedInstance(eventItem) ? 4 : 2) | (composer.changedInstance(timeFormatter) ? 32 : 16)
                | (composer.changedBoolean(z) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024);
        // 1170 is 2 + 16 + 128 + 1024, so the card is skipped only when all four parameters report
        // unchanged and bit 0 is clear.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x493) != 1170)) {
            CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CalendarLocals.colors);
            DetailsOpener detailsOpener = (DetailsOpener) composer.consume(AgendaLocals.detailsOpener);
            CalendarLookup calendarLookup = (CalendarLookup) composer.consume(AgendaLocals.calendarLookup);
            String strB = rememberTimeFormatter(timeFormatter.zoneId, composer).describe(calendarEvent, calendarEvent.startDate,
                    calendarLookup.calendar(calendarEvent.calendarId));
            boolean z2 = calendarEvent.declined;
            ((AgendaSpacing) composer.consume(CalendarLocals.spacing)).getClass();
            float f;
            long j;
            long j2;
            if (z2) {
                j = calendarSettings.declinedCardContainer;
                j2 = calendarSettings.declinedCardContent;
                f = 0.0F;
            } else {
                j = calendarSettings.cardContainer;
                j2 = calendarSettings.cardContent;
                f = 0.4F;
            }
            InteractionSource interactionSource = new InteractionSource();
            boolean zChangedInstance = composer.changed(detailsOpener) | composer.changedInstance(calendarEvent);
            Object objRememberedValue = composer.rememberedValue();
            Sentinel sentinel = ComposerSentinels.Empty;
            // The click action is rebuilt when the details opener or the event changes, so clicks
            // always open the current event.
            if (zChangedInstance || objRememberedValue == sentinel) {
                objRememberedValue = new ClickAction(detailsOpener, calendarEvent, (byte) 0);
                composer.updateRememberedValue(objRememberedValue);
            }
            Modifier modifierClickable = Placeholders.clickable(modifier, false, "open details", interactionSource, (Function0) objRememberedValue, 9);
            boolean zChanged2 = composer.changed(strB) | composer.changed(detailsOpener) | composer.changedInstance(calendarEvent);
            Object objRememberedValue2 = composer.rememberedValue();
            // The second action also depends on the description text, so it is rebuilt when the
            // formatted description changes.
            if (zChanged2 || objRememberedValue2 == sentinel) {
                objRememberedValue2 = new OpenDetailsAction(strB, detailsOpener, calendarEvent, (byte) 0);
                composer.updateRememberedValue(objRememberedValue2);
            }
            // The card's content lambda captures the item, formatter, event, flag, declined state
            // and colours, and the card receives both actions.
            ComposeHelpersKt.surface(6.0F, j, j2, f, Interactions.withCallback(modifierClickable, (DetailsOpener) objRememberedValue2), 4.0F, null,
                    ComposableLambdas.composableLambda(-1865378692, new EventCardContent(eventItem, timeFormatter, calendarEvent, z, z2, calendarSettings), composer),
                    composer, 12779520, 64);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.block = new EventCardRecompose(eventItem, timeFormatter, z, modifier, i);
        }
    }

    /**
     * Draws a timed event row: a fixed-width time column, then the calendar name and title, with
     * declined or tentative markers appended.
     */
    public static final void TimedEvent(CalendarEvent calendarEvent, LocalDate localDate, TimeFormatter timeFormatter, Composer composer, int i) {
        calendarEvent.getClass();
        boolean declined = calendarEvent.declined;
        long calendarId = calendarEvent.calendarId;
        timeFormatter.getClass();
        composer.startRestartGroup(-859354684);
        int i2 = i | (composer.changedInstance(calendarEvent) ? 4 : 2) | (composer.changedInstance(localDate) ? 32 : 16)
                | (composer.changedInstance(timeFormatter) ? 256 : 128);
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CalendarLocals.colors);
            CalendarLookup calendarLookup = (CalendarLookup) composer.consume(AgendaLocals.calendarLookup);
            boolean highlighted;
            // A declined event is always highlighted; otherwise the row is highlighted only when
            // the user's attendance status is known and not NORMAL.
            if (!declined) {
                Attendee attendee = (Attendee) calendarLookup.attendees.get(calendarId);
                if (attendee == null || attendee.status() == AttendanceStatus.NORMAL) {
                    highlighted = false;
                } else {
                    highlighted = true;
                }
            } else {
                highlighted = true;
            }
            DateFormatter dateFormatter = rememberTimeFormatter(timeFormatter.zoneId, composer);
            Modifier modifier = EventModifier(Modifiers.fillWidth, calendarEvent,
                    dateFormatter.describe(calendarEvent, localDate, calendarLookup.calendar(calendarId)), composer);
            VerticalAlignment alignment = UiNodes.centerVertically;
            ((AgendaSpacing) composer.consume(CalendarLocals.spacing)).getClass();
            RowMeasurePolicy measurePolicy = RowLayouts.measurePolicy(new SpacedArrangement(10.0F, new Aligner((byte) 0)),
                    alignment, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
            UiNodeFactory.instance.getClass();
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(UiNodes.setMeasurePolicy, composer, measurePolicy);
            NodeUpdater.set(UiNodes.setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeUpdater.set(UiNodes.setKeyHash, composer, keyHashValue);
            NodeUpdater.updateKeyHash(composer);
            NodeUpdater.set(UiNodes.setModifier, composer, materialized);
            LocalDate endDate = calendarEvent.endDate;
            LocalDate startDate = calendarEvent.startDate;
            long endMillis = calendarEvent.endMillis;
            long startMillis = calendarEvent.startMillis;
            // The time label depends on how the event overlaps localDate. For an event from 22:00
            // to 02:00 the next day, the first day shows the start time followed by " >", and the
            // second day shows "UNTIL" and the end time. Events that start before and end after
            // the date show "ALL DAY", and zero-length events show a single time.
            String time = calendarEvent.allDay ? timeFormatter.formatTimeRange(calendarEvent, localDate)
                    : startMillis == endMillis ? timeFormatter.formatTime(startMillis)
                    : startDate.compareTo(localDate) < 0 && endDate.compareTo(localDate) > 0 ? "ALL DAY"
                    : startDate.compareTo(localDate) < 0 ? "UNTIL\u00a0".concat(timeFormatter.formatTime(endMillis))
                    : endDate.compareTo(localDate) > 0 ? timeFormatter.formatTime(startMillis).concat("\u00a0>")
                    : timeFormatter.formatTimeRange(calendarEvent, localDate);
            long timeColor = declined ? calendarSettings.declinedText : calendarSettings.timeText;
            LocalKey typography = CalendarLocals.typography;
            TextStyleSpec timeStyle = ((TypeScale) composer.consume(typography)).eventStyle;
            // The 12-hour layout gets a wider time column than the 24-hour one.
            float timeWidth = timeFormatter.use24Hour ? 112.0F : 152.0F;
            Modifier timeModifier = Modifiers.width(EmptyModifier.INSTANCE, timeWidth);
            String[] parts = new String[2];
            TextComposables.text(time, timeModifier, timeColor, 0L, 0L, null, 0L, 0, false, 0, 0, timeStyle, composer, 0, 0, 131064);
            parts[0] = calendarLookup.calendarName(calendarId);
            parts[1] = calendarEvent.title();
            // The calendar name and title are joined with a space. The declined marker takes
            // priority over the tentative one, so an event that is both shows only " // DECLINED".
            String title = String.join(" ", CollectionsKt.listOfNotNull(parts))
                    .concat(declined ? " // DECLINED" : calendarEvent.tentative ? " // MAYBE" : "");
            // The declined colour beats the highlight, so the accent colour is only used for
            // events that are not declined.
            long titleColor = declined ? calendarSettings.declinedText : highlighted ? calendarSettings.accentText : calendarSettings.titleText;
            TextStyleSpec titleStyle = ((TypeScale) composer.consume(typography)).eventStyle;
            TextComposables.text(title, new WeightModifier(1.0F, true), titleColor, 0L, 0L, null, 0L, 2, false, 3, 0, titleStyle,
                    composer, 0, 24960, 110584);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.block = new EventRecompose(calendarEvent, localDate, timeFormatter, i, (byte) 0);
        }
    }

    /**
     * Draws today's header inside a surface, passing the agenda, the current time in milliseconds
     * and the formatter to its content lambda.
     */
    public static final void NowIndicatorSection(DayAgenda dayAgenda, long j, TimeFormatter timeFormatter, Composer composer, int i) {
        composer.startRestartGroup(1173951724);
        int i2 = (composer.changedInstance(dayAgenda) ? 4 : 2) | i | (composer.changedLong(j) ? 32 : 16)
                | (composer.changedInstance(timeFormatter) ? 256 : 128);
        // The time in j is compared with changedLong, so each new clock value makes this section
        // redraw.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x93) != 146)) {
            CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CalendarLocals.colors);
            ComposeEffects.surface(null, ComposableLambdas.composableLambda(750615588,
                    new NowIndicatorContent(dayAgenda, j, calendarSettings, timeFormatter), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.block = new NowIndicatorRecompose(dayAgenda, j, timeFormatter, i);
        }
    }

    /**
     * Draws the header for a day that is not today, inside a surface, from the agenda and
     * formatter.
     */
    public static final void DateHeader(DayAgenda dayAgenda, TimeFormatter timeFormatter, Composer composer, int i) {
        composer.startRestartGroup(-706794793);
        int i2 = (composer.changedInstance(dayAgenda) ? 4 : 2) | i | (composer.changedInstance(timeFormatter) ? 32 : 16);
        if (composer.shouldExecute(i2 & 1, (i2 & 0x13) != 18)) {
            CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CalendarLocals.colors);
            ComposeEffects.surface(null, ComposableLambdas.composableLambda(-304808801,
                    new AgendaContent(timeFormatter, dayAgenda, calendarSettings), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.block = new RecomposeAdapter((byte) 24, i, dayAgenda, timeFormatter);
        }
    }

    /**
     * Draws the hour timeline in a box whose height grows with the number of hours in the range.
     */
    public static final void HourLabels(HourRange hourRange, TimeFormatter timeFormatter, Composer composer, int i) {
        composer.startRestartGroup(-177855290);
        int i2 = (composer.changed(hourRange) ? 4 : 2) | i | (composer.changedInstance(timeFormatter) ? 32 : 16);
        int minHours = 1;
        if (composer.shouldExecute(i2 & 1, (i2 & 0x13) != 18)) {
            CalendarSettings calendarSettings = (CalendarSettings) composer.consume(CalendarLocals.colors);
            int hours = hourRange.endHour - hourRange.startHour;
            // A range of zero or negative hours still gets one hour of height; for example 9 to 17
            // gives 8 hours, 368 of timeline and a box height of 376.
            int shownHours = hours >= 1 ? hours : minHours;
            float timelineHeight = hourHeight * shownHours;
            Layouts.box(Modifiers.height(ComposeHelpersKt.paddingLeftTop(Modifiers.fillWidth, 8.0F, 0.0F, 13), 8.0F + timelineHeight), null,
                    ComposableLambdas.composableLambda(-2084775652, new TimelineContent(hourRange, timelineHeight, calendarSettings, timeFormatter), composer),
                    composer, 3072);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.block = new RecomposeAdapter((byte) 25, i, hourRange, timeFormatter);
        }
    }

    /**
     * Makes a row clickable to open the event's details, with the given description, then adds 4
     * of vertical padding.
     */
    public static final Modifier EventModifier(Modifier modifier, CalendarEvent calendarEvent, String str, Composer composer) {
        modifier.getClass();
        calendarEvent.getClass();
        DetailsOpener detailsOpener = (DetailsOpener) composer.consume(AgendaLocals.detailsOpener);
        InteractionSource interactionSource = new InteractionSource();
        boolean zChanged = composer.changed(detailsOpener) | composer.changedInstance(calendarEvent);
        Object objRememberedValue = composer.rememberedValue();
        Sentinel sentinel = ComposerSentinels.Empty;
        // rememberedValue takes no key, so each remembered value is tied to its place in this call
        // sequence; reordering the two remember blocks would swap what each one reads.
        if (zChanged || objRememberedValue == sentinel) {
            objRememberedValue = new ClickAction(detailsOpener, calendarEvent, (byte) 1);
            composer.updateRememberedValue(objRememberedValue);
        }
        Modifier modifierClickable = Placeholders.clickable(modifier, false, "open details", interactionSource, (Function0) objRememberedValue, 9);
        boolean zChanged2 = composer.changed(str) | composer.changed(detailsOpener) | composer.changedInstance(calendarEvent);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChanged2 || objRememberedValue2 == sentinel) {
            objRememberedValue2 = new OpenDetailsAction(str, detailsOpener, calendarEvent, (byte) 1);
            composer.updateRememberedValue(objRememberedValue2);
        }
        return ComposeHelpersKt.paddingSymmetricDefault(Interactions.withCallback(modifierClickable, (DetailsOpener) objRememberedValue2), 0.0F, 4.0F, 1);
    }

    /**
     * Returns a DateFormatter for the zone, created again only when the zone or the 24-hour choice
     * changes.
     */
    public static final DateFormatter rememberTimeFormatter(ZoneId zoneId, Composer composer) {
        zoneId.getClass();
        // This call uses its own remembered slot before the one read below, so both slots must
        // stay in this order.
        TimeFormatter timeFormatter = rememberTimeFormat(zoneId, composer);
        boolean use24Hour = timeFormatter.use24Hour;
        boolean zChanged = composer.changed(zoneId) | composer.changedBoolean(use24Hour);
        Object objRememberedValue = composer.rememberedValue();
        if (zChanged || objRememberedValue == ComposerSentinels.Empty) {
            objRememberedValue = new DateFormatter(zoneId, timeFormatter.use24Hour);
            composer.updateRememberedValue(objRememberedValue);
        }
        return (DateFormatter) objRememberedValue;
    }

    /**
     * Returns a TimeFormatter whose 24-hour flag comes from the clock setting or, for its first
     * option, from the system preference.
     */
    public static final TimeFormatter rememberTimeFormat(ZoneId zoneId, Composer composer) {
        zoneId.getClass();
        Context context = (Context) composer.consume(AndroidLocals.context);
        ClockSetting clockSetting = (ClockSetting) composer.consume(AgendaLocals.clockSetting);
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        // The clock setting overrides the system preference unless it is the first option.
        int ordinal = clockSetting.mode.ordinal();
        // Ordinal 1 forces 24-hour format and ordinal 2 forces 12-hour format.
        if (ordinal != 0) {
            is24HourFormat = true;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Any other ordinal reaches the no-match throw; the return after it is never
                    // reached in normal flow.
                    Aligner.throwNoWhenBranchMatched();
                    return null;
                }
                is24HourFormat = false;
            }
        }
        boolean zChanged = composer.changed(zoneId) | composer.changedBoolean(is24HourFormat);
        Object objRememberedValue = composer.rememberedValue();
        // The formatter is kept until the zone or the resolved 24-hour flag changes, so changing
        // the system setting while in a forced mode does not rebuild it.
        if (zChanged || objRememberedValue == ComposerSentinels.Empty) {
            objRememberedValue = new TimeFormatter(zoneId, is24HourFormat);
            composer.updateRememberedValue(objRememberedValue);
        }
        return (TimeFormatter) objRememberedValue;
    }
}

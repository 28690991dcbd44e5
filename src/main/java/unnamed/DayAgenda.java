/*
 * The day agenda as DayContent builds it: the sections of one day, the hour timeline with its
 * placed cards, the upcoming days, the countdown's state, and the small functions (sort keys, the
 * day step, the day-to-events mapping) that the building passes to kotlin's collections.
 */
package unnamed;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** One day's agenda; nextEvent, current and upcoming are only filled for today. nowMillis is not kept. */
final class DayAgenda {
    final LocalDate today;
    final LocalDate date;
    final CalendarEvent nextEvent;
    final List current;
    final ArrayList allDay;
    final HourRange timeline;
    final List upcoming;
    final ArrayList fromYesterday;

    DayAgenda(LocalDate today, LocalDate date, long nowMillis, CalendarEvent nextEvent, List current, ArrayList allDay,
            HourRange timeline, List upcoming, ArrayList fromYesterday) {
        this.today = today;
        this.date = date;
        this.nextEvent = nextEvent;
        this.current = current;
        this.allDay = allDay;
        this.timeline = timeline;
        this.upcoming = upcoming;
        this.fromYesterday = fromYesterday;
    }
}

/** A day of the upcoming section with its events. */
final class UpcomingDay {
    final LocalDate date;
    final ArrayList events;

    UpcomingDay(LocalDate date, ArrayList events) {
        this.date = date;
        this.events = events;
    }
}

/**
 * The hours a day's timeline shows, from startHour to endHour after midnight (dayStart), its
 * placed events and the time of the now marker (-1 when there is none).
 */
final class HourRange {
    final int startHour;
    final int endHour;
    final List<EventItem> events;
    final long dayStart;
    final long nowMillis;

    HourRange(int startHour, int endHour, List<EventItem> events, long dayStart, long nowMillis) {
        this.startHour = startHour;
        this.endHour = endHour;
        this.events = events;
        this.dayStart = dayStart;
        this.nowMillis = nowMillis;
    }

    /** The offset of a time from the top of the timeline. */
    float offsetOf(long millis) {
        return (millis - dayStart - startHour * TimelineKt.HOUR) * DayAgendaKt.hourHeight / TimelineKt.HOUR;
    }
}

/** An event placed on the timeline: its top, height, overlap lane and whether it runs now. */
final class EventItem {
    final CalendarEvent event;
    final float top;
    final float height;
    final int lane;
    final boolean now;

    EventItem(CalendarEvent event, float top, float height, int lane, boolean now) {
        this.event = event;
        this.top = top;
        this.height = height;
        this.lane = lane;
        this.now = now;
    }
}

final class TimelineKt {
    static final long HOUR = 3600000L;

    /**
     * Places the timed events that start on date. The range covers their hours clipped to the day
     * (and, for today, the current time); an event that overlaps earlier ones takes the first lane
     * whose events have ended. A card is never shorter than an all-day row.
     */
    static HourRange hourRangeOfDayTimeline(List events, LocalDate date, long nowMillis, ZoneId zone, boolean today) {
        long dayStart = date.atStartOfDay(zone).toInstant().toEpochMilli();
        long dayEnd = date.plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli();
        if (events.isEmpty()) {
            return new HourRange(0, 0, new ArrayList<>(), dayStart, -1L);
        }
        boolean showNow = today && nowMillis >= dayStart && nowMillis < dayEnd;
        long first = showNow ? nowMillis : Long.MAX_VALUE;
        long last = showNow ? nowMillis : Long.MIN_VALUE;
        for (Object item : events) {
            CalendarEvent event = (CalendarEvent) item;
            first = Math.min(first, Math.max(event.startMillis, dayStart));
            last = Math.max(last, Math.min(event.endMillis, dayEnd));
        }
        int startHour = (int) ((first - dayStart) / HOUR);
        int endHour = Math.max(startHour + 1, (int) ((last - dayStart + HOUR - 1) / HOUR));
        HourRange range = new HourRange(startHour, endHour, new ArrayList<>(), dayStart, showNow ? nowMillis : -1L);
        List sorted = new ArrayList<>(events);
        sorted.sort(Comparator.comparingLong(item -> ((CalendarEvent) item).startMillis));
        ArrayList<Long> laneEnds = new ArrayList<>();
        for (Object item : sorted) {
            CalendarEvent event = (CalendarEvent) item;
            long start = Math.max(event.startMillis, dayStart);
            long end = Math.min(event.endMillis, dayEnd);
            int lane = 0;
            while (lane < laneEnds.size() && laneEnds.get(lane) > start) {
                lane++;
            }
            if (lane == laneEnds.size()) {
                laneEnds.add(end);
            } else {
                laneEnds.set(lane, end);
            }
            float top = range.offsetOf(start);
            float height = Math.max(range.offsetOf(end) - top, DayAgendaKt.allDayRowHeight);
            boolean now = showNow && event.startMillis <= nowMillis && nowMillis < event.endMillis;
            range.events.add(new EventItem(event, top, height, lane, now));
        }
        return range;
    }
}

/** What the countdown shows: the next event, the day and the events running now. */
final class CountdownState {
    final CalendarEvent nextEvent;
    final LocalDate today;
    final List ongoingEvents;

    CountdownState(CalendarEvent nextEvent, LocalDate today, List ongoingEvents) {
        this.nextEvent = nextEvent;
        this.today = today;
        this.ongoingEvents = ongoingEvents;
    }
}

/**
 * Sort keys of a day's rows, chained in this order: 7 all-day first, 8 start, 9 end, 1 title; the
 * next event's keys 19, 20, 21 are start, end and title too.
 */
class EventComparator implements Function1 {
    final byte kind;

    EventComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        CalendarEvent event = (CalendarEvent) item;
        switch (kind) {
            case 7: return !event.allDay;
            case 8: case 19: return event.startMillis;
            case 9: case 20: return event.endMillis;
            default: return event.title();
        }
    }
}

/** Orders the events running now: the one ending first, then the one that started first. */
final class ActiveEventComparator implements Comparator<Object> {
    /** kind is the tag of the one ordering this class has. */
    ActiveEventComparator(byte kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        CalendarEvent x = (CalendarEvent) a;
        CalendarEvent y = (CalendarEvent) b;
        int byEnd = Long.compare(x.endMillis, y.endMillis);
        return byEnd != 0 ? byEnd : Long.compare(x.startMillis, y.startMillis);
    }
}

/**
 * The agenda's small functions by kind: 19, 20, 21 the next event's sort keys (EventComparator's),
 * 22 the day after a day, 23 whether an upcoming day has events.
 */
final class AgendaFunctions extends EventComparator {
    AgendaFunctions(byte kind) {
        super(kind);
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 22: return ((LocalDate) arg).plusDays(1L);
            case 23: return !((UpcomingDay) arg).events.isEmpty();
            default: return super.invoke(arg);
        }
    }
}

/** Gives a day of the week its events, or null for a day after the week. */
final class DateEventsMapper implements Function1 {
    private final ArrayList events;
    private final DateRange week;

    /** kind is the tag of the one mapping this class has. */
    DateEventsMapper(ArrayList events, DateRange week, byte kind) {
        this.events = events;
        this.week = week;
    }

    @Override
    public Object invoke(Object arg) {
        LocalDate date = (LocalDate) arg;
        if (date.isAfter(week.end)) {
            return null;
        }
        ArrayList onDate = new ArrayList<>();
        for (Object item : events) {
            if (((CalendarEvent) item).occursOn(date)) {
                onDate.add(item);
            }
        }
        return new UpcomingDay(date, onDate);
    }
}

/** The mapper's values over a sequence, ending at the first null value. */
final class MappedSequence implements Sequence {
    private final Sequence source;
    private final Function1 mapper;

    MappedSequence(Sequence source, Function1 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Iterator iterator() {
        Iterator from = source.iterator();
        return new Iterator() {
            private Object next;
            private boolean ended;

            @Override
            public boolean hasNext() {
                if (next == null && !ended) {
                    next = from.hasNext() ? mapper.invoke(from.next()) : null;
                    ended = next == null;
                }
                return next != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Object value = next;
                next = null;
                return value;
            }
        };
    }
}

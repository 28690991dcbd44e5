/*
 * One completed read of the calendar: the day it was read, the range of days read, all calendars,
 * the events shown (sorted), the number of events of every calendar (the filtered ones included)
 * and the ids of the calendars filtered out. readMs, the time the provider reads took, is only logged.
 */
package unnamed;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CalendarSnapshot {
    public final LocalDate today;
    public final DateRange range;
    public final List<CalendarInfo> calendars;
    public final List<CalendarEvent> events;
    public final Map<Long, Integer> eventCounts;
    public final Set<Long> filteredCalendarIds;

    public CalendarSnapshot(LocalDate today, DateRange range, List<CalendarInfo> calendars, List<CalendarEvent> events,
            long readMs, Map<Long, Integer> eventCounts, Set<Long> filteredCalendarIds) {
        this.today = today;
        this.range = range;
        this.calendars = calendars;
        this.events = events;
        this.eventCounts = eventCounts;
        this.filteredCalendarIds = filteredCalendarIds;
    }
}

/*
 * One event occurrence as the agenda shows it, made from an EventInstance by ActionHandler kind 9.
 * startDate and endDate are the days the event covers (all-day events read in UTC), and
 * startMillis and endMillis its times, the end never before the start. Declined events count as
 * hidden: the reader leaves them out unless the declined setting shows them.
 */
package unnamed;

import java.time.LocalDate;

public final class CalendarEvent {
    public final EventKey key;
    public final long calendarId;
    /** The stored title, possibly null or blank; title() gives the one shown. */
    public final String title;
    public final String calendarName;
    public final boolean allDay;
    public final long startMillis;
    public final long endMillis;
    public final LocalDate startDate;
    public final LocalDate endDate;
    public final boolean declined;
    public final boolean tentative;
    public final boolean hidden;
    /** Set by toCalendarEvent, which maps the instance. */
    public String location;

    /** hasDetails (notes, a place or a recurrence) is not kept: nothing reads it. */
    public CalendarEvent(EventKey key, long calendarId, String title, String calendarName, boolean allDay,
            long startMillis, long endMillis, LocalDate startDate, LocalDate endDate, boolean declined,
            boolean tentative, boolean hasDetails) {
        this.key = key;
        this.calendarId = calendarId;
        this.title = title;
        this.calendarName = calendarName;
        this.allDay = allDay;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.startDate = startDate;
        this.endDate = endDate;
        this.declined = declined;
        this.tentative = tentative;
        this.hidden = declined;
    }

    /** The day the event is sorted under: its first day. */
    public LocalDate getDay() {
        return startDate;
    }

    /** The trimmed title, or "No title" for a missing or blank one. */
    public String title() {
        return title == null || title.trim().isEmpty() ? "No title" : title.trim();
    }

    /** The title with the calendar's Android name in front (the countdown's rows). */
    public String label() {
        return label(calendarName);
    }

    /** The title with name in front, or alone for a missing or blank name. */
    public String label(String name) {
        return name == null || name.trim().isEmpty() ? title() : name.trim() + " " + title();
    }

    /** True when date lies within the event's days, both ends included. */
    public boolean occursOn(LocalDate date) {
        return !date.isBefore(startDate) && !date.isAfter(endDate);
    }

    public boolean spansMultipleDays() {
        return endDate.isAfter(startDate);
    }
}

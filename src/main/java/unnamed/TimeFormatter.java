/*
 * Formats dates and times for the agenda in one zone and clock mode: the terminal texts shown on
 * screen (TimeFormatter) and, for the rows' descriptions, spoken texts (DateFormatter).
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Locale;

public class TimeFormatter {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ENGLISH);
    public final ZoneId zoneId;
    public final boolean use24Hour;
    private final DateTimeFormatter time;

    public TimeFormatter(ZoneId zoneId, boolean use24Hour) {
        this.zoneId = zoneId;
        this.use24Hour = use24Hour;
        time = DateTimeFormatter.ofPattern(use24Hour ? "HH:mm" : "h:mm\u00a0a", Locale.ENGLISH);
    }

    /** "TUE 14 MAY". */
    public String formatDate(LocalDate date) {
        return DATE.format(date).toUpperCase(Locale.ROOT);
    }

    /** "14:05", or "2:05 PM" on a 12-hour clock, in the zone. */
    public String formatTime(long millis) {
        return time.format(Instant.ofEpochMilli(millis).atZone(zoneId)).toUpperCase(Locale.ROOT);
    }

    /**
     * "ALL DAY" for an all-day event, one time for a zero-length one, else "09:00-10:30"; an end
     * on a later day than date gets "+1D" (days after date).
     */
    public String formatTimeRange(CalendarEvent event, LocalDate date) {
        if (event.allDay) {
            return "ALL DAY";
        }
        String start = formatTime(event.startMillis);
        if (event.startMillis == event.endMillis) {
            return start;
        }
        long days = ChronoUnit.DAYS.between(date, event.endDate);
        return start + "-" + formatTime(event.endMillis) + (days > 0 ? "+" + days + "D" : "");
    }
}

/** Adds the spoken texts of rows: a day in words and an event's description. */
final class DateFormatter extends TimeFormatter {
    DateFormatter(ZoneId zoneId, boolean use24Hour) {
        super(zoneId, use24Hour);
    }

    /** "Wednesday 15 May". */
    String formatDay(LocalDate date) {
        return DAY.format(date);
    }

    /**
     * The event as read on date (on its first day when it does not occur on date), for example
     * "Standup, Tuesday 14 May, 10:00 to 10:30, Work, maybe". A null calendar name is left out.
     */
    String describe(CalendarEvent event, LocalDate shown, String calendarName) {
        LocalDate date = event.occursOn(shown) ? shown : event.startDate;
        ArrayList<String> parts = new ArrayList<>();
        parts.add(event.title());
        parts.add(formatDay(date));
        if (event.allDay) {
            parts.add("all day");
        } else if (event.startMillis == event.endMillis) {
            parts.add("at " + formatTime(event.startMillis));
        } else {
            boolean before = event.startDate.isBefore(date);
            boolean after = event.endDate.isAfter(date);
            parts.add(before && after ? "all day"
                    : before ? "until " + formatTime(event.endMillis)
                    : after ? "from " + formatTime(event.startMillis)
                    : formatTime(event.startMillis) + " to " + formatTime(event.endMillis));
        }
        if (calendarName != null) {
            parts.add(calendarName);
        }
        if (event.declined) {
            parts.add("declined");
        } else if (event.tentative) {
            parts.add("maybe");
        }
        return String.join(", ", parts);
    }
}

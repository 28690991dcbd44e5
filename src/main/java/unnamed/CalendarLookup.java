/*
 * What the agenda knows about calendars besides their events (CalendarLookup, also called
 * CalendarNames), the events it shows (EventSource) and the callback that opens an event's
 * details (DetailsOpener).
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Names, accounts, the user's labels and the user's own attendance, by calendar id. */
public final class CalendarLookup {
    /** Calendar id to its display name. */
    final Map names;
    /** Calendar id to its account name. */
    final Map accounts;
    /** Calendar id to the 6-character label the user gave it. */
    public final Map labelsById;
    /** Calendar id to the user's own attendee entry there. */
    public final Map attendees;

    public CalendarLookup(Map names, Map accounts, Map labelsById, Map attendees) {
        this.names = names;
        this.accounts = accounts;
        this.labelsById = labelsById;
        this.attendees = attendees;
    }

    /** The display name, for descriptions. */
    public String calendar(long id) {
        return (String) names.get(id);
    }

    /** The user's label, else the display name; null for an unknown calendar. */
    public String calendarName(long id) {
        Object label = labelsById.get(id);
        return label != null ? (String) label : calendar(id);
    }

    /** The event's title with its calendar's label (or name) in front, as the agenda rows show it. */
    public String label(CalendarEvent event) {
        return event.label(calendarName(event.calendarId));
    }

    public String accountName(long id) {
        return (String) accounts.get(id);
    }
}

/** How the user answered: NORMAL for accepted or not asked. */
enum AttendanceStatus { NORMAL, INVITED, TENTATIVE, DECLINED }

record Attendee(AttendanceStatus status) {
}

/** The events the agenda is built from: a read's events, the day it was made and the days it covers. */
final class EventSource {
    final LocalDate today;
    final DateRange range;
    final ArrayList events;

    EventSource(CalendarSnapshot snapshot) {
        today = snapshot.today;
        range = snapshot.range;
        events = new ArrayList<>(snapshot.events);
    }
}

/**
 * A one-argument callback of the agenda's rows. The one provided to the tree opens the details of
 * the CalendarEvent it is given; OpenDetailsAction is one that dresses a row's View.
 */
interface DetailsOpener extends Function1 {
}

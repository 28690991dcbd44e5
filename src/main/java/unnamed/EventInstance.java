/*
 * One row of Android's Instances table: an occurrence of an event between begin and end (epoch
 * milliseconds; all-day ones at UTC midnights, end exclusive), with the event's fields that the
 * agenda needs. attendeeStatus is the user's own answer (CalendarContract.Attendees
 * ATTENDEE_STATUS_*), and details is the event's recurrence rule, or null.
 */
package unnamed;

public final class EventInstance {
    public final long eventId;
    public final long calendarId;
    public final long begin;
    public final long end;
    public final boolean allDay;
    public final String title;
    public final String calendarName;
    public final int attendeeStatus;
    public final String description;
    public final String location;
    public final String details;
    public final InstanceStatus status;

    public EventInstance(long eventId, long calendarId, long begin, long end, boolean allDay, String title,
            String calendarName, int attendeeStatus, String description, String location, String details,
            InstanceStatus status) {
        this.eventId = eventId;
        this.calendarId = calendarId;
        this.begin = begin;
        this.end = end;
        this.allDay = allDay;
        this.title = title;
        this.calendarName = calendarName;
        this.attendeeStatus = attendeeStatus;
        this.description = description;
        this.location = location;
        this.details = details;
        this.status = status;
    }
}

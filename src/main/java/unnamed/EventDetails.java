/*
 * What the details screen reads for one event besides the instance itself: its recurrence rule
 * (RRULE, or null), its reminders in minutes before the start, its number of guests and its notes
 * (possibly HTML).
 */
package unnamed;

import java.util.List;

public final class EventDetails {
    public final String recurrenceRule;
    public final List<Integer> reminders;
    public final int guestCount;
    public final String description;

    public EventDetails(String recurrenceRule, List<Integer> reminders, int guestCount, String description) {
        this.recurrenceRule = recurrenceRule;
        this.reminders = reminders;
        this.guestCount = guestCount;
        this.description = description;
    }
}

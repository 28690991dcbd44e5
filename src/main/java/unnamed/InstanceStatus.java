/*
 * An event's status in Android's calendar, in the order of CalendarContract.Events.STATUS_*
 * (0 tentative, 1 confirmed, 2 canceled).
 */
package unnamed;

public enum InstanceStatus {
    TENTATIVE,
    CONFIRMED,
    CANCELED
}

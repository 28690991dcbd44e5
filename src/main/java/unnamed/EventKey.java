/*
 * Identifies one occurrence of an event: its event id and the raw begin time of the instance.
 */
package unnamed;

public record EventKey(long eventId, long begin) {
}

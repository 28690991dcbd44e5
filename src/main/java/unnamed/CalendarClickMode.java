/*
 * Enumerates two click modes, SELECT and OPEN_DAY, which carry no state of their own.
 */
package unnamed;

public enum CalendarClickMode {
    SELECT,
    OPEN_DAY;

    CalendarClickMode() {
    }
}

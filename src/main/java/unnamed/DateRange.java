/*
 * A span of days with both ends included, such as the days read by CalendarReader or the days an
 * event covers.
 */
package unnamed;

import java.time.LocalDate;

public final class DateRange {
    public final LocalDate start;
    public final LocalDate end;

    public DateRange(LocalDate start, LocalDate end) {
        this.start = start;
        this.end = end;
    }
}

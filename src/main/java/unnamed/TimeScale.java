/*
 * Three view granularities, in the order day, week, month.
 */
package unnamed;

public enum TimeScale {
    DAY,
    WEEK,
    MONTH;
}

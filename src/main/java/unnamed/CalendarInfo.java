/*
 * One calendar of Android's calendar provider: its id, display name, account and whether Android
 * shows it (Calendars.VISIBLE).
 */
package unnamed;

public final class CalendarInfo {
    public final long id;
    public final String name;
    public final String accountName;
    public final boolean visible;

    public CalendarInfo(long id, String name, String accountName, boolean visible) {
        this.id = id;
        this.name = name;
        this.accountName = accountName;
        this.visible = visible;
    }
}

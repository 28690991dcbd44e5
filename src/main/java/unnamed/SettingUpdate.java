/*
 * One change to the app's settings (SettingsStore.update). type 0: declined events shown (value
 * Boolean); 1: calendar calendarId hidden (Boolean); 2: calendar calendarId's label (String, null
 * to reset); 3: clock mode (Integer: 0 system, 1 24-hour, 2 12-hour); 4: click mode
 * (CalendarClickMode).
 */
package unnamed;

public final class SettingUpdate {
    public final byte type;
    public final long calendarId;
    public final Object value;

    public SettingUpdate(byte type, Object value) {
        this(type, 0L, value);
    }

    public SettingUpdate(byte type, long calendarId, Object value) {
        this.type = type;
        this.calendarId = calendarId;
        this.value = value;
    }
}

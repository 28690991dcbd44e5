/*
 * The app's status log: short entries such as "CALENDAR ACCESS // GRANTED" recorded by the calendar
 * reader and the permission and settings handlers, the ones that need attention flagged as alerts.
 * The newest 50 entries are kept, and each also goes to logcat.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class StatusLog {
    public record Entry(String text, boolean alert) {
    }

    private final ArrayDeque<Entry> entries = new ArrayDeque<>();

    public synchronized void record(String text, boolean alert) {
        if (entries.size() == 50) {
            entries.removeFirst();
        }
        entries.addLast(new Entry(text, alert));
        if (alert) {
            Log.w("StatusLog", text);
        } else {
            Log.i("StatusLog", text);
        }
    }

    /** The kept entries, oldest first. */
    public synchronized List<Entry> entries() {
        return new ArrayList<>(entries);
    }
}

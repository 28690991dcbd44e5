/*
 * Asks for the calendar permission and remembers when (elapsed-realtime milliseconds), so that
 * ActionHandler kind 0 can tell an answer the user gave from one Android gave at once.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;

public final class PermissionRequester {
    private long requestedAt;

    public void request(Activity activity, int requestCode) {
        requestedAt = SystemClock.elapsedRealtime();
        activity.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, requestCode);
    }

    /** When the last request was made. */
    public long h() {
        return requestedAt;
    }
}

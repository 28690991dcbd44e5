/*
 * What an answer to the calendar permission request leads to (ActionHandler kind 0): the app may
 * ask again (canReRequest, which only the status log tells), or Android no longer shows the prompt
 * and the app's settings screen is opened.
 */
package unnamed;

public final class PermissionOutcome {
    public final boolean openSettings;

    public PermissionOutcome(boolean canReRequest, boolean openSettings) {
        this.openSettings = openSettings;
    }
}

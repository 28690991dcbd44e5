/*
 * What an answer to the calendar permission request leads to (ActionHandler kind 0): the app may
 * ask again, or Android no longer shows the prompt and the app's settings screen is opened.
 */
package unnamed;

public final class PermissionOutcome {
    public final boolean canReRequest;
    public final boolean openSettings;

    public PermissionOutcome(boolean canReRequest, boolean openSettings) {
        this.canReRequest = canReRequest;
        this.openSettings = openSettings;
    }
}

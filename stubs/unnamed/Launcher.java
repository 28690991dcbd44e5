// Stands in for the host: Android's launcher and a person at the phone. It starts MainActivity under
// Robolectric (without the calendar permission, as on a first install) with the calendar provider
// stand-in loaded from a data file, follows actions and prints the screen after each: the visible
// texts in order, indented by depth, "*" before tappable ones, "(disabled)" after disabled ones,
// then "(started ...)" for each activity the app started (a stand-in calendar app shows events).
// A screen is printed once the app shows its reads and saved settings. After two refusals in a row
// it refuses a new request at once, as Android does.
// ./run.sh runs it: Launcher DATA|sample [ACTION...] (README.md lists the actions).
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

public final class Launcher {
    public static void main(String[] args) {
        // The run happens in Robolectric's sandbox (another class loader): the arguments go by property.
        System.setProperty("launcher.args", String.join("\u001f", args));
        for (Failure failure : new JUnitCore().run(Run.class).getFailures()) {
            if (failure.getException() instanceof IllegalArgumentException e) {
                System.err.println("run.sh: " + e.getMessage());
            } else {
                failure.getException().printStackTrace();
            }
            System.exit(1);
        }
        System.exit(0);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static final class Run {
        private ActivityController<MainActivity> controller;
        private ShadowActivity.PermissionsRequest answered;
        /** Refusals in a row answered to the app's requests. */
        private int refusals;

        @Test
        public void run() throws Exception {
            String[] args = System.getProperty("launcher.args").split("\u001f");
            Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
            File data = new File(args[0].equals("sample") ? "stubs/sample-calendar.txt" : args[0]);
            check(data.isFile(), "no data file " + args[0]);
            CalendarProviderStub.load(data);
            // A stand-in calendar app that shows events: it answers the view intent of an event's URI.
            ComponentName calendarApp = new ComponentName("com.example.calendar", "com.example.calendar.EventActivity");
            IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
            views.addDataScheme("content");
            views.addDataAuthority(CalendarContract.AUTHORITY, null);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(calendarApp);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(calendarApp, views);
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            print("start");
            for (int i = 1; i < args.length; i++) {
                act(args[i]);
                settle();
                print(args[i]);
            }
        }

        private void act(String action) {
            MainActivity activity = controller.get();
            check(!activity.isFinishing(), action + ": the app has closed");
            String kind = action.split(":", 2)[0], arg = action.substring(action.indexOf(':') + 1);
            switch (kind) {
                case "grant", "deny", "revoke" -> answer(activity, kind.equals("grant"), !kind.equals("revoke"));
                case "fail-reads", "heal-reads" -> CalendarProviderStub.failReads(kind.equals("fail-reads"));
                case "back" -> activity.onBackPressed();
                case "tap" -> {
                    View view = shown().stream().filter(v -> contains(v.getContentDescription(), arg)
                            || v instanceof TextView t && contains(t.getText(), arg)).findFirst().orElse(null);
                    while (view != null && !view.hasOnClickListeners()) {
                        view = view.getParent() instanceof View parent ? parent : null;
                    }
                    check(view != null, action + ": nothing tappable shows \"" + arg + "\"");
                    view.performClick();
                }
                case "type" -> {
                    EditText field = field();
                    int a = Math.max(field.getSelectionStart(), 0), b = Math.max(field.getSelectionEnd(), 0);
                    field.getText().replace(Math.min(a, b), Math.max(a, b), arg);
                }
                case "key" -> {
                    EditText field = field();
                    int meta = 0;
                    String[] parts = arg.toUpperCase(Locale.ROOT).split("\\+");
                    for (int i = 0; i < parts.length - 1; i++) {
                        meta |= parts[i].equals("CTRL") ? KeyEvent.META_CTRL_ON : parts[i].equals("SHIFT") ? KeyEvent.META_SHIFT_ON
                                : parts[i].equals("ALT") ? KeyEvent.META_ALT_ON : 0;
                    }
                    String name = parts[parts.length - 1];
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + switch (name) {
                        case "LEFT", "RIGHT", "UP", "DOWN" -> "DPAD_" + name;
                        case "BACKSPACE" -> "DEL";
                        case "DELETE" -> "FORWARD_DEL";
                        case "HOME", "END" -> "MOVE_" + name;
                        default -> name;
                    });
                    check(code != KeyEvent.KEYCODE_UNKNOWN, action + ": unknown key");
                    field.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta));
                    field.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta));
                }
                default -> check(false, "unknown action " + action);
            }
        }

        /**
         * Answers the app's pending request after a second, as a person does, or at once after two
         * refusals in a row, as Android does; with none pending (or for revoke) the permission is set
         * in Android's settings and the person comes back to the app.
         */
        private void answer(Activity activity, boolean grant, boolean toRequest) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            String[] calendar = {Manifest.permission.READ_CALENDAR};
            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(calendar);
                refusals = 0;
            } else {
                shadowOf(activity.getApplication()).denyPermissions(calendar);
            }
            if (toRequest && request != null && request != answered) {
                answered = request;
                if (!grant && ++refusals <= 2) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                // As Android's permission screen returns: the activity takes the answer and may ask again.
                shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                        new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", calendar)
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? 0 : -1}));
            } else {
                controller.pause().stop().restart().start().resume();
            }
        }

        /**
         * Runs the main looper until the reads on the IO threads have ended, the app shows the settings
         * saved (no write pending) and nothing is left to run (at most 10 s). A request made after two
         * refusals in a row is refused meanwhile.
         */
        private void settle() throws InterruptedException {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            int quiet = 0;
            for (long end = System.currentTimeMillis() + 10000; quiet < 5 && System.currentTimeMillis() < end; ) {
                looper.idle();
                MainActivity activity = controller.get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (refusals >= 2 && request != null && request != answered) {
                    answer(activity, false, true);
                }
                Thread.sleep(10);
                boolean loading = activity.reader.getState().getValue() instanceof CalendarLoading;
                boolean saving = !activity.settings.getCurrent().getValue().equals(activity.held.getValue());
                quiet = looper.isIdle() && !loading && !saving ? quiet + 1 : 0;
            }
        }

        private EditText field() {
            View focused = controller.get().getCurrentFocus();
            EditText field = focused instanceof EditText f ? f : (EditText) shown().stream().filter(v -> v instanceof EditText).findFirst().orElse(null);
            check(field != null, "no text field on the screen");
            return field;
        }

        /** A text field's text; while it has focus, "|" marks the cursor and braces the selection. */
        private static String edited(EditText e) {
            String s = e.getText().toString();
            int a = Math.min(e.getSelectionStart(), e.getSelectionEnd()), b = Math.max(e.getSelectionStart(), e.getSelectionEnd());
            return !e.hasFocus() || a < 0 ? s : s.substring(0, a) + (a == b ? "|" : "{" + s.substring(a, b) + "}") + s.substring(b);
        }

        private static boolean contains(CharSequence shown, String text) {
            return shown != null && shown.toString().contains(text);
        }

        private static void check(boolean condition, String message) {
            if (!condition) {
                throw new IllegalArgumentException(message);
            }
        }

        /** The visible views in order. */
        private ArrayList<View> shown() {
            ArrayList<View> views = new ArrayList<>();
            walk(controller.get().findViewById(android.R.id.content), 0, views, null);
            return views;
        }

        private void print(String action) {
            ArrayList<String> lines = new ArrayList<>();
            if (controller.get().isFinishing()) {
                lines.add("(the app has closed)");
            } else {
                walk(controller.get().findViewById(android.R.id.content), 0, new ArrayList<>(), lines);
            }
            int common = lines.stream().mapToInt(line -> line.length() - line.stripLeading().length()).min().orElse(0);
            System.out.println("== " + action);
            lines.forEach(line -> System.out.println(line.substring(common)));
            // Each activity the app started since, as the calendar app receives it.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("(started " + started.getAction() + " " + started.getData() + " in "
                        + (started.getComponent() == null ? "any app" : started.getComponent().flattenToShortString()) + ")");
            }
            System.out.flush();
        }

        /** A view's line, then its children one level deeper when it shows something or holds several. */
        private static void walk(View view, int depth, ArrayList<View> views, ArrayList<String> lines) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            views.add(view);
            boolean tappable = view.hasOnClickListeners();
            CharSequence text = view instanceof TextView t ? t.getText() : tappable ? view.getContentDescription() : null;
            boolean shows = text != null && text.length() > 0 || view instanceof EditText || tappable;
            if (shows && lines != null) {
                lines.add("  ".repeat(depth) + (tappable ? "* " : "") + (view instanceof EditText e ? "[" + edited(e) + "]" : text == null ? ""
                        : text.toString().replace('\n', ' ')) + (view.isEnabled() ? "" : " (disabled)"));
            }
            if (view instanceof ViewGroup group) {
                int level = shows || group.getChildCount() > 1 ? depth + 1 : depth;
                for (int i = 0; i < group.getChildCount(); i++) {
                    walk(group.getChildAt(i), level, views, lines);
                }
            }
        }
    }
}

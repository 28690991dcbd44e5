/*
 * Stands in for Android's calendar provider (CalendarContract.AUTHORITY), which Robolectric lacks.
 * Calendars, events, instances, reminders and attendees live in an in-memory SQLite database and
 * the app's queries are answered with their own projection, selection, arguments and order;
 * instances/when/<begin>/<end> gives the instances overlapping that span. Reads need
 * READ_CALENDAR (SecurityException otherwise, as on a phone) and fail while failReads(true) holds.
 * load(file) fills the database from a data file whose times are relative to today (see
 * stubs/sample-calendar.txt). The caller registers the provider, e.g. under Robolectric:
 * Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY).
 */
package unnamed;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;

/**
 * Keeps one static in-memory database that every provider instance shares. db() builds it on first
 * use, and load rebuilds it, writing each event's instances up front. query only maps the URI onto
 * a table or onto the instances view.
 */
public final class CalendarProviderStub extends ContentProvider {
    /**
     * Holds only a subset of the real provider's columns (its Instances table also has startDay
     * and endDay, for one), so a projection or selection that names another column fails in SQLite
     * here.
     */
    private static final String SCHEMA = "CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT,"
            + " account_name TEXT, visible INTEGER);"
            + "CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, dtstart INTEGER,"
            + " dtend INTEGER, allDay INTEGER, eventStatus INTEGER, selfAttendeeStatus INTEGER, eventLocation TEXT,"
            + " description TEXT, rrule TEXT);"
            + "CREATE TABLE instances (_id INTEGER PRIMARY KEY, event_id INTEGER, begin INTEGER, end INTEGER);"
            + "CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER);"
            + "CREATE TABLE attendees (_id INTEGER PRIMARY KEY, event_id INTEGER, attendeeName TEXT,"
            + " attendeeEmail TEXT, attendeeStatus INTEGER);"
            // Instances carry their event's and calendar's columns, as in CalendarContract.Instances
            + "CREATE VIEW instances_view AS SELECT i._id, i.event_id, i.begin, i.end, e.calendar_id, e.title,"
            + " e.allDay, e.eventStatus, e.selfAttendeeStatus, e.eventLocation, e.description, e.rrule,"
            + " c.calendar_displayName, c.account_name, c.visible FROM instances i JOIN events e ON i.event_id = e._id"
            + " JOIN calendars c ON e.calendar_id = c._id";
    private static final Set<String> TABLES = Set.of("calendars", "events", "reminders", "attendees");
    // Recurring events are expanded up to this many days after today
    private static final int HORIZON_DAYS = 60;

    private static SQLiteDatabase db;
    private static volatile boolean failing;

    /** While fail is true every read throws, as when the calendar storage is unavailable. */
    public static void failReads(boolean fail) {
        failing = fail;
    }

    private static synchronized SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            for (String statement : SCHEMA.split(";")) {
                db.execSQL(statement);
            }
        }
        return db;
    }

    /**
     * Replaces the stored calendar with the file's. Lines are "kind|field|...", '#' starts a
     * comment. A time is "D HH:MM" (D days from today, local time); all-day events give only D,
     * their end day exclusive.
     */
    public static synchronized void load(File file) throws IOException {
        if (db != null) {
            db.close();
            db = null;
        }
        SQLiteDatabase base = db();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        base.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                ContentValues row = new ContentValues();
                switch (f[0]) {
                    case "calendar":
                        // calendar|id|name|account|visible in Android (1/0)
                        row.put("_id", Long.parseLong(f[1]));
                        row.put("calendar_displayName", f[2]);
                        row.put("account_name", f[3]);
                        row.put("visible", Integer.parseInt(f[4]));
                        base.insertOrThrow("calendars", null, row);
                        break;
                    case "event": {
                        // event|id|calendar|title|start|end|allDay|status|own answer|location|notes|rule
                        long id = Long.parseLong(f[1]);
                        boolean allDay = f[6].equals("1");
                        LocalDateTime start = time(today, f[4]);
                        LocalDateTime end = time(today, f[5]);
                        row.put("_id", id);
                        row.put("calendar_id", Long.parseLong(f[2]));
                        row.put("title", f[3]);
                        row.put("dtstart", millis(start, allDay, zone));
                        row.put("dtend", millis(end, allDay, zone));
                        row.put("allDay", allDay ? 1 : 0);
                        row.put("eventStatus", Integer.parseInt(f[7]));
                        row.put("selfAttendeeStatus", Integer.parseInt(f[8]));
                        row.put("eventLocation", f[9].isEmpty() ? null : f[9]);
                        row.put("description", f[10].isEmpty() ? null : f[10]);
                        row.put("rrule", f[11].isEmpty() ? null : f[11]);
                        base.insertOrThrow("events", null, row);
                        expand(base, id, start, end, allDay, f[11], today.plusDays(HORIZON_DAYS), zone);
                        break;
                    }
                    case "reminder":
                        // reminder|event|minutes before (method 1, an alert)
                        row.put("event_id", Long.parseLong(f[1]));
                        row.put("minutes", Integer.parseInt(f[2]));
                        row.put("method", 1);
                        base.insertOrThrow("reminders", null, row);
                        break;
                    case "attendee":
                        // attendee|event|name|email|status
                        row.put("event_id", Long.parseLong(f[1]));
                        row.put("attendeeName", f[2]);
                        row.put("attendeeEmail", f[3]);
                        row.put("attendeeStatus", Integer.parseInt(f[4]));
                        base.insertOrThrow("attendees", null, row);
                        break;
                    default:
                        throw new IOException("Unknown line in " + file + ": " + line);
                }
            }
            base.setTransactionSuccessful();
        } finally {
            base.endTransaction();
        }
    }

    private static LocalDateTime time(LocalDate today, String text) {
        String[] parts = text.trim().split(" ");
        LocalDate day = today.plusDays(Long.parseLong(parts[0]));
        return parts.length == 1 ? day.atStartOfDay() : day.atTime(LocalTime.parse(parts[1]));
    }

    // All-day events are stored at UTC midnights, timed ones in the local zone
    private static long millis(LocalDateTime time, boolean allDay, ZoneId zone) {
        return time.atZone(allDay ? ZoneOffset.UTC : zone).toInstant().toEpochMilli();
    }

    /**
     * Writes the instances of one event: one, or those of its rule, which may give FREQ (DAILY,
     * WEEKLY or MONTHLY), INTERVAL and COUNT; without COUNT it repeats until the horizon.
     */
    private static void expand(SQLiteDatabase base, long eventId, LocalDateTime start, LocalDateTime end,
            boolean allDay, String rule, LocalDate horizon, ZoneId zone) {
        // The real provider expands any RFC 5545 rule on demand for the span queried. Here only
        // FREQ, INTERVAL and COUNT take effect, parts such as UNTIL or BYDAY are ignored, and no
        // instance is written past the 60-day horizon, not even for a single event.
        ChronoUnit unit = ChronoUnit.DAYS;
        int interval = 1;
        int count = rule.isEmpty() ? 1 : Integer.MAX_VALUE;
        for (String part : rule.split(";")) {
            String[] pair = part.split("=");
            switch (pair[0]) {
                case "FREQ":
                    unit = pair[1].equals("WEEKLY") ? ChronoUnit.WEEKS : pair[1].equals("MONTHLY") ? ChronoUnit.MONTHS : ChronoUnit.DAYS;
                    break;
                case "INTERVAL":
                    interval = Integer.parseInt(pair[1]);
                    break;
                case "COUNT":
                    count = Integer.parseInt(pair[1]);
                    break;
                default:
                    break;
            }
        }
        for (int k = 0; k < count; k++) {
            LocalDateTime begin = start.plus((long) k * interval, unit);
            if (begin.toLocalDate().isAfter(horizon)) {
                break;
            }
            ContentValues row = new ContentValues();
            row.put("event_id", eventId);
            row.put("begin", millis(begin, allDay, zone));
            row.put("end", millis(begin.plus(ChronoUnit.MINUTES.between(start, end), ChronoUnit.MINUTES), allDay, zone));
            base.insertOrThrow("instances", null, row);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (getContext().checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading " + uri + " requires " + Manifest.permission.READ_CALENDAR);
        }
        if (failing) {
            throw new IllegalStateException("Calendar storage unavailable");
        }
        List<String> path = uri.getPathSegments();
        String table = path.get(0);
        if (table.equals("instances") && path.size() == 4 && path.get(1).equals("when")) {
            String overlap = "begin <= ? AND end >= ?";
            selection = selection == null ? overlap : "(" + selection + ") AND " + overlap;
            int given = selectionArgs == null ? 0 : selectionArgs.length;
            String[] args = new String[given + 2];
            if (given > 0) {
                System.arraycopy(selectionArgs, 0, args, 0, given);
            }
            args[given] = path.get(3);
            args[given + 1] = path.get(2);
            selectionArgs = args;
            table = "instances_view";
        } else if (path.size() != 1 || !TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return db().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    // The app only reads; changes come from load
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The real provider accepts inserts, updates and deletes from callers holding
        // WRITE_CALENDAR.
        throw new UnsupportedOperationException("Read-only calendar stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only calendar stand-in");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only calendar stand-in");
    }
}

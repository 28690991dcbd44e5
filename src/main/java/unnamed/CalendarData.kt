/*
 * The calendar reader's states and reload job, and its reads from Android's calendar provider: the
 * calendars, the event instances of a time window (each mapped by ActionHandler kind 9), and one
 * event's recurrence, notes, reminders and guests.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Instances
import android.provider.CalendarContract.Reminders
import java.time.LocalDate
import java.time.ZoneId
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope

object CalendarIdle

object CalendarLoading

data class CalendarLoaded(val snapshot: CalendarSnapshot)

/**
 * deniedBefore: access was refused before. blocked: the refusal came too fast to be the user's,
 * so Android no longer shows the prompt and only the app's settings screen can grant access.
 */
data class CalendarPermissionDenied(val deniedBefore: Boolean, val blocked: Boolean)

/** reason: the simple class name of the failure. */
data class CalendarError(val reason: String)

/** Told which day the user picked on the calendar. */
fun interface CalendarCallback {
    fun dayPicked(date: LocalDate)
}

/**
 * A reload launched after a setting change (ActionHandler kind 13). Kind 0 reads the general state
 * again and then the chosen range, if any; any other kind reads only the chosen range. completion,
 * when given, is resumed once the reads are done.
 */
internal class ReaderJob(
    private val reader: CalendarReader,
    private val completion: Continuation<Unit>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 0) reader.updateRange()
        reader.readCalendar { reader.syncCalendar() }
        completion?.resume(Unit)
    }
}

private inline fun <T> ValueHolder.query(
    uri: Uri,
    columns: Array<String>,
    selection: String?,
    args: Array<String>?,
    order: String?,
    row: (Cursor) -> T,
): List<T> {
    val cursor = (value as Context).contentResolver.query(uri, columns, selection, args, order)
        ?: throw IllegalStateException("No calendar provider answers $uri")
    return cursor.use { buildList { while (it.moveToNext()) add(row(it)) } }
}

fun readCalendars(context: ValueHolder): List<CalendarInfo> =
    context.query(
        Calendars.CONTENT_URI,
        arrayOf(Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME, Calendars.ACCOUNT_NAME, Calendars.VISIBLE),
        null, null, Calendars._ID
    ) { CalendarInfo(it.getLong(0), it.getString(1), it.getString(2), it.getInt(3) != 0) }

/** The instances overlapping window, ordered by begin. */
fun readInstances(context: ValueHolder, window: LongRange): List<EventInstance> {
    val uri = Instances.CONTENT_URI.buildUpon()
        .appendPath(window.first.toString())
        .appendPath((window.last + 1).toString())
        .build()
    val columns = arrayOf(
        Instances.EVENT_ID, Instances.CALENDAR_ID, Instances.BEGIN, Instances.END, Instances.ALL_DAY,
        Instances.TITLE, Instances.CALENDAR_DISPLAY_NAME, Instances.SELF_ATTENDEE_STATUS, Instances.DESCRIPTION,
        Instances.EVENT_LOCATION, Instances.RRULE, Instances.STATUS
    )
    return context.query(uri, columns, null, null, Instances.BEGIN) {
        EventInstance(
            it.getLong(0), it.getLong(1), it.getLong(2), it.getLong(3), it.getInt(4) != 0, it.getString(5),
            it.getString(6), it.getInt(7), it.getString(8), it.getString(9), it.getString(10),
            if (it.isNull(11)) InstanceStatus.CONFIRMED else InstanceStatus.values()[it.getInt(11)]
        )
    }
}

/** null when the event no longer exists. */
fun readEventDetails(eventId: Long, context: ValueHolder): EventDetails? {
    val id = arrayOf(eventId.toString())
    val event = context.query(
        Events.CONTENT_URI, arrayOf(Events.RRULE, Events.DESCRIPTION), "${Events._ID} = ?", id, null
    ) { it.getString(0) to it.getString(1) }.firstOrNull() ?: return null
    val reminders = context.query(
        Reminders.CONTENT_URI, arrayOf(Reminders.MINUTES), "${Reminders.EVENT_ID} = ?", id, Reminders.MINUTES
    ) { it.getInt(0) }
    val guests = context.query(
        Attendees.CONTENT_URI, arrayOf(Attendees._ID), "${Attendees.EVENT_ID} = ?", id, null
    ) { it.getLong(0) }.size
    return EventDetails(event.first, reminders, guests, event.second)
}

/**
 * Maps one instance through ActionHandler kind 9 (its days, the overlap with range, the duplicate
 * check against seen and the flags), then adds its location; null when kind 9 drops it.
 */
fun EventInstance.toCalendarEvent(zone: ZoneId, range: DateRange, seen: HashSet<EventKey>): CalendarEvent? =
    (ActionHandler(zone, range, seen, 9.toByte()).invoke(this) as CalendarEvent?)?.also { it.location = location }

/*
 * The app's settings, kept in a DataStore preferences file in the app's files folder: calendars
 * hidden in the app, calendar labels, whether declined events are shown, the clock mode (0 system,
 * 1 24-hour, 2 12-hour) and the click mode. A failed read (IOException) gives the defaults, through
 * CalendarErrorRecovery.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** One value that others read when they need it: the app context for the reader, the settings here. */
class ValueHolder(@Volatile var value: Any?)

fun interface ValueConsumer {
    fun accept(value: HeldValue)
}

/** The settings as last read or changed: what SettingsStore.current holds. */
data class HeldValue(
    val hiddenCalendars: Set<Long> = emptySet(),
    val labels: Map<Long, String> = emptyMap(),
    val declinedShown: Boolean = true,
    val clockMode: Int = 0,
    val clickMode: CalendarClickMode = CalendarClickMode.SELECT,
) {
    fun with(change: SettingUpdate): HeldValue = when (change.type.toInt()) {
        0 -> copy(declinedShown = change.value as Boolean)
        1 -> copy(hiddenCalendars = if (change.value as Boolean) hiddenCalendars + change.calendarId else hiddenCalendars - change.calendarId)
        2 -> copy(labels = (change.value as String?)?.let { labels + (change.calendarId to it) } ?: (labels - change.calendarId))
        3 -> copy(clockMode = change.value as Int)
        else -> copy(clickMode = change.value as CalendarClickMode)
    }
}

private val HIDDEN = stringSetPreferencesKey("hidden_calendars")
// Each label is kept as "<calendar id>=<label>"
private val LABELS = stringSetPreferencesKey("calendar_labels")
private val DECLINED = booleanPreferencesKey("declined_shown")
private val CLOCK = intPreferencesKey("clock_mode")
private val CLICK = stringPreferencesKey("click_mode")

private fun Preferences.toHeldValue() = HeldValue(
    this[HIDDEN].orEmpty().mapTo(HashSet()) { it.toLong() },
    this[LABELS].orEmpty().associate { it.substringBefore('=').toLong() to it.substringAfter('=') },
    this[DECLINED] ?: true,
    this[CLOCK] ?: 0,
    this[CLICK]?.let { CalendarClickMode.valueOf(it) } ?: CalendarClickMode.SELECT,
)

private fun MutablePreferences.write(settings: HeldValue) {
    this[HIDDEN] = settings.hiddenCalendars.mapTo(HashSet()) { it.toString() }
    this[LABELS] = settings.labels.mapTo(HashSet()) { (id, label) -> "$id=$label" }
    this[DECLINED] = settings.declinedShown
    this[CLOCK] = settings.clockMode
    this[CLICK] = settings.clickMode.name
}

// DataStore allows one active store per file in a process, so a recreated activity reuses it. A file
// that cannot be parsed is replaced by empty preferences, so that saving works again too.
private val stores = HashMap<File, DataStore<Preferences>>()

class SettingsStore(context: Context) {
    private val store = File(context.filesDir, "settings.preferences_pb").let { file ->
        synchronized(stores) { stores.getOrPut(file) { PreferenceDataStoreFactory.create(ReplaceFileCorruptionHandler { emptyPreferences() }) { file } } }
    }

    /** Read without suspending, e.g. by the reader's calendar filter and declined switch. */
    val current = ValueHolder(HeldValue())

    val values: Flow<HeldValue> = store.data
        .catch { CalendarErrorRecovery(1, null, null)(this, it) }
        .map { it.toHeldValue() }

    /** Keeps current up to date and passes every value read to consumer. */
    fun observe(scope: CoroutineScope, consumer: ValueConsumer): Job = scope.launch {
        values.collect {
            current.value = it
            CalendarErrorRecovery(0, current, consumer)(null, null)
        }
    }

    /** Applies change to current at once, so a reload started next sees it, then saves it. */
    fun update(scope: CoroutineScope, change: SettingUpdate): Job {
        current.value = (current.value as HeldValue).with(change)
        return scope.launch { store.edit { it.write(it.toHeldValue().with(change)) } }
    }
}

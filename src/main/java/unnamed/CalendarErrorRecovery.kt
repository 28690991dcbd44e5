/*
 * Acts as one callable whose behaviour depends on kind: kind 0 passes the held value of context to
 * the payload consumer, and any other kind acts as a flow catch handler that emits empty
 * preferences for an IOException and rethrows anything else.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class CalendarErrorRecovery(
    private val kind: Byte,
    private var context: Any?,
    private var payload: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(first: Any?, second: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val context = context as ValueHolder
            (payload as ValueConsumer).accept(context.value as HeldValue)
            Unit
        }
        else -> {
            val owner = first as FlowCollector<Preferences>
            val throwable = second as Throwable
            // Only read failures are recovered, with empty preferences
            if (throwable !is IOException) throw throwable
            owner.emit(emptyPreferences())
            Unit
        }
    }
}

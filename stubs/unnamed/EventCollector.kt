/*
 * Stands in for the flow-sharing plumbing CalendarEventCollector runs (kotlinx's launchSharing under
 * a start policy): the policy is kotlinx's SharingStarted, the buffer a MutableSharedFlow whose
 * subscribers drive the policy, the sink a FlowCollector, the scope a CoroutineScope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

typealias StartPolicy = SharingStarted
typealias EventBuffer = MutableSharedFlow<Any?>
typealias EventSink = FlowCollector<Any?>
typealias CollectorScope = CoroutineScope

/**
 * Forwards the buffer's events that pass predicate to the sink while started commands it: START
 * collects (again from the start after a STOP), STOP ends the collection, and
 * STOP_AND_RESET_REPLAY_CACHE also clears the buffer's replay cache.
 */
suspend fun runCollector(scope: CollectorScope, started: StartPolicy, value: EventBuffer, collector: EventSink, predicate: (Any?) -> Boolean) {
    scope.ensureActive()
    started.command(value.subscriptionCount).distinctUntilChanged().collectLatest { command ->
        when (command) {
            SharingCommand.START -> value.filter(predicate).collect(collector)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> value.resetReplayCache()
        }
    }
}

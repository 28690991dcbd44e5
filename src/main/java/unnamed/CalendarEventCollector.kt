/*
 * Wraps runCollector as a suspendable callable, passing the stored policy, buffer, sink and
 * predicate together with the given scope, and returns Unit.
 */
package unnamed

class CalendarEventCollector(
    private val started: StartPolicy,
    private val value: EventBuffer,
    private val collector: EventSink,
    private val predicate: (Any?) -> Boolean,
) {
    suspend operator fun invoke(scope: CollectorScope): Any? {
        runCollector(scope, started, value, collector, predicate)
        return Unit
    }
}

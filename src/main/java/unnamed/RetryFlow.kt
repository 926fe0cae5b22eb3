/*
 * Collects the source, and after each failed collection asks the predicate whether to collect
 * again; once the predicate declines, the failure is thrown.
 */
package unnamed

import java.io.Serializable

class RetryFlow(
    private val source: SharedFlowCollector<Any?>,
    private val predicate: Serializable
) : SharedFlowCollector<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        var attempt = 0L
        var failure = collectCatching(source, collector)
        while (true) {
            // A null result from collectCatching means the source finished, so collection ends
            // normally.
            val cause = failure ?: return
            // the predicate gets the failure and the number of retries so far
            if (!(predicate as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)
                    .invoke(collector, cause, attempt)
            ) throw cause
            attempt += 1
            failure = collectCatching(source, collector)
        }
    }
}

/*
 * Passes each collector to the source wrapped in an IndexedCollector given 1 and items, which is
 * cast to Array<String?> when collect runs.
 */
package unnamed

import java.io.Serializable

class ArrayTransformFlow(
    private val source: SharedFlowCollector<Any?>,
    private val items: Serializable
) : SharedFlowCollector<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(IndexedCollector(collector, 1, items as Array<String?>))
    }
}

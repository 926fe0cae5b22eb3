/*
 * Passes each collector to the source wrapped in an IndexedCollector given 0 and the transform
 * cast to SuspendTransform.
 */
package unnamed

import java.io.Serializable

class TransformFlow(
    private val source: SharedFlowCollector<Any?>,
    private val transform: Serializable
) : SharedFlowCollector<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(IndexedCollector(collector, 0, transform as SuspendTransform))
    }
}

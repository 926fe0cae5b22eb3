/*
 * Passes on only values unequal to the one stored in last; while last holds NullValue.INSTANCE,
 * any value passes.
 */
package unnamed

class DistinctUntilChangedCollector(
    private val last: Reference2,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val previous = last.value
        if (previous === NullValue.INSTANCE || previous != value) {
            last.value = value
            downstream.emit(value)
        }
    }
}

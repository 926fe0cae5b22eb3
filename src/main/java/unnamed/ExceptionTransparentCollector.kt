/*
 * Emits each value downstream; an error thrown there is stored in failure, then rethrown
 * unchanged.
 */
package unnamed

class ExceptionTransparentCollector(
    private val downstream: FlowCollector<Any?>,
    private val failure: Reference2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            downstream.emit(value)
        } catch (error: Throwable) {
            failure.value = error
            throw error
        }
    }
}

/*
 * Calls handleExists or handleError for each state, passing its array position; DOWNLOADED entries
 * are skipped but still advance the index.
 */
package unnamed

public suspend fun StepHandler.dispatchAll(states: Array<StepResult>,
  listener: StepCallback) {
  var index = 0
  for (state in states) {
    when (state) {
      StepResult.DOWNLOADED -> {
      }
      StepResult.EXISTS -> handleExists(listener, index)
      StepResult.ERROR -> handleError(listener, index)
    }
    index++
  }
}

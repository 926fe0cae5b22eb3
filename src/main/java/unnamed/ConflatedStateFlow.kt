/*
 * Holds one conflated value that collectors observe, storing null as NullValue.NULL so the state
 * field is never null. Each collector takes a slot from the shared-flow base and loops: it reads
 * the state, emits it if it differs from the last emitted value, then parks on the slot until an
 * update marks or resumes it. updateState writes the new value under the lock, then walks the
 * slots outside the lock. The parity of slotCount lets concurrent updaters hand the slot walk to
 * the caller already doing it, so only one caller walks the slots at a time.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

public class ConflatedStateFlow(
  value: Any?,
) : AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<Any?>,
    SharedFlowCollector<Any?>, StateFlowMarker {
  // Read and written only through stateUpdater and stateOffset; a stored null is NullValue.NULL.
  @Volatile
  private var `_state$volatile`: Any? = value
  var slotCount: Int = 0

  override val value: Any?
    get() {
      val v = UnsafeAccess.INSTANCE.getObjectVolatile(this, stateOffset)
      return if (v === NullValue.NULL) null else v
    }

  /**
   * Returns this when the requested buffering matches the flow's own: capacity 0, 1 or -2 with
   * DROP_OLDEST, or 0 or -3 with SUSPEND. Any other combination wraps the flow in a BufferedFlow.
   */
  override fun fuse(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
  ): SharedFlowCollector<Any?> = when {
    (capacity in 0..1 || capacity == -2)
        && onBufferOverflow == BufferOverflow.DROP_OLDEST -> {
      this
    }
    (capacity == 0 || capacity == -3)
        && onBufferOverflow == BufferOverflow.SUSPEND -> {
      this
    }
    else -> BufferedFlow(this, context, capacity, onBufferOverflow, 0)
  }

  override fun createSlot(): StateFlowSlot {
    return StateFlowSlot()
  }

  override fun createSlotArray(): Array<StateFlowSlot?> {
    return arrayOfNulls<StateFlowSlot>(2)
  }

  override suspend fun collect(collector: FlowCollector<Any?>) {
    val slot = allocateSlot()
    var oldValue: Any? = null
    try {
      val job = currentCoroutineContext()[Job]
      while (true) {
        val newValue = stateUpdater.get(this)
        if (job != null && !job.isActive) {
          throw job.getCancellationException()
        }
        // oldValue is null only before the first emission, so the first pass always emits. After
        // that, values equal by equals are skipped.
        if (oldValue == null || oldValue != newValue) {
          collector.emit((if (newValue === NullValue.NULL) null else newValue))
          oldValue = newValue
        }
        // DONE means a new value arrived since the last check, so there is no need to wait.
        val slotState = slot.pending.getAndSet(WAITING)!!
        if (slotState !== DONE) {
          suspendCancellableCoroutine<Unit> { cont ->
            if (!slot.pending.compareAndSet(WAITING, cont)) {
              cont.resume(Unit)
            }
          }
        }
      }
    } finally {
      // The slot is released even when the collector throws or the job is cancelled.
      freeSlot(slot)
    }
  }

  override suspend fun emit(value: Any?) {
    // A null expectedState makes the update unconditional.
    updateState(null, (if (value != null) value else NullValue.NULL))
  }

  fun updateState(expectedState: Any?, newState: Any): Boolean {
    var curSlots: Array<StateFlowSlot?>? = null
    var curEmitters: Int
    var sequence = 0
    synchronized(this) {
      val old: Any = stateUpdater.get(this)
      // A non-null expectedState that differs from the current value fails, as in a
      // compare-and-set.
      if (expectedState != null && old != expectedState) {
        return false
      }
      // An equal value reports success without waking any collector.
      if (old == newState) {
        return true
      }
      stateUpdater.set(this, newState)
      curEmitters = slotCount
      // For example, slotCount 0 becomes 1 and this caller walks the slots. If a second update
      // meanwhile raises it to 3, the recheck sees 3 ≠ 1 and walks again, then stores 4.
      if ((curEmitters and 1) == 0) {
        sequence = curEmitters + 1
        slotCount = sequence
        curSlots = slots
      } else {
        // An odd count means another caller is already waking the slots; it will see the change.
        slotCount = curEmitters + 2
        return true
      }
    }
    while (true) {
      curSlots?.forEach { slot ->
        if (slot != null) {
          val pending = slot.pending
          while (true) {
            // A null pending ends the loop without waking anything.
            val state = pending.get() ?: break
            if (state === DONE) {
              break
            }
            // The collector is running, not parked, so marking DONE makes its next getAndSet skip
            // suspension.
            if (state === WAITING) {
              if (pending.compareAndSet(state, DONE)) {
                break
              }
              continue
            }
            // Swapping to WAITING first ensures this continuation is resumed once.
            if (pending.compareAndSet(state, WAITING)) {
              (state as CancellableContinuation<Unit>).resume(Unit)
              break
            }
          }
        }
      }
      // If no other update raised slotCount during the walk, the count is made even again and the
      // call ends. Otherwise the slots are walked once more.
      synchronized(this) {
        curEmitters = slotCount
        if (curEmitters == sequence) {
          slotCount = sequence + 1
          return true
        } else {
          sequence = curEmitters
          curSlots = slots
        }
      }
    }
  }

  public companion object {
    @JvmField
    public val stateUpdater: AtomicReferenceFieldUpdater<ConflatedStateFlow, Any> =
        AtomicReferenceFieldUpdater.newUpdater(
            ConflatedStateFlow::class.java, Any::class.java, "_state\$volatile"
        )

    @JvmField
    public val stateOffset: Long =
        UnsafeAccess.INSTANCE.objectFieldOffset(ConflatedStateFlow::class.java.getDeclaredField("_state\$volatile"))
  }
}

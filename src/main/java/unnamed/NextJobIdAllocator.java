/*
 * Hands out a job id from the stored "next_job_scheduler_id" counter and writes the counter back,
 * advanced by one. A stored value outside 0 to maxId resets the counter to 1 and returns 0.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdAllocator implements Callable {
    public final DelegatingCallbacks owner;
    public final int maxId;

    public NextJobIdAllocator(DelegatingCallbacks owner, int maxId) {
        this.owner = owner;
        this.maxId = maxId;
    }

    @Override
    public final Object call() {
        DelegatingCallbacks owner = this.owner;
        WorkDatabase db = (WorkDatabase) owner.delegate;
        Long storedIdLong = db.c().q("next_job_scheduler_id");
        // A missing counter counts as 0.
        int storedId = storedIdLong != null ? (int) storedIdLong.longValue() : 0;

        int nextId;
        // Wrapping at Integer.MAX_VALUE keeps the increment from overflowing.
        if (storedId == Integer.MAX_VALUE) {
            nextId = 0;
        } else {
            nextId = storedId + 1;
        }

        db.c().r(new PreferenceEntry("next_job_scheduler_id", (long) nextId));

        // A stored id outside the allowed range restarts the sequence
        if (storedId < 0 || storedId > this.maxId) {
            db.c().r(new PreferenceEntry("next_job_scheduler_id", 1L));
            return 0;
        }
        return storedId;
    }
}

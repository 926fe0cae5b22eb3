/*
 * Mutable record holding a flag, two time markers, a timestamp and a retry count.
 */
package unnamed;

public final class ScheduleEntry {
    public boolean active;
    public TimeMarker start;
    public TimeMarker end;
    public long timestamp;
    public int retryCount;
}

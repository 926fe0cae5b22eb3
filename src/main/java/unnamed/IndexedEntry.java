/*
 * Immutable value holding an index, a DefaultSettings value and a timestamp, all set once by the
 * constructor.
 */
package unnamed;

public final class IndexedEntry {
    public final int index;
    public final DefaultSettings type;
    public final long timestamp;

    public IndexedEntry(int index, DefaultSettings defaultSettings, long timestamp) {
        this.index = index;
        this.type = defaultSettings;
        this.timestamp = timestamp;
    }
}

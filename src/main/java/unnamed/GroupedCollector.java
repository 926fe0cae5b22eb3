/*
 * Keeps fixed header values plus an array of item groups, and copy builds a new collector holding
 * only the formats picked by a list of sort keys. Keys are sorted, then each run of adjacent keys
 * that point at the same group becomes one group carrying the picked formats in sorted order.
 * Scalar fields and the header pass over unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GroupedCollector implements Aggregator {
    public final int major;
    public final int minor;
    public final long offset;
    public final long length;
    public final int flags;
    public final boolean sorted;
    public final Metadata header;
    public final ItemGroup[] groups;

    public GroupedCollector(int major, int minor, long offset, long length, int flags, boolean sorted, Metadata header, ItemGroup[] groups) {
        this.major = major;
        this.minor = minor;
        this.offset = offset;
        this.length = length;
        this.flags = flags;
        this.sorted = sorted;
        this.header = header;
        this.groups = groups;
    }

    @Override
    public final Object copy(List list) {
        // Sorting a copy leaves the caller's list untouched; keys of one group that are not
        // adjacent after sorting produce separate groups.
        List<SortKey> sortedKeys = new ArrayList(list);
        Collections.sort(sortedKeys);
        List<ItemGroup> mergedGroups = new ArrayList();
        List<Format> formats = new ArrayList();
        ItemGroup currentGroup = null;
        // If the sorted keys are (0,0), (0,2), (1,1), the result has groups[0] with formats 0 and
        // 2, then groups[1] with format 1.
        for (int i = 0; i < sortedKeys.size(); i++) {
            SortKey key = (SortKey) sortedKeys.get(i);
            // Group change is detected by reference comparison, and an out-of-range index throws.
            ItemGroup group = this.groups[key.groupIndex];
            // Flush the formats collected so far when the group changes
            if (!(group == currentGroup || currentGroup == null)) {
                mergedGroups.add(currentGroup.withFormats((Format[]) formats.toArray(new Format[0])));
                formats.clear();
            }
            formats.add(group.formats[key.formatIndex]);
            currentGroup = group;
        }
        // Adds the final run; an empty key list adds nothing and yields a copy with zero groups.
        if (currentGroup != null) {
            mergedGroups.add(currentGroup.withFormats((Format[]) formats.toArray(new Format[0])));
        }
        ItemGroup[] groupArray = (ItemGroup[]) mergedGroups.toArray(new ItemGroup[0]);
        int major = this.major;
        int minor = this.minor;
        long offset = this.offset;
        long length = this.length;
        int flags = this.flags;
        boolean sorted = this.sorted;
        return new GroupedCollector(major, minor, offset, length, flags, sorted, this.header, groupArray);
    }
}

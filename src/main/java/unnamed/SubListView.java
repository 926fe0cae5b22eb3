/*
 * Shows a read-only window of size elements, starting at offset, over another ImmutableList and
 * sharing its backing array. Positions in the window are shifted by offset before they reach the
 * backing list.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubListView extends ImmutableList {
    public final transient int offset;
    public final transient int size;
    public final ImmutableList backing;

    public SubListView(ImmutableList backing, int offset, int size) {
        this.backing = backing;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object[] backingArray() {
        return this.backing.backingArray();
    }

    @Override
    public final int endIndex() {
        // Index positions are absolute within the shared array, so the backing list's own start is
        // added first.
        return this.backing.startIndex() + this.offset + this.size;
    }

    @Override
    public final int startIndex() {
        return this.backing.startIndex() + this.offset;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final Object get(int index) {
        // Bounds are checked against this window's size; for example, with offset 2 and size 3,
        // get(1) reads backing.get(3) and get(3) throws.
        Checks.checkElementIndex(index, this.size);
        return this.backing.get(index + this.offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Checks.checkPositionIndexes(fromIndex, toIndex, this.size);
        int start = this.offset;
        // Asks the backing list for the shifted range directly, so sublists of sublists do not
        // stack layers of views.
        return this.backing.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.size;
    }
}

/*
 * Stores a copy of the given items with an index and a frozen flag, which the constructor sets to
 * false.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public final class TagList {
    public final ArrayList items;
    public final int index;
    public final boolean frozen;

    public TagList(int index, List items) {
        this.items = new ArrayList<>(items);
        this.index = index;
        this.frozen = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TagList)) {
            return false;
        }
        TagList other = (TagList) obj;
        // Equality and hash use items and frozen only, so lists with equal items but different
        // index values are equal.
        return this.items.equals(other.items) && this.frozen == other.frozen;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.frozen).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}

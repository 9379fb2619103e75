// Stand-in for Realm's Java API: what one committed transaction changed in a RealmResults.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletion ranges hold indices in the list before the change, insertion and change ranges indices
 * in the list after it: removing the deletions from last to first, then inserting in order,
 * turns the old list into the new one. An object that moved is deleted and inserted.
 */
public class OrderedCollectionChangeSet {

    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    OrderedCollectionChangeSet(List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        this.deletions = ranges(deletions);
        this.insertions = ranges(insertions);
        this.changes = ranges(changes);
    }

    public Range[] getDeletionRanges() {
        return deletions;
    }

    public Range[] getInsertionRanges() {
        return insertions;
    }

    public Range[] getChangeRanges() {
        return changes;
    }

    boolean isEmpty() {
        return deletions.length + insertions.length + changes.length == 0;
    }

    /** Ascending indices grouped into runs of consecutive ones. */
    private static Range[] ranges(List<Integer> indices) {
        List<Range> ranges = new ArrayList<>();
        for (int i = 0; i < indices.size(); ) {
            int j = i + 1;
            while (j < indices.size() && indices.get(j) == indices.get(i) + (j - i)) j++;
            ranges.add(new Range(indices.get(i), j - i));
            i = j;
        }
        return ranges.toArray(new Range[0]);
    }

    public static class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}

// Stand-in for Realm's Java API: sort order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}

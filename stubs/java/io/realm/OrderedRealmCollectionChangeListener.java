// Stand-in for Realm's Java API: told after a committed transaction changed the results, with what changed.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}

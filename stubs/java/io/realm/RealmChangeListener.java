// Stand-in for Realm's Java API: told after a committed transaction changed the results it listens to.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}

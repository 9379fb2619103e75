// Stand-in for Realm's Java API: live results of a query, evaluated again after the store changed.
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The elements of the parent (the class's stored objects, or other results) that pass the filter,
 * in the given order. Without listeners the results are evaluated again on the first access after
 * a change of the store. With listeners they move on only with their notifications, so what a
 * listener reads always matches the change set it was given.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final RealmResults<E> parent;
    private final Predicate<Object> filter;
    private final Comparator<Object> order;
    private final List<Object> listeners = new ArrayList<>();
    private volatile List<E> items;
    private long version = -1;
    /** Listening results: the list the last change set was computed against, and the thread to tell. */
    List<E> last;
    Looper looper;

    RealmResults(RealmStore store, Class<E> clazz, RealmResults<E> parent, Predicate<Object> filter,
                 Comparator<Object> order) {
        this.store = store;
        this.clazz = clazz;
        this.parent = parent;
        this.filter = filter;
        this.order = order;
    }

    List<E> evaluate() {
        synchronized (store) {
            List<E> result = parent == null ? store.all(clazz) : parent.evaluate();
            if (filter != null) result.removeIf(filter.negate());
            if (order != null) result.sort(order);
            return result;
        }
    }

    private List<E> list() {
        synchronized (store) {
            if (listeners.isEmpty() && version != store.version) {
                items = evaluate();
                version = store.version;
            }
            return items;
        }
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, clazz, this);
    }

    /** Results in this order; null values come first in ascending order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> byField = (a, b) -> RealmStore.compare(RealmStore.path(a, fieldName), RealmStore.path(b, fieldName));
        return new RealmResults<>(store, clazz, this, null, sortOrder == Sort.ASCENDING ? byField : byField.reversed());
    }

    public E first() {
        return get(0);
    }

    /** Deletes every object in the results from the store; true when there was any. */
    public boolean deleteAllFromRealm() {
        List<E> all = evaluate();
        store.delete(all);
        return !all.isEmpty();
    }

    @Override
    public E get(int index) {
        return list().get(index);
    }

    @Override
    public int size() {
        return list().size();
    }

    /** Iterates the elements as they are when the iteration starts. */
    @Override
    public Iterator<E> iterator() {
        return list().iterator();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listen(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listen(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        unlisten(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        unlisten(listener);
    }

    public void removeAllChangeListeners() {
        synchronized (store) {
            listeners.clear();
            store.listening.removeIf(results -> results == this);
        }
    }

    private void listen(Object listener) {
        synchronized (store) {
            if (listeners.isEmpty()) {
                last = list();
                looper = Looper.myLooper();
                store.listening.add(this);
            }
            listeners.add(listener);
        }
    }

    private void unlisten(Object listener) {
        synchronized (store) {
            listeners.remove(listener);
            if (listeners.isEmpty()) store.listening.removeIf(results -> results == this);
        }
    }

    /** Moves the results on to the list the change set leads to and tells the listeners still registered. */
    @SuppressWarnings("unchecked")
    void deliver(List<E> newItems, OrderedCollectionChangeSet changeSet) {
        List<Object> toTell;
        synchronized (store) {
            items = newItems;
            toTell = new ArrayList<>(listeners);
        }
        for (Object listener : toTell) {
            synchronized (store) {
                if (!listeners.contains(listener)) continue;
            }
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
            }
        }
    }
}

// Stand-in for Realm's Java API: list field of a model class; adding to a stored list stores the added object.
package io.realm;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class RealmList<E> extends ArrayList<E> {

    /** The store owning this list, or null while the list is unmanaged. */
    transient RealmStore store;

    public RealmList() {
    }

    @Override
    public boolean add(E e) {
        return super.add(managed(e));
    }

    @Override
    public void add(int index, E e) {
        super.add(index, managed(e));
    }

    @SuppressWarnings("unchecked")
    private E managed(E e) {
        return store == null ? e : (E) store.copyIn(e, new IdentityHashMap<>());
    }
}

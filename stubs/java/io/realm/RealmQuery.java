// Stand-in for Realm's Java API: a query on the stored objects of a class or on live results.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions are joined by AND; or() starts a new group of AND-joined conditions, so AND binds
 * tighter than OR. A field may be a dotted path through linked objects ("quantity.decimalValue");
 * a null link on the path reads as a null value.
 */
public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final RealmResults<E> base;
    private final List<List<Predicate<Object>>> terms = new ArrayList<>(List.of(new ArrayList<>()));

    RealmQuery(RealmStore store, Class<E> clazz, RealmResults<E> base) {
        this.store = store;
        this.clazz = clazz;
        this.base = base;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) > 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return condition(fieldName, v -> v != null);
    }

    public RealmQuery<E> or() {
        terms.add(new ArrayList<>());
        return this;
    }

    /** Live results: evaluated again whenever the store changed. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, base,
                o -> terms.stream().anyMatch(and -> and.stream().allMatch(condition -> condition.test(o))), null);
    }

    /** The first match now, or null. */
    public E findFirst() {
        List<E> found = findAll().evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        terms.get(terms.size() - 1).add(o -> test.test(RealmStore.path(o, fieldName)));
        return this;
    }
}

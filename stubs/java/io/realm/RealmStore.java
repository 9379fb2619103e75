// Stand-in for Realm's Java API: the in-memory store shared by the Realm instances of one configuration.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stored objects by class, in insertion order, keyed by primary key (or by themselves without
 * one). Fields are read and written by reflection: the non-static, non-transient fields declared
 * by the model class and its superclasses below RealmObject. Callers synchronize on the store.
 */
final class RealmStore {

    /** The persisted fields of a model class, those that may link to other objects, and the primary key. */
    private record Meta(Field[] fields, Field[] links, Field primaryKey, Map<String, Field> byName) {
    }

    private static final Map<Class<?>, Meta> METAS = new ConcurrentHashMap<>();

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    /** Changes whenever stored objects may differ, so results know to evaluate again. */
    long version;
    final List<RealmResults<?>> listening = new ArrayList<>();
    /** During a transaction: the tables and every stored object's field values when it began. */
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;

    @SuppressWarnings("unchecked")
    <E> List<E> all(Class<E> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((Collection<E>) table.values());
    }

    /** Stores a copy of o (see Realm.insertOrUpdate) and returns the stored object; other values are returned as they are. */
    Object copyIn(Object o, Map<Object, Object> done) {
        if (o instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object member : (List<?>) o) list.add(copyIn(member, done));
            list.store = this;
            return list;
        }
        if (!(o instanceof RealmObject) || ((RealmObject) o).realmStore == this) return o;
        if (done.containsKey(o)) return done.get(o);
        Meta meta = meta(o.getClass());
        LinkedHashMap<Object, RealmObject> table = tables.computeIfAbsent(o.getClass(), c -> new LinkedHashMap<>());
        Object key = meta.primaryKey == null ? null : get(meta.primaryKey, o);
        RealmObject stored = meta.primaryKey == null ? null : table.get(key);
        if (stored == null) {
            stored = newInstance(o.getClass());
            stored.realmStore = this;
            table.put(meta.primaryKey == null ? stored : key, stored);
            version++;
        }
        done.put(o, stored);
        for (Field field : meta.fields) set(field, stored, copyIn(get(field, o), done));
        return stored;
    }

    /** An unmanaged deep copy of o: objects and lists are copied, other values shared. */
    static Object copyOut(Object o, Map<Object, Object> done) {
        if (o instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object member : (List<?>) o) list.add(copyOut(member, done));
            return list;
        }
        if (!(o instanceof RealmObject)) return o;
        if (done.containsKey(o)) return done.get(o);
        RealmObject copy = newInstance(o.getClass());
        done.put(o, copy);
        for (Field field : meta(o.getClass()).fields) set(field, copy, copyOut(get(field, o), done));
        return copy;
    }

    /** Removes the objects; lists linking to them drop them and single links to them become null. */
    void delete(Collection<? extends RealmObject> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject o : objects) {
            Field primaryKey = meta(o.getClass()).primaryKey;
            tables.get(o.getClass()).remove(primaryKey == null ? o : get(primaryKey, o));
            o.realmStore = null;
            gone.add(o);
        }
        if (gone.isEmpty()) return;
        version++;
        for (Map<Object, RealmObject> table : tables.values()) {
            for (RealmObject o : table.values()) {
                for (Field link : meta(o.getClass()).links) {
                    Object value = get(link, o);
                    if (value instanceof List) ((List<?>) value).removeIf(gone::contains);
                    else if (gone.contains(value)) set(link, o, null);
                }
            }
        }
    }

    void begin() {
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        tables.forEach((clazz, table) -> {
            savedTables.put(clazz, new LinkedHashMap<>(table));
            for (RealmObject o : table.values()) savedValues.put(o, read(o));
        });
    }

    /** Puts back the tables and field values saved when the transaction began. */
    void rollback() {
        tables.values().forEach(table -> table.values().forEach(o -> o.realmStore = null));
        tables.clear();
        tables.putAll(savedTables);
        savedValues.forEach((o, values) -> {
            Field[] fields = meta(o.getClass()).fields;
            for (int i = 0; i < fields.length; i++) set(fields[i], o, values[i]);
            o.realmStore = this;
        });
        savedTables = null;
        savedValues = null;
        version++;
    }

    /**
     * Ends the transaction and computes the change set of every listening results. Returns the
     * notifications for results registered on this thread (or on no looper); those of other
     * looper threads are posted to their looper.
     */
    List<Runnable> commit() {
        Set<Object> changed = Collections.newSetFromMap(new IdentityHashMap<>());
        savedValues.forEach((o, values) -> {
            if (o.realmStore != this) return;
            Field[] fields = meta(o.getClass()).fields;
            for (int i = 0; i < fields.length; i++) {
                if (!Objects.equals(values[i], get(fields[i], o))) {
                    changed.add(o);
                    return;
                }
            }
        });
        savedTables = null;
        savedValues = null;
        version++;
        List<Runnable> here = new ArrayList<>();
        for (RealmResults<?> results : new ArrayList<>(listening)) notification(results, changed, here);
        return here;
    }

    private <E extends RealmObject> void notification(RealmResults<E> results, Set<Object> changed, List<Runnable> here) {
        List<E> newItems = results.evaluate();
        OrderedCollectionChangeSet changeSet = changeSet(results.last, newItems, changed);
        results.last = newItems;
        if (changeSet.isEmpty()) return;
        Runnable notification = () -> results.deliver(newItems, changeSet);
        if (results.looper == null || results.looper == Looper.myLooper()) here.add(notification);
        else new Handler(results.looper).post(notification);
    }

    /**
     * The objects of both lists whose relative order is kept (a longest increasing run of their
     * old indices) stay; the others are deleted from the old list and inserted into the new one.
     * A kept object is changed when it, or an object it links to, had a field changed.
     */
    private static OrderedCollectionChangeSet changeSet(List<?> oldItems, List<?> newItems, Set<Object> changed) {
        Map<Object, Integer> oldIndex = new IdentityHashMap<>();
        for (int i = 0; i < oldItems.size(); i++) oldIndex.put(oldItems.get(i), i);
        int[] newPositions = new int[newItems.size()];
        int[] oldPositions = new int[newItems.size()];
        int common = 0;
        for (int j = 0; j < newItems.size(); j++) {
            Integer i = oldIndex.get(newItems.get(j));
            if (i != null) {
                newPositions[common] = j;
                oldPositions[common++] = i;
            }
        }
        int[] tails = new int[common];
        int[] previous = new int[common];
        int length = 0;
        for (int k = 0; k < common; k++) {
            int low = 0;
            int high = length;
            while (low < high) {
                int middle = (low + high) >>> 1;
                if (oldPositions[tails[middle]] < oldPositions[k]) low = middle + 1;
                else high = middle;
            }
            previous[k] = low > 0 ? tails[low - 1] : -1;
            tails[low] = k;
            if (low == length) length++;
        }
        boolean[] keptOld = new boolean[oldItems.size()];
        boolean[] keptNew = new boolean[newItems.size()];
        for (int k = length > 0 ? tails[length - 1] : -1; k >= 0; k = previous[k]) {
            keptOld[oldPositions[k]] = true;
            keptNew[newPositions[k]] = true;
        }
        List<Integer> deletions = new ArrayList<>();
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < keptOld.length; i++) if (!keptOld[i]) deletions.add(i);
        for (int j = 0; j < keptNew.length; j++) {
            if (!keptNew[j]) insertions.add(j);
            else if (touched(newItems.get(j), changed, Collections.newSetFromMap(new IdentityHashMap<>()))) changes.add(j);
        }
        return new OrderedCollectionChangeSet(deletions, insertions, changes);
    }

    private static boolean touched(Object o, Set<Object> changed, Set<Object> seen) {
        if (!(o instanceof RealmObject) || !seen.add(o)) return false;
        if (changed.contains(o)) return true;
        for (Field link : meta(o.getClass()).links) {
            Object value = get(link, o);
            if (value instanceof List) {
                for (Object member : (List<?>) value) if (touched(member, changed, seen)) return true;
            } else if (touched(value, changed, seen)) return true;
        }
        return false;
    }

    /** Field values of o; a list is saved as a copy of its members. */
    private static Object[] read(RealmObject o) {
        Field[] fields = meta(o.getClass()).fields;
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i], o);
            if (value instanceof RealmList) {
                RealmList<Object> copy = new RealmList<>();
                copy.addAll((RealmList<?>) value);
                copy.store = ((RealmList<?>) value).store;
                value = copy;
            }
            values[i] = value;
        }
        return values;
    }

    /** The value at a dotted path of fields ("quantity.decimalValue"); null if a link on the way is null. */
    static Object path(Object o, String path) {
        for (String name : path.split("\\.")) {
            if (o == null) return null;
            Field field = meta(o.getClass()).byName.get(name);
            if (field == null) throw new IllegalArgumentException("No field '" + name + "' in " + o.getClass().getName());
            o = get(field, o);
        }
        return o;
    }

    /** Equality of a field value and a query value; numbers of different types compare by value. */
    static boolean same(Object value, Object expected) {
        if (value == null || expected == null) return value == expected;
        return value instanceof Number && expected instanceof Number ? compare(value, expected) == 0 : value.equals(expected);
    }

    /** Order of field values: null first, numbers by value, otherwise their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }

    private static Meta meta(Class<?> clazz) {
        return METAS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            List<Field> links = new ArrayList<>();
            Field primaryKey = null;
            Map<String, Field> byName = new HashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    fields.add(field);
                    byName.putIfAbsent(field.getName(), field);
                    if (RealmObject.class.isAssignableFrom(field.getType()) || List.class.isAssignableFrom(field.getType())) links.add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) primaryKey = field;
                }
            }
            return new Meta(fields.toArray(new Field[0]), links.toArray(new Field[0]), primaryKey, byName);
        });
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private static Object get(Field field, Object o) {
        try {
            return field.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object o, Object value) {
        try {
            field.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for Realm's Java API: an in-memory object database with the members this app calls.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A handle on the store of a configuration. Every instance of one configuration shares one store,
 * kept for the process under the app's files directory and the configuration's name, as the file
 * would be, so data survives close and reopen.
 */
public class Realm implements Closeable {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static String directory;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Sets the default configuration ("default.realm") unless one is already set. */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getPath();
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        return new Realm(STORES.computeIfAbsent(directory + "/" + defaultConfiguration.name, path -> new RealmStore()));
    }

    /** The module of the application's own model classes, to pass to RealmConfiguration.Builder.modules. */
    public static Object getDefaultModule() {
        return new Object();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, null);
    }

    /**
     * Runs the transaction with this thread holding the store. If it throws, every change it made
     * is undone and the exception is rethrown; otherwise it commits, then the change listeners of
     * results registered on this thread are told at once, those of other looper threads through
     * their looper.
     */
    public void executeTransaction(Transaction transaction) {
        List<Runnable> notifications;
        synchronized (store) {
            store.begin();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.rollback();
                throw e;
            }
            notifications = store.commit();
        }
        for (Runnable notification : notifications) notification.run();
    }

    /**
     * Stores a copy of the object: an object with the same primary key is updated in place,
     * an object without primary key is added. Linked objects and list members are stored the same
     * way. The caller's object stays unmanaged.
     */
    public void insertOrUpdate(RealmObject object) {
        store.copyIn(object, new IdentityHashMap<>());
    }

    /** An unmanaged deep copy: changing it does not change the stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        return (E) RealmStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    /** The store stays for the process; a handle holds nothing to release. */
    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}

// Stand-in for Realm's Java API: base class of the model classes; an instance read from a Realm is the stored one.
package io.realm;

import java.util.List;

public abstract class RealmObject {

    /** The store holding this object, or null while it is unmanaged (never serialised). */
    transient RealmStore realmStore;

    /** Removes this object from its store; lists linking to it drop it and single links to it become null. */
    public final void deleteFromRealm() {
        realmStore.delete(List.of(this));
    }
}

// Stand-in for Realm's Java API: an ordered collection of stored objects (RealmResults).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}

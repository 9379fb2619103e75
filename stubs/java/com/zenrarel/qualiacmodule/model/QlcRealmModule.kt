// Replacement of the maker's library com.zenrarel.qualiacmodule: the Realm schema of the library's model classes.
package com.zenrarel.qualiacmodule.model

import io.realm.annotations.RealmModule

@RealmModule(library = true, classes = [QlcLongNumber::class, QlcDecimalNumber::class])
class QlcRealmModule

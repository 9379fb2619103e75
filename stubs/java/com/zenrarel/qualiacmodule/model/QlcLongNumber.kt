// Replacement of the maker's library com.zenrarel.qualiacmodule: a server integer stored as a linked Realm object.
package com.zenrarel.qualiacmodule.model

import io.realm.RealmObject

open class QlcLongNumber(var longValue: Int? = null) : RealmObject()

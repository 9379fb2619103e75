// Replacement of the maker's library com.zenrarel.qualiacmodule: a server decimal number stored as a linked Realm object.
package com.zenrarel.qualiacmodule.model

import io.realm.RealmObject

open class QlcDecimalNumber(var decimalValue: Float? = null) : RealmObject()

// Replacement of the maker's library com.zenrarel.qualiacmodule: one label/value line shown by DynamicInformationUtil.
package com.zenrarel.qualiacmodule.model

/** [keyValueObject] holds the label (key) and the value; [level] is kept as given (-1: none). */
class DynamicInformation(val keyValueObject: KeyValueObject, val level: Int)

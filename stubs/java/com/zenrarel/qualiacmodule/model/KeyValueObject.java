// Replacement of the maker's library com.zenrarel.qualiacmodule: a code/label pair for pickers and information lines.
package com.zenrarel.qualiacmodule.model;

public class KeyValueObject {

    private final String key;
    private final String value;

    public KeyValueObject(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

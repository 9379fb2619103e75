// Replacement of the maker's library com.zenrarel.qualiacmodule: the server's answer envelope {"payload": ...}.
package com.zenrarel.qualiacmodule.utils.network;

public class CgdResponse<T> {

    private T payload;

    public T getPayload() {
        return payload;
    }
}

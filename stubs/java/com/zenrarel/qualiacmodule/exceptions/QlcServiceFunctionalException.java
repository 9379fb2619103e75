// Replacement of the maker's library com.zenrarel.qualiacmodule: an error the server reported, with its context.
package com.zenrarel.qualiacmodule.exceptions;

import java.util.Map;

/**
 * data holds the context of the error (url, code, message), sent as custom keys with the report.
 */
public class QlcServiceFunctionalException extends Exception {

    private final Map<String, String> data;

    public QlcServiceFunctionalException(String message, Map<String, String> data) {
        super(message);
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}

// Replacement of the maker's library com.zenrarel.qualiacmodule: a transport or technical failure of a request.
package com.zenrarel.qualiacmodule.exceptions;

public class QlcServiceTechnicalException extends Exception {

    public QlcServiceTechnicalException(Throwable cause) {
        super(cause);
    }
}

// Replacement of the maker's library com.zenrarel.qualiacmodule: the zipped answers of several requests.
package com.zenrarel.qualiacmodule.utils.rx;

import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity;

import retrofit2.adapter.rxjava2.Result;

/**
 * Holds the Result of each zipped request. The meaning of the constructor's flag is not known from
 * its caller (true): it changes nothing.
 */
public class ZipRequestsResponse {

    private final Object[] responses;

    public ZipRequestsResponse(Object[] responses, boolean flag) {
        this.responses = responses;
    }

    /** Hands each failed request to the activity: transport failures and non-2xx answers. */
    public void manageRequestsResponse(BaseAbstractActivity activity) {
        for (Object response : responses) {
            Result<?> result = (Result<?>) response;
            if (result.isError()) {
                activity.handleTechnicalError(result.error());
            } else if (result.response() != null && !result.response().isSuccessful()) {
                activity.handleError(result.response());
            }
        }
    }
}

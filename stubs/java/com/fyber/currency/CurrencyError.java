// Stand-in for Fyber's virtual currency error (com.fyber.currency.CurrencyError).
package com.fyber.currency;

import com.fyber.network.CurrencyRequest;

/**
 * No getters here; Fyber's class exposes the type, code and message.
 */
public class CurrencyError implements CurrencyRequest.Response {
    private final ErrorType errorType;
    private final String errorCode;
    private final String errorMessage;

    public CurrencyError(ErrorType errorType, String errorCode, String errorMessage) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public enum ErrorType {
        INVALID_RESPONSE, ERROR_INVALID_RESPONSE_SIGNATURE, SERVER_RETURNED_ERROR, ERROR_OTHER
    }
}

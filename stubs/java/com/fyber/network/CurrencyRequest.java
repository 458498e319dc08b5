// Stand-in for Fyber's virtual currency request (com.fyber.network.CurrencyRequest): only its response type is used.
package com.fyber.network;

public class CurrencyRequest {

    /** An answer of the currency server, a delta of coins or an error. */
    public interface Response {
    }
}

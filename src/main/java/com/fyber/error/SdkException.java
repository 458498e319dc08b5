/*
 * Checked exception that carries an error code string alongside its message.
 */
package com.fyber.error;

/**
 * Generic SDK exception
 */
public final class SdkException extends Exception {
    private final String errorCode;

    public SdkException(final String errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }
}

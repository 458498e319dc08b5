/*
 * Checked exception for network failures that carries an errorType string alongside the usual
 * message and cause.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.lang;

public class NetErrorException extends Exception {
    /**
     * Constructors without an errorType argument keep this default, so getErrorType returns null
     * only if a caller passes null explicitly.
     */
    private String errorType = "errorDefault";

    public NetErrorException() {
        super();
    }

    public NetErrorException(String detailMessage) {
        super(detailMessage);
    }

    public NetErrorException(String errorType, String detailMessage) {
        super(detailMessage);
        this.errorType = errorType;
    }

    public NetErrorException(String errorType, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorType = errorType;
    }

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetErrorException(Throwable throwable) {
        super(throwable);
    }

    public String getErrorType() {
        return this.errorType;
    }
}

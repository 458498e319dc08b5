// Stand-in for the AWS transfer states (com.amazonaws.mobileconnectors.s3.transferutility.TransferState).
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    /**
     * AWS also defines further states, such as PAUSED and RESUMED_WAITING.
     */
    WAITING, IN_PROGRESS, COMPLETED, FAILED, CANCELED
}

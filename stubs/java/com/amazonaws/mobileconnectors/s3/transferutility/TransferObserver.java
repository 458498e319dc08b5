// Stand-in for the AWS transfer observer (com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver): a listener set after the transfer ended is told its outcome at once.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private final TransferState state;
    private final long bytesTotal;
    private final Exception error;

    TransferObserver(int id, TransferState state, long bytesTotal, Exception error) {
        this.id = id;
        this.state = state;
        this.bytesTotal = bytesTotal;
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    public void setTransferListener(TransferListener listener) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onError(id, error);
        } else {
            listener.onProgressChanged(id, bytesTotal, bytesTotal);
        }
        listener.onStateChanged(id, state);
    }
}

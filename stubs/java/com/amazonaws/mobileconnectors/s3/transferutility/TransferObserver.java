// Stand-in for the AWS transfer observer (com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver): a listener
// is told the transfer's progress and outcome on the main looper, as the SDK calls back, after the call that set it.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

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
        new Handler(Looper.getMainLooper()).post(new Report(listener));
    }

    /** Tells the listener the ended transfer's progress (or error) and state. */
    class Report implements Runnable {
        private final TransferListener listener;

        Report(TransferListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (error != null) {
                listener.onError(id, error);
            } else {
                // Reports the whole transfer at once, where the AWS SDK reports progress as bytes
                // move.
                listener.onProgressChanged(id, bytesTotal, bytesTotal);
            }
            listener.onStateChanged(id, state);
        }
    }
}

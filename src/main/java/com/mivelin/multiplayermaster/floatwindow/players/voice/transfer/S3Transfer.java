/*
 * Uploads and downloads voice files to and from Amazon S3 through the AWS TransferUtility, using
 * Cognito caching credentials for the given identity pool and region. upload and download start a
 * transfer and return its id, or -1 if starting it threw. Progress and state then arrive on the
 * shared upload or download listener. Both listeners report to one optional TransferCallback, with
 * completion on the COMPLETED state and errors by transfer id, so callers match events to
 * transfers by the id they got back.
 */
package com.mivelin.multiplayermaster.floatwindow.players.voice.transfer;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;

public class S3Transfer {
    private TransferUtility transferUtility;
    private TransferCallback callback;

    /**
     * Shared by every upload: only COMPLETED and errors reach the callback, while progress and
     * other states are only logged.
     */
    private TransferListener uploadListener = new TransferListener() {

        @Override
        public void onError(int id, Exception e) {
            if (callback != null) {
                callback.onUploadError(id, e);
            }
            Log.i("S3AudioTransfer", "upload error");
            e.printStackTrace();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.i("S3AudioTransfer", "onProgressChanged:" + bytesCurrent + "/" + bytesTotal);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            if (newState == TransferState.COMPLETED) {
                if (callback != null) {
                    callback.onUploadComplete(id);
                }
            }
            Log.i("S3AudioTransfer", "state:" + newState.toString());
        }

    };

    /**
     * Works like uploadListener for downloads, routing to the callback's download methods.
     */
    private TransferListener downloadListener = new TransferListener() {
        @Override
        public void onError(int id, Exception e) {
            if (callback != null) {
                callback.onDownloadError(id, e);
            }
            Log.i("S3AudioTransfer", "download error");
            e.printStackTrace();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.i("S3AudioTransfer", "onProgressChanged:" + bytesCurrent + "/" + bytesTotal);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            if (newState == TransferState.COMPLETED) {
                if (callback != null) {
                    callback.onDownloadComplete(id);
                }
            }
            Log.i("S3AudioTransfer", "state:" + newState.toString());
        }

    };

    public S3Transfer(Context context, String region, String cognitoPoolId) {
        // The application context is used so the client and the TransferUtility don't hold on to a
        // short-lived context passed in.
        Context appContext = context.getApplicationContext();
        // Regions.DEFAULT_REGION is the fallback region when the given name does not parse.
        Regions regionId = Regions.DEFAULT_REGION;

        try {
            // fromName throws for a name it doesn't know; the catch prints the exception and lets
            // construction continue.
            regionId = Regions.fromName(region);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                appContext,
                cognitoPoolId,
                regionId
        );

        AmazonS3Client client = new AmazonS3Client(credentialsProvider);
        this.transferUtility = new TransferUtility(client, appContext);
    }

    public int upload(String fileTransferPath, String bucket, String key) {
        // -1 is returned when starting the transfer throws; in that case no listener is attached
        // and no callback follows.
        int id = -1;

        try {
            TransferObserver observer = transferUtility.upload(bucket, key, new File(fileTransferPath));
            observer.setTransferListener(uploadListener);
            id = observer.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Set this before starting transfers, since events that arrive while it is null are only
     * logged.
     */
    public void setCallback(TransferCallback callback) {
        this.callback = callback;
    }

    /**
     * Same flow as upload, but the file at fileTransferPath is the destination, and -1 means the
     * download never started.
     */
    public int download(String fileTransferPath, String bucket, String key) {
        int id = -1;

        try {
            TransferObserver observer = transferUtility.download(bucket, key, new File(fileTransferPath));
            observer.setTransferListener(downloadListener);
            id = observer.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }
}

// Stand-in for the AWS S3 transfer utility (com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility): copies files to and from the local bucket store of the AmazonS3Client stand-in.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final AmazonS3Client client;
    private final Context context;

    public TransferUtility(AmazonS3Client client, Context context) {
        this.client = client;
        this.context = context;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        return copy(file, client.objectFile(context, bucket, key));
    }

    public TransferObserver download(String bucket, String key, File file) {
        return copy(client.objectFile(context, bucket, key), file);
    }

    /**
     * Copies the whole file at once on the calling thread and returns a finished observer,
     * COMPLETED or FAILED; AWS queues the transfer and reports its progress later through the
     * observer.
     */
    private TransferObserver copy(File from, File to) {
        int id = nextId.getAndIncrement();
        try {
            File parent = to.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return new TransferObserver(id, TransferState.COMPLETED, to.length(), null);
        } catch (IOException e) {
            return new TransferObserver(id, TransferState.FAILED, 0, e);
        }
    }
}

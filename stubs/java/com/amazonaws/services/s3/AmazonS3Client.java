// Stand-in for the AWS S3 client (com.amazonaws.services.s3.AmazonS3Client): the bucket store is a folder on this machine, given by the system property s3.local.dir or else the app's cache folder.
package com.amazonaws.services.s3;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import java.io.File;

public class AmazonS3Client {
    final CognitoCachingCredentialsProvider credentialsProvider;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    /**
     * The AWS client has no such method; it maps bucket and key to a local path.
     */
    public File objectFile(Context context, String bucket, String key) {
        String dir = System.getProperty("s3.local.dir");
        File root = dir != null ? new File(dir) : new File(context.getCacheDir(), "s3");
        return new File(new File(root, bucket), key);
    }
}

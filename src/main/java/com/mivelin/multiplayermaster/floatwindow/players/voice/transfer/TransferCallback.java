/*
 * S3Transfer's completion and failure events for uploads and downloads, keyed by transfer id.
 */
package com.mivelin.multiplayermaster.floatwindow.players.voice.transfer;

public interface TransferCallback {

    public void onUploadComplete(int id);
    public void onDownloadComplete(int id);
    public void onUploadError(int id, Exception e);
    public void onDownloadError(int id, Exception e);
}

/*
 * Adapts the FileDownloader listener so that subclasses must handle only completion, errors and
 * progress, while the warn, started, paused and pending callbacks default to doing nothing.
 */
package com.mivelin.multiplayermaster.core.analytics;

public abstract class BaseDownloadListener extends com.liulishuo.filedownloader.FileDownloadListener {
    @Override
    protected abstract void completed(com.liulishuo.filedownloader.BaseDownloadTask task);

    @Override
    protected abstract void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e);

    @Override
    protected abstract void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes);

    /**
     * Because these bodies are empty, a task that warns, starts, pauses or waits reports nothing
     * unless a subclass overrides the matching callback.
     */
    @Override
    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
    }

    @Override
    protected void started(com.liulishuo.filedownloader.BaseDownloadTask task) {

    }

    @Override
    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

}

package com.mivelin.multiplayermaster.core.analytics;

public abstract class BaseDownloadListener extends com.liulishuo.filedownloader.i {
    @Override
    protected abstract void a(com.liulishuo.filedownloader.a_2 task);

    @Override
    protected abstract void a(com.liulishuo.filedownloader.a_2 task, Throwable e);

    @Override
    protected abstract void b(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes);

    @Override
    protected void b(com.liulishuo.filedownloader.a_2 task) {
    }

    @Override
    protected void c(com.liulishuo.filedownloader.a_2 task) {

    }

    @Override
    protected void c(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void a(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
    }

}

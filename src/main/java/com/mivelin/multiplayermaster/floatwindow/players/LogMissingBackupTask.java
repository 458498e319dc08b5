/*
 * A Runnable that logs an error naming a map path that could not be used; MapBackupManager runs it
 * asynchronously before rejecting an invalid folder.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 打印没有此备份
 */

final class LogMissingBackupTask implements Runnable {
    private final File file;

    private LogMissingBackupTask(File file) {
        this.file = file;
    }

    public static Runnable create(File file) {
        return new LogMissingBackupTask(file);
    }

    @Override
    public void run() {
        Logger.e("没有该备份地图：" + file);
    }
}

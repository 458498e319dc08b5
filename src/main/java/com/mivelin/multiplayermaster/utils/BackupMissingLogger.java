package com.mivelin.multiplayermaster.utils;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * Logs a map that could not be found for a backup, through Logger.e.
 */
final class BackupMissingLogger implements Runnable {
    private final File file;

    private BackupMissingLogger(File file) {
        this.file = file;
    }

    public static Runnable create(File file) {
        return new BackupMissingLogger(file);
    }

    public void run() {
        Logger.e("没有该备份地图：" + this.file);
    }
}

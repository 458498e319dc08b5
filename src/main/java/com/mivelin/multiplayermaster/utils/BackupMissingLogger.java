package com.mivelin.multiplayermaster.utils;

import com.b.a.b_2;

import java.io.File;

/**
 * Logs a map that could not be found for a backup, through b_2.e.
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
        b_2.e("没有该备份地图：" + this.file);
    }
}

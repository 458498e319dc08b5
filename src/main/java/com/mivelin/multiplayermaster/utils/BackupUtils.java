package com.mivelin.multiplayermaster.utils;

import java.io.File;
import java.util.List;

/**
 * Restores a map from the backups in /sdcard/multiplayermaster/mapBackup/. Backup files are named
 * showName#%#mapFolder#%#millis.zip (MapBackupUtils.backupMap).
 */
public class BackupUtils {

    /**
     * The newest backup whose show name is the given name, or null if there is none.
     */
    public static File findBackup(List<File> backups, String showName) {
        File newest = null;
        long newestTime = Long.MIN_VALUE;
        for (File file : backups) {
            String[] parts = file.getName().split("#%#");
            if (parts.length < 3 || !parts[0].equals(showName)) {
                continue;
            }
            long time;
            try {
                time = Long.parseLong(parts[2].replace(".zip", ""));
            } catch (NumberFormatException e) {
                continue;
            }
            if (time > newestTime) {
                newestTime = time;
                newest = file;
            }
        }
        return newest;
    }

    /**
     * Unzips the backup over the map folder; nothing happens without a backup.
     */
    public static void restoreBackup(File backup, File mapFolder) {
        if (backup == null) {
            return;
        }
        try {
            ZipUtils.unzip(backup.getPath(), mapFolder.getPath(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

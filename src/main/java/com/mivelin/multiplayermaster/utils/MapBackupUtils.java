/*
 * Zips a map folder into a backup under the external storage directory, and later names, finds and
 * restores such backups. backupMap runs createMapBackup on the io scheduler, delivers on the main
 * thread and posts a BackupFile event carrying the zip. Zip names join three parts with "#%#": a
 * show name, the folder's last path segment and the creation time in milliseconds. nextBackupName
 * and findBackup read the show name back from those files, and restoreBackup unzips one over a map
 * folder.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.players.ZipUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapBackupUtils {
    /**
     * Event payload posted through EventBusUtils once a backup zip has been written.
     */
    public static class BackupFile {
        private File file;

        BackupFile(File file) {
            this.file = file;
        }
    }

    public static Subscription backupMap(final String renameString,
                                         final File file) {
        // The work starts on subscription; the returned Subscription lets the caller unsubscribe.
        // Failures reach onError, which does nothing, so no event is posted for them.
        return Observable.create(new Observable.OnSubscribe<File>() {
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onStart();
                    subscriber.onNext(MapBackupUtils.createMapBackup(renameString,
                            file));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(File f) {
                EventBusUtils.postEvent(new BackupFile(f));
            }
        });
    }

    private static File createMapBackup(String renameString, File file)
            throws Exception {
        if (file != null && file.isDirectory()) {
            String path = file.getPath();
            // E.g. renameString "m_<label>1" and folder ".../worlds/abc" give
            // "m_<label>1#%#abc#%#<millis>.zip"; the millis part lets findBackup pick the newest.
            String zipName = renameString + "#%#" + lastPathSegment(path)
                    + "#%#" + System.currentTimeMillis();
            ZipUtils.zipDir(path, android.os.Environment.getExternalStorageDirectory() + "/multiplayermaster/mapBackup/",
                    zipName + ".zip");
            // The returned File repeats the directory and name given to zipDir, so both must
            // change together.
            return new File(android.os.Environment.getExternalStorageDirectory() + "/multiplayermaster/mapBackup/", zipName
                    + ".zip");
        }
        // For a null or non-directory argument the miss is logged off this thread, and the
        // exception then ends in backupMap's onError.
        SubscriptionUtils.runAsync(BackupMissingLogger.create(file));
        throw new IllegalArgumentException(file + "is not a valid map file !");
    }

    static String lastPathSegment(String path) {
        // Drops one trailing separator, then everything through the last one, so "/a/b/" becomes
        // "b"; null or empty input comes back unchanged.
        if (path != null && !path.equals("")) {
            StringBuilder sb = new StringBuilder(path);
            if (path.endsWith(File.separator)) {
                sb.deleteCharAt(path.lastIndexOf(File.separator));
            }
            path = sb.delete(0, sb.lastIndexOf(File.separator) + 1).toString();
        }
        return path;
    }

    public static String nextBackupName(List<File> fileList, String originName) {
        String nextName = "";
        try {
            // Each number comes from the name before its first "." and after its last "_", e.g.
            // "m_<label>3.zip" gives 3; the result uses the largest plus one, or 1 for an empty
            // list. Any exception, such as a name without ".", leaves an empty string.
            if (fileList.size() != 0) {
                List<Integer> backupList = new ArrayList();
                for (int i = 0; i < fileList.size(); i++) {
                    String name = ((File) fileList.get(i)).getName();
                    String filename = name.substring(0, name.indexOf("."));
                    backupList.add(Integer.valueOf(parseBackupNumber(filename
                            .substring(filename.lastIndexOf("_") + 1, filename
                                    .length()))));
                }
                nextName = originName + "_" + AppContext.getResources2().getString(
                        R.string.mm_float_recovery_backup_btn)
                        + (((Integer) Collections.max(backupList)).intValue() + 1);
            } else {
                nextName = originName
                        + ("_" + AppContext.getResources2().getString(
                        R.string.mm_float_recovery_backup_btn) + "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextName;
    }

    public static int parseBackupNumber(String s) {
        int i = 1;
        try {
            // Takes the first run of digits, e.g. "<label>12x3" gives 12; no digits, or a run too
            // large for int, gives 1.
            Matcher m = Pattern.compile("(\\d+)").matcher(s);
            if (m.find()) {
                i = Integer.valueOf(m.group(1)).intValue();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * The newest backup of the given name, one whose show name (the part before the first "#%#")
     * is "<name>_<Backup>N" as nextBackupName names it, or null if there is none.
     */
    public static File findBackup(List<File> backups, String showName) {
        File newest = null;
        long newestTime = Long.MIN_VALUE;
        String prefix = showName + "_" + AppContext.getResources2().getString(R.string.mm_float_recovery_backup_btn);
        for (File file : backups) {
            String[] parts = file.getName().split("#%#");
            // Skips names with fewer than three parts, other show names and suffixes that are not
            // only digits, so show name "m" matches neither "mx_<label>1" nor "m_<label>1a".
            if (parts.length < 3 || !parts[0].startsWith(prefix) || !parts[0].substring(prefix.length()).matches("\\d+")) {
                continue;
            }
            long time;
            try {
                // Age comes from the millis part of the name, not from file times; a non-numeric
                // part skips the file, and on equal times the first file seen wins.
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
            // Any exception, a null mapFolder included, is only printed and not passed on to the
            // caller.
            ZipUtils.unzipFile(backup.getPath(), mapFolder.getPath(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

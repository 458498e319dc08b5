/*
 * Backs up game map folders as zip files and restores them, doing the disk work on an IO thread
 * and reporting on the main thread. createBackupAsync zips a folder into the backup directory
 * under the name "showName#%#folderName#%#millis.zip" and posts a BackupFile event for it.
 * restoreBackup parses that name back and checks whether the world still exists among the listed
 * worlds. It can zip the current world first, then unzips the backup into the world folder. The
 * name format written by zipMapBackup is the contract that unzipBackup depends on.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.h.WorldScanner;

import java.io.File;
import java.util.List;

public class MapBackupManager {

    /**
     * bk decides whether a world that still exists is backed up before being overwritten. Success
     * and failure both dismiss the loading dialog, so the caller's indicator closes either way;
     * success also shows a toast and reports an event.
     */
    public static Subscription restoreBackup(final File file, final boolean bk) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onStart();
                try {
                    unzipBackup(file, bk);
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
                Logger.v("Restore map succeeded" + String.valueOf(file));
                ToastUtils.showLongText(AppContext.getResources2().getString(R.string.mm_backup_recovery_recover_successful));
                UmengReporter.reportRestoreMapSuccess("app_restore_map_success");
                LoadingDialogHelper.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("Restore map failed" + String.valueOf(file) + e);
                ToastUtils.showLongText("Restore map failed");
                LoadingDialogHelper.dismissLoading();
            }

            @Override
            public void onNext(File file) {

            }
        });
    }

    /**
     * The zip File reaches subscribers through onNext, which posts it as a BackupFile event before
     * onCompleted shows the tip toast. A missing or non-folder path makes zipMapBackup throw,
     * which ends in onError.
     */
    public static Subscription createBackupAsync(final String name, final File file) {
        return Observable
                .create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        try {
                            subscriber.onStart();
                            subscriber.onNext(zipMapBackup(name, file));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        Logger.e("Restore map succeeded:" + name);
                        ServiceHelper.sendParams("float_backup_success", "float_backup_success", "float_backup_success");
                        ToastUtils
                                .showText(
                                        AppContext
                                                .getResources2()
                                                .getString(R.string.mm_float_recovery_about_backups_tip),
                                        4 * 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Restore map failed e==" + e);
                        ToastUtils.showText("Restore map failed e==" + e, 4 * 1000);
                    }

                    @Override
                    public void onNext(File file) {
                        EventBusUtils.postEvent(new BackupFile(file));
                    }
                });
    }

    /**
     * 返回路径最后一个节点（路径前后都不跟'/')
     */
    static String lastPathSegment(String dir) {
        // "/a/b/world/" loses its trailing separator, becoming "/a/b/world", and then everything
        // through the last separator, giving "world". A path with no separator is returned
        // unchanged, and null or "" comes back as given.
        if (dir != null && !dir.equals("")) {
            StringBuilder buffer = new StringBuilder(dir);
            if (dir.endsWith(File.separator)) {
                // Only one trailing separator is removed, so "a/b//" becomes "a/b/" and then "".
                buffer.deleteCharAt(dir.lastIndexOf(File.separator));
            }
            dir = buffer.delete(0, buffer.lastIndexOf(File.separator) + 1).toString();
        }
        return dir;
    }

    /**
     * Exact, case-sensitive match on the world's name; false for null inputs or when no world
     * matches.
     */
    public static boolean containsWorldName(String backupWorldName, List<WorldItem> worldlist) {
        if (backupWorldName == null || worldlist == null)
            return false;
        for (WorldItem value : worldlist) {
            if (!value.getName().equals(backupWorldName))
                continue;
            return true;
        }
        return false;
    }

    /**
     * The same as containsWorldName, but compares show names.
     */
    public static boolean containsShowName(String backupShowName, List<WorldItem> worldlist) {
        if (backupShowName == null || worldlist == null)
            return false;
        for (WorldItem value : worldlist) {
            if (!value.getShowName().equals(backupShowName))
                continue;
            return true;
        }
        return false;
    }

    /**
     * 把地图文件夹压缩为zip文件
     *
     * @param orginMapPath 原地图文件夹
     */
    private static File zipMapBackup(String showName, File orginMapPath) throws Exception {
        // 验证
        if (orginMapPath == null || !orginMapPath.isDirectory()) {
            // 运行任务
            SubscriptionUtils.runAsync(LogMissingBackupTask.create(orginMapPath));
            // The missing path is logged asynchronously and the throw sends the failure to the
            // caller's onError.
            throw new IllegalArgumentException(orginMapPath + "is not a valid map file !");
        }
        String orginMapDirPath = orginMapPath.getPath();

        // 准备备份的文件名
        String backupFileName = showName + "#%#" +
                MapBackupManager.lastPathSegment(orginMapDirPath) + "#%#" +
                System.currentTimeMillis();
        String backupPath = android.os.Environment.getExternalStorageDirectory() + "/multiplayermaster/mapBackup/";
        // zip
        ZipUtils.zipDir(orginMapDirPath, backupPath, backupFileName + ".zip");

        // Built from the same directory and name that were passed to zipDir, so it points at the
        // new zip.
        File backupFile = new File(backupPath, backupFileName + ".zip");
        return backupFile;
    }

    /**
     * 地图备份解压到还原地图
     */
    private static void unzipBackup(File file, boolean backup) throws Exception {
        // 验证
        if (file == null || !file.exists() || !file.isFile()) {// 是否存在，是否是文件
            throw new IllegalArgumentException(file + " is not a mapBackup file !");
        }
        // 是否符合要求的规定
        String[] strings = file.getName().split("#%#");
        // A name without at least two "#%#" separators cannot carry show name, folder and time, so
        // it is rejected.
        if (strings == null || !(strings.length >= 3)) {
            throw new IllegalArgumentException(file + " Error in parsing file name");
        }

        String backShowName = strings[0];
        String orginMapName = strings[1];
        // The folder name comes from the file name and becomes a path segment under the worlds
        // directory, so it is checked before use.
        if (!isValidWorldDirName(orginMapName)) {
            throw new IllegalArgumentException(file + " Error in parsing file name");
        }
        String backTime = strings[2];
        // Strips ".zip" from the time part; if ".zip" is absent, lastIndexOf gives -1, substring
        // throws and the restore fails.
        backTime = backTime.substring(0, backTime.lastIndexOf(".zip"));
        // The show name is compared only up to its last "_": "My World_2" is looked up as "My
        // World". A show name with no "_" makes substring throw, which fails the restore.
        boolean isShowNameExist = MapBackupManager.containsShowName(backShowName.substring(0, backShowName.lastIndexOf("_")), WorldScanner.listWorlds(AppContext.getApplication()));
        boolean isMapNameExist = MapBackupManager.containsWorldName(orginMapName, WorldScanner.listWorlds(AppContext.getApplication()));
        // 世界名与显示名都存在才视为原地图仍在
        if (!isMapNameExist || !isShowNameExist) {
            Logger.e("@@@@ 原地图已经删除");
            // The world is missing, so the backup is extracted straight into a folder named after
            // the original folder.
            ZipUtils.unzipFile(file.getPath(), android.os.Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + orginMapName, false);
            Logger.d("原地图不存在：unzip");
        } else {//原地图存在
            Logger.e("#### 原地图没有删除: " + backup);
            if (backup) {
                // The current world is zipped first under the full show name with the current
                // time, so the state being overwritten can be restored later.
                MapBackupManager.zipMapBackup(backShowName, new File(android.os.Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + orginMapName));
                Logger.e(" backup 原地图");
            }
            // 覆盖原文件
            ZipUtils.unzipFile(file.getPath(), android.os.Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + orginMapName, false);
            Logger.e("原地图存在：unzip");
        }
    }

    private static boolean isValidWorldDirName(String name) {
        // Rejects empty names, "." and "..", and any name containing a separator, so the target
        // stays a direct child of the worlds directory.
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && !name.contains(File.separator) && !name.contains("/") && !name.contains("\\");
    }

    /**
     * Event posted by createBackupAsync that carries the newly created zip.
     */
    public static class BackupFile {
        private File file;

        BackupFile(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

}

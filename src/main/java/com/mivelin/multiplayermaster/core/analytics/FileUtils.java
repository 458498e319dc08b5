/*
 * Maintains the app folder on external storage and the map files under its .map folder, with one
 * subfolder per map type and one file per map id. A static block and getAppDir both ensure the
 * folder exists and replace a plain file holding its name. getOrCreateSubDir builds paths below
 * it, and getMapDir and getMapFile use it to locate a map. verifyFileMd5 compares a stored map
 * with an expected MD5 from computeMd5 and queues deletion of a mismatch. The remaining copy and
 * delete helpers print errors rather than throw, except clearDirectory and prepareDirectory.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.os.Environment;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;

public class FileUtils {
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final String appDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/multiplayermaster";
    public static boolean enabled = false;

    // 确保应用目录存在；若同名文件占位则替换为目录
    static {
        File file = new File(appDirPath);
        if (!file.exists()) {
            file.mkdir();
        } else if (file.exists() && file.isFile()) {
            file.delete();
            file.mkdirs();
        }
    }

    /**
     * The folder is checked on every call, so one removed while the app runs is recreated, and a
     * plain file at that name is deleted and replaced by a folder.
     */
    public static File getAppDir() {
        File file = new File(Environment.getExternalStorageDirectory(), "multiplayermaster");
        if (!file
                .exists()) {
            file.mkdir();
        }

        if (file.isFile()) {
            file.delete();
            file.mkdir();
        }

        return file;
    }


    /**
     * Only types 1, 2, 13, 14 and 15 have a slot, so type 13 gives app folder/.map/parkour. Any
     * other type keeps the empty slot, and the .map folder itself is returned.
     */
    public static File getMapDir(int type) {
        String slot = "";
        switch (type) {
            case 1: {
                slot = "vocation";
                break;
            }
            case 2: {
                slot = "watchfort";
                break;
            }
            case 13: {
                slot = "parkour";
                break;
            }
            case 14: {
                slot = "assassin";
                break;
            }
            case 15: {
                slot = "endless";
                break;
            }
        }

        return getOrCreateSubDir(".map" + File.separator + slot);
    }

    /**
     * Only the folders are created, not the file: type 2 with id 7 gives app
     * folder/.map/watchfort/7 whether or not that file exists.
     */
    public static File getMapFile(int type, int id) {
        return new File(getMapDir(type), String.valueOf(id));
    }

    public static File getOrCreateSubDir(String name) {
        File file = new File(getAppDir(), name);
        // A plain file at this name is removed first because mkdirs cannot turn it into a folder.
        // mkdirs also creates missing parents such as .map.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        file.mkdirs();
        return file;
    }

    /**
     * Deletes depth first because File.delete fails on a folder that still has entries. A null
     * listFiles result is treated like an empty folder, and any exception stops the walk and is
     * printed.
     */
    public static void deleteRecursively(File file) {
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    if (files == null || files.length == 0) {
                        file.delete();
                        return;
                    }
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(File oldFile, File newFile) {
        try {
            int byteread = 0;
            // A missing source is skipped silently, and an existing target is overwritten.
            if (oldFile.exists()) {
                InputStream inStream = new FileInputStream(oldFile);
                FileOutputStream fs = new FileOutputStream(newFile);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("Coping file error!");
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the map file exists and its lower-case hex digest equals md5 exactly,
     * case included. On a mismatch, the file is handed to SubscriptionUtils.subscribeAsync on the
     * RxJava io scheduler for deletion and false is returned.
     */
    public static boolean verifyFileMd5(int type, int fileId, String md5) {
        File file = FileUtils.getMapFile(type, fileId);
        if (file.exists()) {
            String fileMd5 = computeMd5(file);
            if (org.apache.commons.lang3.StringUtils.equals(fileMd5, md5)) {
                return true;
            }

            SubscriptionUtils.subscribeAsync(rx.schedulers.Schedulers.io(), DeleteFileTask.create(file));
        }

        return false;
    }

    /**
     * Removes the contents but keeps the folder itself. A missing folder is left alone, and a path
     * that is a plain file raises IOException.
     */
    public static void clearDirectory(File directory) throws IOException {
        if (directory.exists() && directory.isFile()) {
            throw new IOException();
        } else if (directory.exists()) {
            for (File file : directory.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    org.apache.commons.io.FileUtils.deleteDirectory(file);
                }
            }
        }
    }

    public static void copyRecursively(File oldFile, File newFile) {
        try {
            // Target folders are created as needed and each entry is copied recursively. The first
            // IOException ends the whole copy and is printed.
            if (oldFile.isDirectory()) {//如果是文件夹
                if (!newFile.exists()) {
                    newFile.mkdirs();//如果文件夹不存在，则建立新文件夹
                }

                String[] files = oldFile.list();
                if (files != null) {
                    for (String file : files) {
                        File sourceTargetFile = new File(oldFile, file);
                        File targetFile = new File(newFile, file);
                        copyRecursively(sourceTargetFile, targetFile);
                    }
                }
            } else {
//如果是文件，则用输入输出流进行操作
                InputStream input = new FileInputStream(oldFile);
                OutputStream output = new FileOutputStream(newFile);
                byte[] b = new byte[1024];
                int hasRead = 0;
                while ((hasRead = input.read(b)) > 0) {
                    output.write(b, 0, hasRead);
                }
                input.close();
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 32 lower-case hex characters, or null if reading fails.
     */
    public static String computeMd5(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                int read;
                byte[] buffer = new byte[8192];
                while ((read = fis.read(buffer)) > 0) {
                    md.update(buffer, 0, read);
                }
                byte[] md5 = md.digest();
                BigInteger bi = new BigInteger(1, md5);
                // The %032x format restores the leading zeros that BigInteger drops, so a digest
                // starting with a zero byte still gives 32 characters. Signum 1 keeps the number
                // positive, so no minus sign appears.
                return String.format("%032x", bi);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    // The calls below are the forms in which the create screens name the members above.

    /** Makes the folder empty, creating it when it is missing. */
    public static void prepareDirectory(File directory) throws IOException {
        // mkdirs runs first so that clearDirectory finds a folder. If the path is a plain file,
        // mkdirs fails and clearDirectory throws IOException.
        directory.mkdirs();
        clearDirectory(directory);
    }
}

/*
 * Unpacks zip data from a stream or a file into a directory, and packs a file or directory tree
 * into a zip file. Both unpacking methods pass each entry through checkInsideDir before writing;
 * it rejects paths that resolve outside the target. zipDir names entries through recursive
 * addToZip calls relative to a base path, and unzipFile first empties its destination with
 * deleteFile. unzipStream logs and swallows failures, while zipDir and unzipFile pass them to the
 * caller.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Static 4096-byte buffer used only by unzipStream; addToZip and unzipFile allocate their own
     * 1024-byte buffers on each call.
     */
    private static byte[] buffer = new byte[4096];

    /**
     * 解压zip流，并复制到指定目录
     *
     * @param src     zip输入流
     * @param destDir 解压后复制到的路径
     */
    public static void unzipStream(InputStream src, String destDir) throws IOException {
        try {
            File file = new File(destDir);
            if (!file.isDirectory()) {
                file.mkdirs();
            }

            ZipInputStream zin = new ZipInputStream(src);
            try {
                ZipEntry zipEntry;
                String fileName;
                File entryFile;
                File dirFile;
                FileOutputStream out;
                int len;
                while ((zipEntry = zin.getNextEntry()) != null) {
                    fileName = destDir + File.separator + zipEntry.getName();
                    // An entry named "../x" resolves outside destDir and throws here; the catch
                    // below logs it and ends extraction, and files written earlier stay on disk.
                    checkInsideDir(destDir, new File(fileName));
                    if (zipEntry.isDirectory()) {
                        entryFile = new File(fileName);
                        if (!entryFile.isDirectory()) {
                            entryFile.mkdirs();
                        }
                    } else {
                        // The parent directories of a file entry are created when needed, because
                        // an archive may hold no separate entry for them.
                        dirFile = new File(fileName.substring(0, fileName.lastIndexOf("/")));
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }
                        out = new FileOutputStream(fileName, false);
                        try {
                            while ((len = zin.read(buffer, 0, buffer.length)) >= 0) {
                                out.write(buffer, 0, len);
                            }
                            // closeEntry runs once the entry is fully copied, and the finally
                            // closes the file even when a read or write fails.
                            zin.closeEntry();
                        } finally {
                            out.close();
                        }
                    }
                }
            } finally {
                zin.close();
            }
        } catch (Exception e) {
            Log.e("ZipUtils", "Unzip exception", e);
        }
    }

    /**
     * 添加目录中的文件到zip输出流中
     *
     * @param basePath 根路径，主要用于返回zipEntry的name
     * @param file     当前文件或目录
     * @param out      zip输出流
     */
    private static void addToZip(String basePath, File file, ZipOutputStream out) throws Exception {
        if (file == null) {
            return;
        }

        // Only regular files produce entries; directories only recurse, so an empty directory adds
        // nothing.
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            String path = file.getAbsolutePath();
            String name;
            if (path.indexOf(basePath) != -1) {
                // Strips basePath and one separator: base "/a/b" and file "/a/b/c/d.txt" give
                // "c/d.txt"; a path that does not contain the base keeps its absolute form.
                name = path.substring(basePath.length() + File.separator.length());
            } else {
                name = path;
            }
            out.putNextEntry(new ZipEntry(name));
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.closeEntry();
        } else {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String fpath = files[i].getAbsolutePath();
                int pos = fpath.indexOf(file.getAbsolutePath());
                // Every level passes the same basePath down, so nested files keep names relative
                // to the top source.
                addToZip(basePath, files[i], out);
            }
        }
    }

    /**
     * 压缩文件或目录到指定文件
     */
    public static void zipDir(String srcPath, String dstPath, String fileName) throws Exception {
        if (srcPath == null || dstPath == null || fileName == null) {
            return;
        }
        ZipOutputStream out = null;
        try {
            File srcFile = new File(srcPath);
            String temp = dstPath;
            // Rejects a directory source whose path text appears in the destination, such as
            // source "/a" with destination "/a/out", which would put the zip inside the tree being
            // read.
            if (srcFile.isDirectory() && temp.indexOf(srcPath) != -1) {
                throw new RuntimeException("zipPath must not be the child directory of srcPath.");
            }

            File zipDir = new File(temp);
            if (!zipDir.exists() || !zipDir.isDirectory()) {
                zipDir.mkdirs();
            }

            String zipPath = dstPath + File.separator + fileName;
            File zipFile = new File(zipPath);
            // A zip of the same name is deleted, so the archive is built from scratch.
            if (zipFile.exists()) {
                zipFile.delete();
            }

            CheckedOutputStream cos = new CheckedOutputStream(new FileOutputStream(zipFile), new CRC32());
            out = new ZipOutputStream(cos);
            String basePath = srcPath;
            // For a single file the base becomes its parent, so "/a/b/f.txt" is stored as "f.txt";
            // for a directory, its own name is left out of entry names.
            if (srcFile.isFile()) {
                int index = srcPath.lastIndexOf(File.separator);
                if (index != -1) {
                    basePath = srcPath.substring(0, index);
                }
            }
            addToZip(basePath, srcFile, out);
            out.flush();
        } catch (Exception e) {
            throw e;
        } finally {
            if (out != null) {
                try {
                    // Closing writes the end of the zip; errors here are printed, not thrown.
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.e("zip方法走完了");
    }

    /**
     * 解压zip包
     */
    public static void unzipFile(String zipPath, String descDir, boolean delectZip) throws Exception {
        if (zipPath == null || descDir == null) {
            return;
        }

        File zipFile = new File(zipPath);
        // Extracts into a subdirectory named after the zip without its extension: "maps.zip" with
        // "/x" goes to "/x/maps".
        if (delectZip) {
            String name = zipFile.getName();
            if (name != null) {
                name = name.substring(0, name.lastIndexOf("."));
            }
            descDir = descDir + File.separator + name;
        }
        File pathFile = new File(descDir);
        // Existing content at the destination is removed, then the directory is recreated, so old
        // files do not mix with new ones.
        deleteFile(pathFile.getPath());
        if (!pathFile.exists() || !pathFile.isDirectory()) {
            pathFile.mkdirs();
        }

        byte[] buffer = new byte[1024];
        ZipFile zip = new ZipFile(zipFile);
        for (Enumeration<? extends ZipEntry> enumeration = zip.entries(); enumeration.hasMoreElements();) {
            ZipEntry entry = enumeration.nextElement();
            String zipEntryName = entry.getName();
            String path = descDir + File.separator + zipEntryName;
            // Same check as in unzipStream, but here the IOException reaches the caller and stops
            // the remaining entries.
            checkInsideDir(descDir, new File(path));
            int pos = path.lastIndexOf(File.separator);
            String subDir;
            if (pos != -1) {
                subDir = path.substring(0, pos);
            } else {
                subDir = "";
            }

            File subFile = new File(subDir);
            if (!subFile.exists() || !subFile.isDirectory()) {
                subFile.mkdirs();
            }

            File file = new File(path);
            // A directory entry only creates the directory; nothing is copied for it.
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // A file already at the entry's path is deleted before the new bytes are written.
            if (file.exists()) {
                file.delete();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry));

            int len;
            while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            bos.close();
        }
        Logger.e("unzip方法走完了");
    }

    private static void checkInsideDir(String dir, File target) throws IOException {
        // Canonical paths resolve "." and ".." and follow symbolic links; the prefix ends in a
        // separator, so "/out2" does not match base "/out".
        String base = new File(dir + File.separator).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + target.getPath());
        }
    }

    /**
     * Deletes depth-first, children before their directory; a missing path does nothing, and the
     * result is true whatever each delete reports.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else {
                        deleteFile(f.getPath());
                    }
                }
                file.delete();
            }
        }
        return true;
    }
}

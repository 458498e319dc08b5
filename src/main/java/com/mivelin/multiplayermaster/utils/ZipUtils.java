/*
 * Archive and file helpers. unzip extracts a zip whose entry names are read with a given charset,
 * rejects entries that resolve outside the target directory, and returns the first entry's name,
 * retrying with UTF-8 when a name looks mis-decoded. copyStreamToFile uses the same isInsideDir
 * check before it writes one stream to a new file.
 */
package com.mivelin.multiplayermaster.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipException;

public class ZipUtils {
    /**
     * Throws ZipException for a path-escaping entry and passes I/O errors up; an archive with no
     * entries returns null.
     */
    public static String unzip(String archive, String decompressDir, String charSet) throws IOException, ZipException {
    	Log.i("zipdebug", "archive="+archive+",decompressDir="+decompressDir);
    	String versionName = null;
        org.apache.tools.zip.ZipFile zipFile = new org.apache.tools.zip.ZipFile(archive,charSet);
        boolean isErrorName = false;
        for (Enumeration<?> entries = zipFile.getEntries(); entries.hasMoreElements();) {
            org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) entries.nextElement();
            String name = entry.getName();
            // A name holding the Unicode replacement character or the other marker character means
            // the charset did not fit. The loop then stops and the whole archive is extracted
            // again with UTF-8, writing any already extracted files a second time. A UTF-8 pass
            // never retries, which limits the recursion to one extra call.
            if ((name.indexOf("\ufffd") > -1 || name.indexOf("ҵ") > -1) && !charSet.equals("UTF-8")) {
            	isErrorName = true;
                break;
            } else if (versionName == null) {
                // versionName is the first entry's name, taken before the containment check.
                versionName = name;
            }
            String outPath = (decompressDir + "/" + name);
            if (!isInsideDir(decompressDir, outPath)) {
                zipFile.close();
                throw new ZipException("Entry outside target directory: " + name);
            }
            // 判断路径是否存在,不存在则创建文件路径
            if (entry.isDirectory()) {
                File file = new File(outPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                continue;
            }
            // The parent path is everything before the last "/", and outPath always contains one
            // because it is built with one; missing parents are created first.
            String fileName = outPath.substring(0, outPath.lastIndexOf("/"));
            File file = new File(fileName);
            if (!file.exists()) {
                file.mkdirs();
            }

            OutputStream out = new BufferedOutputStream(new FileOutputStream(decompressDir + "/" + name));
            InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
        }
        zipFile.close();
        if (isErrorName) {
        	return unzip(archive,decompressDir,"UTF-8");
        }
        return versionName;
    }

    private static boolean isInsideDir(String dir, String path) throws IOException {
        // Canonical paths resolve "." and ".." and symbolic links. The trailing separator stops a
        // sibling such as /data/out2 from matching base /data/out/. An entry "../x" under
        // /data/out resolves to /data/x and fails. The equality case admits the directory itself.
        String base = new File(dir + "/").getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return target.startsWith(base) || (target + File.separator).equals(base);
    }
    
    /**
     * Writes the stream to dir/name only when dir exists, the file is new and the path stays
     * inside dir; otherwise it does nothing. The stream is closed here only after a copy, and
     * errors are printed, not thrown.
     */
    public static void copyStreamToFile(InputStream is, String dir, String name) {
        try {
            File file = new File(dir);
            if (file.exists()) {
                String file_name = dir + "/" + name;
                File file_name_file = new File(file_name);
                if (!file_name_file.exists() && isInsideDir(dir, file_name)) {
                    FileOutputStream outStream = new FileOutputStream(file_name);
                    // 创建缓存数据
                    byte[] buffer = new byte[1024];
                    int hasRead = 0;
                    while ((hasRead = is.read(buffer)) > 0) {
                        outStream.write(buffer, 0, hasRead);
                    }

                    // 关闭文件流
                    outStream.close();
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public static void deleteFile(String filePath) {
        try {
            // Null or empty paths are ignored, and the delete result is not checked; File.delete
            // does not remove a non-empty directory.
            if (TextUtils.isEmpty(filePath)) return;
            File file = new File(filePath);
            if (file.exists()) file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds zip archives from files and directory trees with java.util.zip. Both public methods open
 * the output stream and pass each source to the private recursive zipFiles, using the source's
 * parent folder as the base and its own name as the entry path. They then finish and close the
 * stream, so entry names are relative to each source's parent.
 */
package com.yy.hiidostatis.inner.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	/**
	 * folderString stays fixed while fileStrings gains one segment per level; for example, zipping
	 * /a/b holding c.txt gives base "/a/" and entry "b/c.txt" with a "/" separator.
	 */
	private static void zipFiles(String folderString, String fileStrings, ZipOutputStream zipOutputSteam) throws Exception {
		if (zipOutputSteam == null) {
			return;
		}
		File file = new File(folderString + fileStrings);
		FileInputStream in = null;
		try {
			if (file.isFile()) {
				ZipEntry entry = new ZipEntry(fileStrings);
				in = new FileInputStream(file);
				zipOutputSteam.putNextEntry(entry);
				int len;
				// Copies each file in chunks of up to 100,000 bytes.
				byte[] buffer = new byte[100 * 1000];
				while ((len = in.read(buffer)) != -1) {
					zipOutputSteam.write(buffer, 0, len);
				}
				in.close();
				zipOutputSteam.closeEntry();
			} else {
				// list() returns null for a path that does not exist, so the length check then
				// throws.
				String[] fileList = file.list();
				// 如果没有子文件, 则添加进去即可
				if (fileList.length <= 0) {
					// An empty directory is stored as a single entry ending in the separator so it
					// still appears in the archive.
					ZipEntry entry = new ZipEntry(fileStrings + File.separator);
					zipOutputSteam.putNextEntry(entry);
					zipOutputSteam.closeEntry();
				}
				// 如果有子文件, 遍历子文件
				for (int i = 0; i < fileList.length; i++) {
					zipFiles(folderString, fileStrings + File.separator + fileList[i], zipOutputSteam);
				}
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

	}

	public static void zipFiles(String[] srcPathName, String zipFileString) throws Exception {
		// 创建Zip包
		java.util.zip.ZipOutputStream outZip = new java.util.zip.ZipOutputStream(new FileOutputStream(zipFileString));

		// Each source gets its own try, so a missing path or a duplicate entry name is printed and
		// the remaining sources are still zipped.
		for (String path : srcPathName) {
			try {
				// 打开要输出的文件
				java.io.File file = new java.io.File(path);
				// 压缩

				zipFiles(file.getParent() + File.separator, file.getName(), outZip);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 完成和关闭
		outZip.finish();
		outZip.close();
	}

	/**
	 * Unlike zipFiles(String[]), any exception from the recursive call propagates out of this
	 * method.
	 */
	public static void zipFolder(String srcPathFolder, String zipFileString) throws Exception {
		// 创建Zip包
		java.util.zip.ZipOutputStream outZip = new java.util.zip.ZipOutputStream(new FileOutputStream(zipFileString));
		// 打开要输出的文件
		java.io.File file = new java.io.File(srcPathFolder);
		// 压缩
		zipFiles(file.getParent() + File.separator, file.getName(), outZip);
		// 完成和关闭
		outZip.finish();
		outZip.close();
	}
}

/*
 * Helpers for reading and writing whole files as strings. Each catches its own exceptions and
 * prints them rather than throwing, so failure shows only as a null result, a false flag, or
 * nothing at all.
 */
package com.yy.hiidostatis.inner.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtil {

	public static final boolean isExist(String fn) {
		return new File(fn).exists();
	}

	/**
	 * Returns null when the file is missing or reading fails; the bytes are decoded as UTF-8 and
	 * trimmed, so leading and trailing whitespace and newlines are lost.
	 */
	public static final String readFile(String fn) {

		String value = null;
		File file = null;
		ByteArrayOutputStream out = null;
		FileInputStream fIn = null;
		try {
			file = new File(fn);
			if (file.exists()) {
				fIn = new FileInputStream(file);
				out = new ByteArrayOutputStream();
				byte[] buff = new byte[1024];
				int count = 0;
				while ((count = fIn.read(buff)) != -1) {
					out.write(buff, 0, count);
				}
				value = new String(out.toByteArray(), "UTF-8").trim();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (fIn != null) {
					fIn.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
			}
		}
		return value;
	}

	public static final void saveFile(String fn, String info) {
		FileOutputStream fOut = null;

		try {
			File file = new File(fn);
			// Only the immediate parent is created with mkdir, so if a higher directory is also
			// missing the open fails and the exception is caught.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdir();
			}
			fOut = new FileOutputStream(file);
			fOut.write(info.getBytes("UTF-8"));
			fOut.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * PrintWriter(String) encodes with the platform default charset, and PrintWriter reports write
	 * errors only through checkError, so true means the file was opened without an exception.
	 */
	public static boolean writeFile(String filename, String content) {
		boolean ret = false;
		PrintWriter txtout = null;
		try {
			txtout = new PrintWriter(filename);
			txtout.print(content);
			txtout.flush();
			ret = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (txtout != null) {
				txtout.close();
			}
		}
		return ret;
	}
}

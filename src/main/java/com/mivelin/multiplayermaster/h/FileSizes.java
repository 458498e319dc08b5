/*
 * Sums a folder's byte count by recursion and turns a numeric size string into a readable size
 * label, returning "Unknown" when the string can't be parsed.
 */
package com.mivelin.multiplayermaster.h;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

public class FileSizes {
    /**得到File folder的大小（单位B） */
    public static long folderSize(File folder) {
        long size = 0;
        // If listFiles returns null because the path is not a directory or can't be read, the loop
        // throws and the catch returns what was summed so far, so an unreadable subfolder counts
        // as 0.
        try {
        	for (File file : folder.listFiles()) {
        		if (file.isDirectory()) {
        			size += folderSize(file);
        		} else {
        			size += file.length();
        		}
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return size;
    }	
	/**
	 * "234" -> "234B"<br>
	 * 去掉可能存在的回车
	 */
	public static String formatSize(Context context, String sizeStr) {
		String size;
		try {
			// Strips every non-digit, so "234\r\n" becomes "234"; an empty result or a value above
			// Integer.MAX_VALUE makes parsing throw, which gives "Unknown".
			sizeStr = sizeStr.replaceAll("\\D+", "").replaceAll("\r", "")
					.replaceAll("\n", "").trim();
			// String->int
			int sizeInt = Integer.valueOf(sizeStr);
			if (sizeInt < 0) {
				size = "Unknown";
			} else {
				// int->String
				size = Formatter.formatFileSize(context, sizeInt);
			}
		} catch (Exception e) {
			size = "Unknown";
		}
		return size;
	}

}

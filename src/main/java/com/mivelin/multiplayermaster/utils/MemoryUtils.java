/*
 * Reports device memory as available/total text. The total comes from the Facebook year-class
 * DeviceInfo and is rounded by roundMemoryLimit.
 */
package com.mivelin.multiplayermaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

public class MemoryUtils {

    // Rounds a memory size to 256 MB, 512 MB, 1 GB or the nearest whole number of gigabytes.
    public static long roundMemoryLimit(long bytes) {
        long GB = 1073741824L;
        if (bytes > GB)
            return GB * ((bytes + 536870912L) / GB);
        if (bytes <= 536870912L) {
            if (bytes > 268435456L) {
                return 536870912L;
            }
            return 268435456L;
        }
        // Sizes above 512 MB up to and including 1 GB become 1 GB.
        return GB;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public static String describeMemory(Context context) {
        return String.format("%s/%s",
                Formatter.formatFileSize(context, getAvailableMemory(context)),
                Formatter.formatShortFileSize(context, roundMemoryLimit(com.facebook.device.yearclass.DeviceInfo.getTotalMemory(context))));
    }

}

/*
 * Checks the "jni_pref" file for crash markers tied to the current native library file, and resets
 * them. A key belongs to the current file when it starts with the file's last-modified time in
 * whole seconds. hasJniCrash returns true at the first such key whose value is "1".
 * clearJniCrashKeys sets every such key to "0". Keys with another prefix are neither reported nor
 * reset.
 */
package com.mivelin.multiplayermaster.core.prefs;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class JniCrashPrefs {

    public static boolean hasJniCrash() {

        if (getJniPrefs() != null) {
            long mcGameModifyTime = McLauncher.getNativeLibFile().lastModified();

            // Milliseconds are divided by 1000, so 1234567890123 becomes the prefix "1234567890".
            // A missing file reports 0, which gives the prefix "0".
            String prefixStr = Long.toString(mcGameModifyTime / 1000);

            Logger2.logFormat("====> jni crash prefixStr: %s",prefixStr);

            Set<String> keySets = getJniPrefs().getAll().keySet();

            for (String key : keySets) {

                if (StringUtils.startsWith(key,prefixStr)
                        && StringUtils.equals(getJniPrefs().getString(key,"0"),"1")) {
                    Logger2.logFormat("====> jni crash appear: %s",key);

                    return true;
                }
            }
        }

        return false;
    }

    public static void clearJniCrashKeys() {

        if (getJniPrefs() != null) {
            long mcGameModifyTime = McLauncher.getNativeLibFile().lastModified();

            String jniCrashKeyPrefix = Long.toString(mcGameModifyTime / 1000);
            Logger2.log("jniCrashKeyPrefix====>"+jniCrashKeyPrefix);

            Set<String> set = getJniPrefs().getAll().keySet();

            for (String key : set) {
                Logger2.log("jniCrashKeyPrefix====>"+key);
                if (StringUtils.startsWith(key,jniCrashKeyPrefix)) {
                    Logger2.logFormatWarn("====> jni crash reset: %s",key);

                    // Each reset is written at once through its own editor. Keys are set to "0",
                    // not removed.
                    getJniPrefs().putString2(key, "0");
                }
            }
        }
    }

    private static PrefsHelper getJniPrefs() {
        return PrefsHelper.getInstance().openPrefs("jni_pref");
    }
}

/*
 * Writes or clears the game's custom skin file on external storage and updates the saved skin
 * options to match. A null or blank path deletes the custom file and switches the options to the
 * standard default skin. A path to an existing file copies that file into place and switches the
 * options to the custom skin. For unsupported game versions, or a source file that does not exist,
 * nothing changes.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import android.os.Environment;

import com.mivelin.multiplayermaster.archive.entity.Options;
import com.mivelin.multiplayermaster.archive.util.OptionsUtil;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mojang.util.LauncherMcVersion;
import com.mojang.util.McInstallInfoUtil;

import java.io.File;

public class CustomSkinUtil {


    public static File getCustomSkinFile() {

        // Fixed location under the external storage root. Both branches of applyCustomSkin read or
        // write this same file.
        return new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftpe/custom.png");
    }

    public static void applyCustomSkin(String path) {
        try {
            if (path == null) {
                path = "";
            }
            LauncherMcVersion curVer = LauncherMcVersion.fromVersionString(McInstallInfoUtil.getMCVersion(AppContext.getApplication()));
            // Only major version 1, or major 0 with minor 11 or higher, is handled. For example,
            // 0.12 passes, while 0.10 and 2.0 skip every change.
            if (curVer.getMajor() == 1 || (curVer.getMajor() == 0 && curVer.getMinor() >= 11)) {
                if (path == null || path.trim().length() <= 0) {
                    File customSkinFile = getCustomSkinFile();
                    if (customSkinFile.exists()) {
                        customSkinFile.delete();
                    }

                    Options options = OptionsUtil.getInstance().getOptions();
                    // The two older skin fields are cleared, and the newer pair is then set to the
                    // default skin name.
                    options.setGame_skintype(null);
                    options.setGame_lastcustomskin(null);
                    options.setGame_skintypefull("Standard_Steve");
                    options.setGame_lastcustomskinnew("Standard_Steve");
                    OptionsUtil.getInstance().writeOptions(options);
                } else {
                    File localFile = new File(path);
                    // A missing source file leaves both the existing custom file and the options
                    // untouched.
                    if (localFile.exists()) {
                        FileUtils.copyFile(localFile, getCustomSkinFile());
                        Options options = OptionsUtil.getInstance().getOptions();
                        options.setGame_skintype(null);
                        options.setGame_lastcustomskin(null);
                        options.setGame_skintypefull("Standard_Custom");
                        options.setGame_lastcustomskinnew("Standard_Custom");
                        OptionsUtil.getInstance().writeOptions(options);
                    }

                }
            }
        } catch (Exception e) {
            // Any failure in version parsing, file copy or options writing is only printed, so
            // callers get no signal that it happened.
            e.printStackTrace();
        }

    }

}

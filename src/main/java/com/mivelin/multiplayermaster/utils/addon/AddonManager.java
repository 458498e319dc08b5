/*
 * Reads the installed game version, passes it to McInstallInfoUtil.init, then checks the minor
 * number; both branches return AddonOperation016.
 */
package com.mivelin.multiplayermaster.utils.addon;

import android.content.Context;

import com.mojang.util.LauncherMcVersion;
import com.mojang.util.McInstallInfoUtil;

public class AddonManager {

	public static AddonOperation create(Context context) {
		String fullVersion = McInstallInfoUtil.getMCVersion(context);

		LauncherMcVersion version = LauncherMcVersion.fromVersionString(fullVersion);

		McInstallInfoUtil.init(version);

		if (McInstallInfoUtil.mcv.getMinor().intValue() == 16) {

			return new AddonOperation016();
		}

		return new AddonOperation016();
	}
}

package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.launcher2.AssassinLauncher;
import com.mivelin.multiplayermaster.core.launcher2.BlueRedPvpLauncher;
import com.mivelin.multiplayermaster.core.launcher2.EndlessLauncher;
import com.mivelin.multiplayermaster.core.launcher2.RecklessHeroLauncher;
import com.mivelin.multiplayermaster.core.launcher2.WatchFortLauncher;
import com.mivelin.multiplayermaster.core.launcher2.WarOfVocationLauncher;

/**
 * Sends a launch request to the launcher that matches the mini game type, passing every other
 * argument through unchanged.
 */
public class TinyGameLauncher {
    /**
     * tinyGameType selects the launcher: 0, 1, 2, 3, 5 and 9 each map to one launcher's init. Any
     * other value, such as 4, only logs and starts nothing.
     */
    public static void launch(String tinyGameToken, boolean enableMod, boolean isPremiumMod, int gameMode, String blueBuff, int width, int height, String token, boolean floatOn, int tinyGameType) {
        // Logged before the type is checked, so an unmatched type still leaves a trace in the log.
        com.orhanobut.logger.Logger.d("jdoe TinyGameMgr tinyGameType : " + tinyGameType);
        if (tinyGameType == 0) {
            BlueRedPvpLauncher.init(tinyGameToken, enableMod, isPremiumMod, gameMode, blueBuff, width, height, token, floatOn);
        } else if (tinyGameType == 1) {
            WarOfVocationLauncher.init(tinyGameToken, enableMod, isPremiumMod, gameMode, blueBuff, width, height, token, floatOn);
        } else if (tinyGameType == 2) {
            WatchFortLauncher.init(tinyGameToken, enableMod, isPremiumMod, gameMode, blueBuff, width, height, token, floatOn);
        } else if (tinyGameType == 3) {
            RecklessHeroLauncher.init(tinyGameToken, enableMod, isPremiumMod, gameMode, blueBuff, width, height, token, floatOn);
        } else if (tinyGameType == 5) {
            AssassinLauncher.init(tinyGameToken, enableMod, isPremiumMod, gameMode, blueBuff, width, height, token, floatOn);
        } else if (tinyGameType == 9) {
            EndlessLauncher.init(tinyGameToken, enableMod, isPremiumMod, gameMode, blueBuff, width, height, token, floatOn);
        }
    }
}

/*
 * Builds a player's display text: gameName followed by nickName in parentheses, with a rank line
 * before it for active members.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class ToDisplayFunc implements rx.functions.Func1 {
    private static final ToDisplayFunc INSTANCE = new ToDisplayFunc();
    private ToDisplayFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p) {
        GamePlayerInfo info = (GamePlayerInfo)p;
        // Level 4 shows Master and any other level shows VIP plus the number, e.g. level 3 gives
        // VIP3.
        String vipText =
                "§6" +
                        (info.getVipLevel() == 4 ? "Master" : "VIP" + info.getVipLevel());
       String namesText = String.format("§f%s (%s)", info.gameName, info.nickName);
        // Only active memberships above level 1 show their rank
        String text = info.vipIsExpire || info.getVipLevel() <= 1
                ? namesText
                : FloatHelper.padLines(new String[]{vipText, namesText});
        // The client id becomes the key of the native name map.
        return new PlayerListManager.PlayerDisplay(info.clientId, text);
    }
}

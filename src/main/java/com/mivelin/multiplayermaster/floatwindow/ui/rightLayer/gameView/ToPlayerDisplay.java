/*
 * Builds the player-list entry for one GamePlayerInfo, colored by that player's group in
 * PvpMatchState.players and found through its clientId.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import rx.Observable;
import rx.functions.Func1;

final class ToPlayerDisplay implements Func1 {
  private static final ToPlayerDisplay INSTANCE = new ToPlayerDisplay();

  private ToPlayerDisplay() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    GamePlayerInfo player = (GamePlayerInfo) o;
    // A blocking single on firstOrDefault yields the first matching wrapper's slot, or 0 through
    // SlotExtractor when nothing matches.
    Integer slot = (Integer) Observable.from(PvpMatchState.players)
        .firstOrDefault((PlayerInfoWrapper) null, ClientIdMatcher.of(player))
        .map(SlotExtractor.getInstance())
        .toBlocking()
        .single();

    String levelStr = "\u00A76"
        + (player.getVipLevel() == 4 ? "Master" : ("VIP" + player.getVipLevel()));
    String text;
    // Slots 2 and 1 each get their own prefix; 0, -1 and any other slot share the default prefix.
    switch (slot) {
      case 2:
        text = String.format("\u00A71%s (%s)", player.gameName, player.nickName);
        break;
      case 1:
        text = String.format("\u00A74%s (%s)", player.gameName, player.nickName);
        break;
      default:
        text = String.format("\u00A7f%s (%s)", player.gameName, player.nickName);
        break;
    }
    // Only an unexpired VIP level above 1 gets the level line placed over the name; level 4 reads
    // Master, and other levels read VIP plus the number.
    if (!player.vipIsExpire
        && player.getVipLevel() > 1)
        text = FloatHelper.padLines(new String[] {levelStr, text});
    return new PlayerListManager.PlayerDisplay(player.clientId, text);
  }
}

/*
 * Process-wide static state for a red-versus-blue match: group marks, winner, status, timing and
 * the shared players list that nearly every method reads or mutates, with no synchronization.
 * assignGroups splits the roster into slots, recordKill updates per-player counters and rebuilds
 * the marks, and checkWinner or decideByMarks then sets whoWin. toJson and updateFromJson carry
 * the whole state through one JSON format, and sendReport posts a per-group summary through
 * ServiceHelper's service. syncPlayerInfo copies names and client ids from PlayerListManager, then
 * updateDisplayMapper installs a mapper that colors each name by its current slot.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.launcher2.BlueRedPvpLauncher;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PvpMatchState {

  // Slots: 1 = red, 2 = blue, -1 = none. whoWin: 1 = red, 2 = blue, 0 = draw.
  public static int redMark = 0;
  /**
   * redMark above and blueMark are zeroed and re-summed from player scores on every recordKill,
   * and checkWinner compares them against GameState.pollInterval.
   */
  public static int blueMark = 0;
  /**
   * Starts at -1 and reset sets it to 0; this class otherwise only copies it to and from JSON.
   */
  public static int status = -1;
  public static int count = 0;
  public static int whoWin = 0;
  public static int pvpWinnerCnt = 0;
  /**
   * Lets sortPlayers sort only once per match; reset clears it.
   */
  public static boolean sorted = false;
  /**
   * Null until assigned outside this class. Every method that reads it, except updateFromJson,
   * iterates it without a null check, so it must be set first.
   */
  public static List<PlayerInfoWrapper> players = null;
  /**
   * startTime and endTime are sent as start and end by sendReport; nothing in this class assigns
   * them.
   */
  public static long startTime = 0;
  public static long endTime = 0;
  /**
   * When true, the next updateDisplayMapper installs a new mapper and clears the flag;
   * updateFromJson sets it when an unknown player arrives.
   */
  public static boolean needUpdateGroupColor = true;
  /**
   * Round-tripped through JSON and zeroed by reset.
   */
  public static int time = 0;

  // 0: draw or no selected player, 1: own group won, 2: own group lost
  public static int selfResultCode() {
    if (whoWin == 0) {
      return 0;
    }

    boolean redWin = whoWin == 1;
    boolean blueWin = whoWin == 2;

    // The first selected player decides. Example: whoWin 2 with the selected player in slot 1
    // returns 2, and a selected player in slot -1 also counts as lost.
    for (PlayerInfoWrapper playerInfoWrapper : players) {
      if (playerInfoWrapper.selected) {
        boolean redWinPvp = playerInfoWrapper.slot == 1 && redWin;
        boolean blueWinPvp = playerInfoWrapper.slot == 2 && blueWin;

        if (redWinPvp || blueWinPvp) {
          return 1;
        } else {
          return 2;
        }
      }
    }

    return 0;
  }

  public static void sortPlayers() {
    if (sorted) return;

    sorted = true;
    // Ascending slot puts -1 first, then red, then blue; Collections.sort is stable, so order
    // within a slot is kept.
    Collections.sort(players, SlotComparator.getInstance());
  }

  /**
   * Higher mark wins and equal marks are a draw; the timeout-to-game-over parameter is sent even
   * on a draw.
   */
  public static void decideByMarks() {
    if (redMark > blueMark) {
      whoWin = 1;
    } else if (redMark < blueMark) {
      whoWin = 2;
    } else {
      whoWin = 0;
    }

    ServiceHelper.sendParams("red_blue_time_out_to_game_over");
  }

  public static boolean checkWinner() {

    // Order matters. A red mark reaching GameState.pollInterval wins before blue is checked, then
    // a group with no player in state 1 loses. Example: pollInterval 10, redMark 10, blueMark 12
    // gives red. If neither group has an active player, red loses.
    if (redMark >= GameState.pollInterval) {
      whoWin = 1;
    } else if (blueMark >= GameState.pollInterval) {
      whoWin = 2;
    } else if (noActiveInGroup(1)) {
      whoWin = 2;
    } else if (noActiveInGroup(2)) {
      whoWin = 1;
    } else {
      return false;
    }

    return true;
  }

  /**
   * status becomes 0, not -1, while whoWin, pvpWinnerCnt, startTime and endTime keep their values.
   * BlueRedPvpLauncher.setPlayerGroup runs before slots are cleared to -1.
   */
  public static void reset() {
    status = 0;
    redMark = 0;
    blueMark = 0;
    needUpdateGroupColor = false;
    sorted = false;
    time = 0;

    BlueRedPvpLauncher.setPlayerGroup();

    for (int i = 0; i < players.size(); i++) {
      players.get(i).slot = -1;
      players.get(i).deaths = 0;
      players.get(i).score = 0;
      players.get(i).kills = 0;
    }
  }

  /**
   * Keys match what updateFromJson reads through RsqGameData. A JSONException is printed and the
   * partly filled object is still returned.
   */
  public static String toJson() {
    JSONObject result = new JSONObject();

    try {
      result.put("status", status);
      result.put("players", playersToJson());
      result.put("whoWin", whoWin);
      result.put("pvpWinnerCnt", GameState.pollInterval);
      result.put("redTotalMark", redMark);
      result.put("blueTotalMark", blueMark);
      result.put("time", time);
      result.put("needUpdateGroupColor", needUpdateGroupColor);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return result.toString();
  }

  public static void updateFromJson(String json) {
    Gson gson = new Gson();
    RsqGameData gameData = gson.fromJson(json, RsqGameData.class);

    // An empty incoming roster or a null local list leaves all local state untouched, including
    // the match fields.
    if (gameData == null || gameData.players == null || gameData.players.size() == 0
        || players == null) return;

    status = gameData.status;
    whoWin = gameData.whoWin;
    redMark = gameData.redTotalMark;
    blueMark = gameData.blueTotalMark;
    // This writes the local pvpWinnerCnt, while checkWinner and toJson use GameState.pollInterval.
    pvpWinnerCnt = gameData.pvpWinnerCnt;
    time = gameData.time;
    needUpdateGroupColor = gameData.needUpdateGroupColor;

    // Players are matched by numeric id. Known ones take over stats, group and status; unknown
    // ones are appended with their id as nickname, and syncPlayerInfo then fills real names from
    // PlayerListManager.
    for (int i = 0; i < gameData.players.size(); i++) {
      boolean has = false;
      int j;

      for (j = 0; j < players.size(); j++) {
        if (gameData.players.get(i).id == players.get(j).player.id) {
          // The mapping mirrors playersToJson: beKilled goes to kills, killed to score,
          // manslaughter to deaths.
          players.get(j).kills = gameData.players.get(i).beKilled;
          players.get(j).score = gameData.players.get(i).killed;
          players.get(j).deaths = gameData.players.get(i).manslaughter;
          players.get(j).player.micStatus = gameData.players.get(i).micStatus;
          players.get(j).slot = gameData.players.get(i).group;
          players.get(j).state = gameData.players.get(i).status;

          has = true;
          break;
        }
      }

      if (!has) {
        PlayerInfoWrapper p = new PlayerInfoWrapper();
        p.player = new GamePlayerInfo();
        p.player.id = gameData.players.get(i).id;
        p.player.nickName = p.player.id + "";
        p.player.micStatus = gameData.players.get(i).micStatus;
        p.kills = gameData.players.get(i).beKilled;
        p.score = gameData.players.get(i).killed;
        p.deaths = gameData.players.get(i).manslaughter;
        p.slot = gameData.players.get(i).group;
        p.state = gameData.players.get(i).status;

        // A new player can change group membership, so the flag forces the mapper rebuild that
        // syncPlayerInfo triggers.
        needUpdateGroupColor = true;

        players.add(p);
        syncPlayerInfo();
      }
    }
  }

  /**
   * Same-group kills add to the killer's deaths and other kills add to score, while the victim's
   * kills always rises. Marks are re-summed in the same pass, and slot -1 counts toward blue.
   * Example: red 5 kills blue 7, so 5's score and redMark rise by 1 and 7's kills by 1.
   */
  public static void recordKill(int killerId, int victimId) {
    redMark = 0;
    blueMark = 0;

    for (int i = 0; i < players.size(); i++) {
      if (killerId == players.get(i).player.id) {
        if (isSameGroup(killerId, victimId)) {
          players.get(i).deaths++;
        } else {
          players.get(i).score++;
        }
      }
      if (victimId == players.get(i).player.id) {
        players.get(i).kills++;
      }

      if (players.get(i).slot == 1) {
        redMark += players.get(i).score;
      } else {
        blueMark += players.get(i).score;
      }
    }
  }

  /**
   * True once any player has a cross-group kill counted in score; it gates sendReport.
   */
  private static boolean hasKills() {
    for (int i = 0; i < players.size(); i++) {
      if (players.get(i).score > 0) {
        return true;
      }
    }

    return false;
  }

  /**
   * The local array shadows the static players field, hence the qualified PvpMatchState.players.
   * Report keys: kill comes from score, dead from kills, killtm from deaths.
   */
  private static JSONArray groupPlayersJson(int slot) {
    JSONArray players = new JSONArray();

    try {
      for (int i = 0; i < PvpMatchState.players.size(); i++) {
        PlayerInfoWrapper player = PvpMatchState.players.get(i);

        if (slot == player.slot) {
          JSONObject item = new JSONObject();
          item.put("uid", player.player.id);
          item.put("kill", player.score);
          item.put("dead", player.kills);
          item.put("killtm", player.deaths);

          players.put(item);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return players;
  }

  /**
   * Nothing is sent without a scored kill or when the service is null. matchId goes out as type,
   * and a RemoteException is printed and dropped.
   */
  public static void sendReport(int matchId) {
    if (hasKills()) {
      JSONObject report = new JSONObject();

      try {
        report.put("type", matchId);
        report.put("start", startTime);
        report.put("end", endTime);
        report.put("red", groupPlayersJson(1));
        report.put("blue", groupPlayersJson(2));
      } catch (JSONException e) {
        e.printStackTrace();
      }

      if (ServiceHelper.getService() != null) {
        try {
          ServiceHelper.getService().setUserName(report.toString());
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * One object per player in list order, in the format updateFromJson parses back.
   */
  private static JSONArray playersToJson() {
    JSONArray players = new JSONArray();

    try {
      for (int i = 0; i < PvpMatchState.players.size(); i++) {
        JSONObject item = new JSONObject();
        item.put("id", PvpMatchState.players.get(i).player.id);
        item.put("micStatus", PvpMatchState.players.get(i).player.micStatus);
        item.put("killed", PvpMatchState.players.get(i).score);
        item.put("group", PvpMatchState.players.get(i).slot);
        item.put("beKilled", PvpMatchState.players.get(i).kills);
        item.put("manslaughter", PvpMatchState.players.get(i).deaths);
        item.put("status", PvpMatchState.players.get(i).state);

        players.put(item);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return players;
  }

  /**
   * Only the first wrapper with this id is marked; an unknown id changes nothing.
   */
  public static void markPlayerActive(int playerId) {
    for (int j = 0; j < players.size(); j++) {
      if (players.get(j).player.id == playerId) {
        players.get(j).state = 1;
        break;
      }
    }
  }

  /**
   * Only an exact empty string counts; a null nickname does not, because StringUtils.equals
   * returns false.
   */
  public static boolean hasEmptyNickName() {
    for (int i = 0; i < players.size(); i++) {
      if (StringUtils.equals(players.get(i).player.nickName, "")) {
        return true;
      }
    }

    return false;
  }

  /**
   * Nicknames and clientIds are copied by matching id before the mapper is refreshed;
   * ClientIdMatcher later depends on these clientIds.
   */
  public static void syncPlayerInfo() {
    List<GamePlayerInfo> listPlayers = PlayerListManager.getInstance().getPlayers();
    for (GamePlayerInfo gamePlayerInfo : listPlayers) {
      for (PlayerInfoWrapper playerInfoWrapper : PvpMatchState.players) {
        if (playerInfoWrapper.player.id == gamePlayerInfo.id) {
          playerInfoWrapper.player.nickName = gamePlayerInfo.nickName;
          playerInfoWrapper.player.clientId = gamePlayerInfo.clientId;
          break;
        }
      }
    }

    updateDisplayMapper();
  }

  /**
   * The installed mapper runs each GamePlayerInfo through ToPlayerDisplay, which looks up its slot
   * in players when mapping. toBlocking works synchronously here because Observable.from uses no
   * scheduler.
   */
  public static void updateDisplayMapper() {
    if (needUpdateGroupColor) {
      List<String> red = new ArrayList<String>();
      List<String> blue = new ArrayList<String>();
      for (int i = 0; i < players.size(); i++) {
        if (players.get(i).slot == 1) {
          red.add(players.get(i).player.clientId);
        } else if (players.get(i).slot == 2) {
          blue.add(players.get(i).player.clientId);
        }
      }
      PlayerListManager.getInstance().setMapper(new PlayerListManager.PlayerDisplayMapper() {
        @Override public List<PlayerListManager.PlayerDisplay> mapToDisplays(
            List<GamePlayerInfo> listPlayers) {
          return (List) Observable.from(listPlayers).map(ToPlayerDisplay.getInstance()).toList().toBlocking().first();
        }
      });

      needUpdateGroupColor = false;
    }
  }

  /**
   * Also true when the slot has no players at all.
   */
  public static boolean noActiveInGroup(int slot) {
    for (int i = 0; i < players.size(); i++) {
      if (players.get(i).slot == slot && players.get(i).state == 1) {
        return false;
      }
    }

    return true;
  }

  /**
   * A null or empty list leaves every state unchanged; otherwise all states go to 0 and only the
   * listed ids become 1.
   */
  public static void refreshStates(List<GamePlayerInfo> groupers) {
    if (groupers == null || groupers.size() == 0) return;

    for (int i = 0; i < players.size(); i++) {
      players.get(i).state = 0;
    }

    for (int i = 0; i < groupers.size(); i++) {
      markPlayerActive(groupers.get(i).id);
    }
  }

  // Moves a random half of the players to red and the rest to blue.
  public static void assignGroups() {
    // Example with 5 players: groupSize is 2, so two random picks become red and leave the list,
    // and the other 3 become blue. Red is appended last, so blue comes first and red is the
    // smaller group for an odd count.
    int groupSize = players.size() / 2;
    List<PlayerInfoWrapper> fighters = new ArrayList<PlayerInfoWrapper>();
    int randomIndex = 0;

    for (int i = 0; i < groupSize; i++) {
      randomIndex = ScreenUtils.randomInt(0, players.size() - 1);

      PlayerInfoWrapper randomPlayer = players.get(randomIndex);
      randomPlayer.slot = 1;
      fighters.add(randomPlayer);

      players.remove(randomIndex);
    }

    for (int i = 0; i < players.size(); i++) {
      players.get(i).slot = 2;
    }

    players.addAll(fighters);
  }

  /**
   * Unknown ids stay -1, so two unknown ids, or an unknown id and a slot -1 player, count as the
   * same group; if an id appears twice, the later entry wins.
   */
  public static boolean isSameGroup(int playerId1, int playerId2) {
    int one = -1;
    int anonymous = -1;

    for (int i = 0; i < players.size(); i++) {
      if (playerId1 == players.get(i).player.id) {
        one = players.get(i).slot;
      }

      if (playerId2 == players.get(i).player.id) {
        anonymous = players.get(i).slot;
      }
    }

    return one == anonymous;
  }

  /**
   * Matches against GameState.personalInfo's user id; a missing player returns -1, the same value
   * as an unassigned slot.
   */
  public static int getSelfGroup() {
    for (int i = 0; i < players.size(); i++) {
      if (players.get(i).player.id == GameState.personalInfo.getUserId()) {
        return players.get(i).slot;
      }
    }

    return -1;
  }
}

/*
 * Keeps the state of one match in static fields and updates it from three inputs: server snapshots
 * merged by onGameData, local kill events applied by recordKill, and role selections handled by
 * onRoleInfo. players holds one WarVGameState per participant, and reports holds per-role
 * statistics keyed by uid; recordKill copies player results into reports. toJson3 serialises the
 * players, and reportToServer sends the reports. players must be assigned before most methods are
 * called, since only onGameData checks it for null, and initReports must run after players is
 * filled so role and kill statistics have entries to land in. All state is static and
 * unsynchronised.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.content.Context;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerInfoWrapper;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.RsqWarVGameData;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.WarVGameRolInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarVocationManager {
    /**
     * Match status taken from the server; -1 until set, and reset() puts it at 0.
     */
    public static int status = -1;
    public static int mode = 0;
    public static boolean sorted = false;
    /**
     * This class never assigns the list, it only changes its contents; every loop here except the
     * one in onGameData dereferences it without a null check.
     */
    public static List<WarVGameState> players = null;
    public static long startTime = 0;
    public static long endTime = 0;
    public static int time = 0;
    public static boolean reportSent = false;
    public static Vocation currentVocation = null;
    /**
     * Filled by initVocations, which only appends, so calling it twice lists each vocation twice.
     */
    public static List<VocationItem> vocations = new ArrayList<VocationItem>();

    /**
     * One entry per player, rebuilt by initReports; each entry's data list holds one DataBean per
     * role name that player has used.
     */
    private static List<WarVGameReportData> reports = new ArrayList<WarVGameReportData>();

    /**
     * Writes one object per player, mapping fields to the keys the server uses; onGameData reads
     * the same keys back, so both mappings must change together. A JSONException stops the loop
     * and returns the objects built so far.
     */
    private static JSONArray buildPlayersJson() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < players.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("id", players.get(i).player.id);
                obj.put("killed", players.get(i).kills);

                obj.put("group", players.get(i).group);
                obj.put("beKilled", players.get(i).deaths);
                obj.put("manslaughter", players.get(i).manslaughter);

                obj.put("status", players.get(i).status);

                obj.put("isFirstBlood", players.get(i).bloomed);
                obj.put("isDoubleKilled", players.get(i).dead);

                obj.put("isThreeKilled", players.get(i).revived);
                obj.put("isBigKilled", players.get(i).sounded);

                obj.put("isSuper", players.get(i).shown);


                obj.put("isEndKiller", players.get(i).ready2);

                obj.put("isNoCanBlock", players.get(i).ended);

                obj.put("killedCount", players.get(i).counter);

                // recordKill stores the killer id in selectedVocationId and the victim id in
                // selectedSkillId, which is why they go out as killerId and beKillerId.
                obj.put("killerId", players.get(i).selectedVocationId);
                obj.put("beKillerId", players.get(i).selectedSkillId);
                obj.put("maxMultiKill", players.get(i).score2);


                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Produces {status, players, time}; a JSONException is only logged, so the string may lack the
     * keys after the failing one.
     */
    public static String toJson3() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", status);
            obj.put("players", buildPlayersJson());
            obj.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Applies one kill event: the killer gains a kill and extends its streak counter, the victim
     * gains a death and its counter drops to 0, then report stats are refreshed. A player whose id
     * equals both arguments passes through the killer branch and then the victim branch in the
     * same iteration, so it ends with one more kill and a counter of 0.
     */
    public static void recordKill(int killer, int victim) {
        for (int i = 0; i < players.size(); i++) {
            // Runs for every player, not only the two involved in this event.
            players.get(i).resetSelection();

            WarVGameState state = players.get(i);

            if (killer == state.player.id) {
                state.selectedSkillId = victim;
                state.selectedVocationId = killer;
                ++state.kills;
                ++state.counter;
                // score2 keeps the highest counter reached, which is sent as maxMultiKill.
                if (state.counter > state.score2) {
                    state.score2 = state.counter;
                }
                // endKillStreak zeroes the victim's counter and reports whether it had reached 3.
                if (endKillStreak(victim)) {
                    state.ready2 = true;
                }
                // Flags follow the counter after this kill. A value of 1 sets bloomed only when
                // the killer has no deaths, ready2 is unset and no other player has a kill. Values
                // 2, 3, 4 and 5 set dead, revived, sounded and ended, and 6 or more sets shown.
                // Example: a third kill in a row makes counter 3 and sets revived. Flags are only
                // set here, never cleared.
                if (state.counter == 1 && !state.ready2 && state.deaths == 0) {
                    if (isFirstKill(killer)) {
                        state.bloomed = true;
                    }
                } else if (state.counter == 2) {
                    state.dead = true;
                } else if (state.counter == 3) {
                    state.revived = true;
                } else if (state.counter == 4) {
                    state.sounded = true;
                } else if (state.counter == 5) {
                    state.ended = true;
                } else if (state.counter >= 6) {
                    state.shown = true;
                }

            }

            if (victim == state.player.id) {
                ++state.deaths;
                state.counter = 0;
                state.resetSelection();
            }
        }

        // Runs after every player is updated, so reports copy the final kills and deaths of this
        // event.
        updateReportStats();
    }

    /**
     * For each player, finds the report with the same uid and, inside it, the DataBean whose
     * roleName matches curRoleName. That bean gets kill and dead overwritten with the player's
     * totals, and godlike, terminator, rampage and firstblood each incremented while shown,
     * ready2, ended or bloomed is set. Flags stay set, so each later call adds to those counts
     * again. A player with no report, or whose curRoleName matches no bean, is skipped.
     */
    private static void updateReportStats() {
        for (int i = 0; i < players.size(); i++) {
            for (int j = 0; j < reports.size(); j++) {
                if (players.get(i).getId() == reports.get(j).uid) {
                    for (int k = 0; k < reports.get(j).data.size(); k++) {
                        if (StringUtils.equals(reports.get(j).curRoleName, reports.get(j).data.get(k).roleName)) {

                            if (players.get(i).shown) {
                                reports.get(j).data.get(k).godlike++;
                            }
                            if (players.get(i).ready2) {
                                reports.get(j).data.get(k).terminator++;
                            }
                            if (players.get(i).ended) {
                                reports.get(j).data.get(k).rampage++;
                            }
                            if (players.get(i).bloomed) {
                                reports.get(j).data.get(k).firstblood++;
                            }
                            reports.get(j).data.get(k).dead = players.get(i).deaths;
                            reports.get(j).data.get(k).kill = players.get(i).kills;
                        }

                    }
                }
            }
        }
    }

    /**
     * Gate for reportToServer: true once any player has a kill, and false for an empty list.
     */
    private static boolean hasKills() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).kills > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls removeAllEffects for the player's client first, then applies each buff of the vocation
     * found by roleName; when no vocation or buff list is found, only the removal happens.
     */
    private static void loadBuffs(int uid, String roleName) {
        String clientId = PlayerListManager.getInstance().getClientIdById(uid);
        InventoryBridge.removeAllEffects(clientId);
        Vocation v = VocationEquipment.findVocation(roleName);
        if (v != null) {
            if (v.buff != null) {
                for (Buff b : v.buff) {
                    VocationEquipment.applyBuff(clientId, b);
                }
            }
        }
    }

    /**
     * Appends the eight vocations in a fixed order, each with a drawable and two strings resolved
     * from context.
     */
    public static void initVocations(Context context) {
        vocations.add(new VocationItem(AppResources.DrawableRes.yanmo,
                context.getString(AppResources.StringRes.yanmo),
                context.getString(AppResources.StringRes.game_vocation_jinzhangsh)));
        vocations.add(new VocationItem(AppResources.DrawableRes.liemozhe,
                context.getString(AppResources.StringRes.liemozhe),
                context.getString(AppResources.StringRes.game_vocation_yuanchenghy)));
        vocations.add(new VocationItem(AppResources.DrawableRes.chik,
                context.getString(AppResources.StringRes.chike),
                context.getString(AppResources.StringRes.game_vocation_cheipi)));
        vocations.add(new VocationItem(AppResources.DrawableRes.qishi,
                context.getString(AppResources.StringRes.qishi),
                context.getString(AppResources.StringRes.game_vocation_pinheng)));
        vocations.add(new VocationItem(AppResources.DrawableRes.youxia,
                context.getString(AppResources.StringRes.youxia),
                context.getString(AppResources.StringRes.game_vocation_yuanchengfy)));
        vocations.add(new VocationItem(AppResources.DrawableRes.yaojishi,
                context.getString(AppResources.StringRes.yaojishi),
                context.getString(AppResources.StringRes.game_vocation_yuanchengdf)));
        vocations.add(new VocationItem(AppResources.DrawableRes.tufu,
                context.getString(AppResources.StringRes.tufu),
                context.getString(AppResources.StringRes.game_vocation_yuanchenggf)));
        vocations.add(new VocationItem(AppResources.DrawableRes.huojianshi,
                context.getString(AppResources.StringRes.huojianshi),
                context.getString(AppResources.StringRes.game_vocation_jinzhanhy)));
    }

    /**
     * Blank input is ignored. Buffs are only loaded while the game state is idle and the parse
     * result is non-null.
     */
    public static void onRoleInfo(String value) {
        if (StringUtils.isEmpty(value)) {
            return;
        }
        // Whitespace-only input passes isEmpty and parses to null, which both checks below handle;
        // malformed JSON throws out of fromJson to the caller.
        WarVGameRolInfo info = new Gson().fromJson(value, WarVGameRolInfo.class);
        if (info != null && GameState.isIdle()) {
            loadBuffs(info.uid, info.roleName);
        }
        if (info != null) {
            for (int i = 0; i < reports.size(); i++) {
                // Setting curRoleName makes later kills count under this role. Then roleTimes is
                // bumped on an existing bean, or a new bean starts at 1. Returning on an existing
                // bean ends the whole method, so later reports are not scanned.
                if (info.uid == reports.get(i).uid) {
                    reports.get(i).curRoleName = info.roleName;
                    if (incrementRoleTimes(reports.get(i), info.roleName)) {
                        return;
                    }
                    WarVGameReportData.DataBean dataBean = new WarVGameReportData.DataBean();
                    dataBean.roleName = info.roleName;
                    dataBean.roleTimes = 1;
                    reports.get(i).data.add(dataBean);
                }
            }
        }
    }

    /**
     * Returns true after incrementing the first bean whose roleName equals roleName; false tells
     * the caller to add a bean. Example: beans [A with 2] and roleName A give A with 3 and true.
     */
    private static boolean incrementRoleTimes(WarVGameReportData info, String roleName) {
        if (info.data.size() == 0) {
            return false;
        }
        for (int i = 0; i < info.data.size(); i++) {
            if (info.data.get(i).roleName.equals(roleName)) {
                info.data.get(i).roleTimes++;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when the local user is not in the list, the same value reset() gives every group.
     */
    public static int getSelfGroup() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).player.id == GameState.personalInfo.getUserId()) {
                return players.get(i).group;
            }
        }
        return -1;
    }

    /**
     * Status 1 is the value allOthersNotReady looks for; only the first matching id is updated.
     */
    public static void setPlayerOnline(int uid) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).player.id == uid) {
                players.get(i).status = 1;
                break;
            }
        }
    }

    /**
     * The parameter shadows the static list, so the static one is named through the class. A null
     * or empty list returns early and leaves current statuses as they are, rather than marking
     * everyone offline.
     */
    public static void updateOnline(List<GamePlayerInfo> players) {
        if (players == null || players.size() == 0) {
            return;
        }
        // Everyone drops to 0 first, so players missing from the new list end up offline.
        for (int i = 0; i < WarVocationManager.players.size(); i++) {
            WarVocationManager.players.get(i).status = 0;
        }
        for (int i = 0; i < players.size(); i++) {
            setPlayerOnline(players.get(i).id);
        }
    }

    /**
     * Returns the local user's entry by id, or null when it is absent.
     */
    public static WarVGameState getSelf() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).player.id == GameState.personalInfo.getUserId()) {
                return players.get(i);
            }
        }
        return null;
    }

    /**
     * Sends only when some player has a kill. The payload holds type i, the start and end times,
     * and data, which carries the reports as a Gson JSON string nested as a string value; the
     * whole payload goes to the service's setUserName. A JSONException still sends the partial
     * object. With no service nothing is sent, and errors from the service are only logged.
     */
    public static void reportToServer(int i) {

        if (!hasKills()) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            String info = new Gson().toJson(reports);
            object.put("type", i);
            object.put("start", startTime);
            object.put("end", endTime);
            object.put("data", (info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ServiceHelper.getService() != null) {
            try {
                ServiceHelper.getService().setUserName(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears results for a new round but keeps the player list. Groups go to -1 and counts to 0,
     * and each state's reset() handles the rest. Reports are emptied, so role and kill events add
     * nothing to them until initReports runs again.
     */
    public static void reset() {
        status = 0;
        sorted = false;
        time = 0;
        currentVocation = null;
        reports.clear();
        for (int j = 0; j < players.size(); j++) {
            players.get(j).group = -1;
            players.get(j).manslaughter = 0;
            players.get(j).kills = 0;
            players.get(j).deaths = 0;
            players.get(j).reset();
        }
    }

    /**
     * Puts every player in group 1, so all compare equal in PlayerComparator.
     */
    public static void resetGroups() {
        for (int i = 0; i < players.size(); i++) {
            players.get(i).group = 1;
        }
    }

    // Ends the given player's streak; true if it was at least three kills long.
    public static boolean endKillStreak(int killer) {
        for (int i = 0; i < players.size(); i++) {
            WarVGameState state = players.get(i);
            if (killer == state.player.id) {
                if (state.counter >= 3) {
                    state.counter = 0;
                    state.resetSelection();
                    return true;
                } else {
                    state.counter = 0;
                    state.resetSelection();
                }
            }
        }
        return false;
    }

    /**
     * Creates one empty report per current player; players that onGameData appends later get none.
     */
    public static void initReports() {
        reports.clear();
        for (int i = 0; i < players.size(); i++) {
            WarVGameReportData data = new WarVGameReportData();
            List<WarVGameReportData.DataBean> dataBeans = new ArrayList<WarVGameReportData.DataBean>();
            data.uid = players.get(i).getId();
            data.data = dataBeans;
            reports.add(data);
        }
    }

    /**
     * Only an empty nickname counts. StringUtils.equals treats null as different from an empty
     * string, so a null name returns false.
     */
    public static boolean hasUnnamedPlayer() {
        for (int i = 0; i < players.size(); i++) {
            if (StringUtils.equals(players.get(i).player.nickName, "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts at most once until reset() clears sorted. Collections.sort is stable, so players with
     * equal groups keep their order. Example: groups [2, 1, 2] become [1, 2, 2], with the two
     * group-2 players in their old order.
     */
    public static void sortPlayers() {
        if (!WarVocationManager.sorted) {
            WarVocationManager.sorted = true;
            Collections.sort(WarVocationManager.players, PlayerComparator.getInstance());
        }
    }

    /**
     * True when no player other than killer has a kill. The killer is skipped because recordKill
     * has already counted its current kill. An empty list gives true.
     */
    public static boolean isFirstKill(int killer) {
        for (int i = 0; i < players.size(); i++) {
            WarVGameState state = players.get(i);
            if (killer != state.player.id && state.kills != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no player other than the local user has status 1; an empty list gives true.
     */
    public static boolean allOthersNotReady() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getId() != GameState.personalInfo.getUserId()) {
                if (players.get(i).status == 1)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies nickName and clientId from PlayerListManager onto the entries with matching ids,
     * replacing the id-based nickname that onGameData gives unknown players.
     */
    public static void refreshNicknames() {
        for (GamePlayerInfo info : PlayerListManager.getInstance().getPlayers()) {
            for (PlayerInfoWrapper wrapper : WarVocationManager.players) {
                if (wrapper.player.id == info.id) {
                    wrapper.player.nickName = info.nickName;
                    wrapper.player.clientId = info.clientId;
                }
            }
        }
    }

    /**
     * Merges a server snapshot. Known ids get every field overwritten with the server values, and
     * unknown ids are appended. Local players missing from the snapshot stay unchanged, and the
     * list is not re-sorted.
     */
    public static void onGameData(String value) {
        RsqWarVGameData data = new Gson().fromJson(value, RsqWarVGameData.class);

        if (data == null) {
            return;
        }

        if (data.players == null || data.players.size() == 0) {
            return;
        }

        // The only method here that tolerates a null players list, by ignoring the data.
        if (players == null) {
            return;
        }

        WarVocationManager.status = data.status;
        WarVocationManager.time = data.time;

        for (int i = 0; i < data.players.size(); i++) {
            boolean found = false;
            for (int j = 0; j < players.size(); j++) {
                if (data.players.get(i).id == players.get(j).player.id) {
                    WarVocationManager.players.get(j).deaths = data.players.get(i).beKilled;
                    WarVocationManager.players.get(j).kills = data.players.get(i).killed;
                    WarVocationManager.players.get(j).manslaughter = data.players.get(i).manslaughter;
                    WarVocationManager.players.get(j).group = data.players.get(i).group;
                    WarVocationManager.players.get(j).status = data.players.get(i).status;
                    WarVocationManager.players.get(j).counter = data.players.get(i).killedCount;
                    WarVocationManager.players.get(j).bloomed = data.players.get(i).isFirstBlood;
                    WarVocationManager.players.get(j).dead = data.players.get(i).isDoubleKilled;
                    WarVocationManager.players.get(j).revived = data.players.get(i).isThreeKilled;
                    WarVocationManager.players.get(j).shown = data.players.get(i).isSuper;
                    WarVocationManager.players.get(j).ready2 = data.players.get(i).isEndKiller;
                    WarVocationManager.players.get(j).sounded = data.players.get(i).isBigKilled;
                    WarVocationManager.players.get(j).ended = data.players.get(i).isNoCanBlock;

                    WarVocationManager.players.get(j).selectedVocationId = data.players.get(i).killerId;
                    WarVocationManager.players.get(j).selectedSkillId = data.players.get(i).beKillerId;
                    WarVocationManager.players.get(j).score2 = data.players.get(i).maxMultiKill;

                    found = true;
                    break;
                }
            }
            if (!found) {
                // Unknown player: add with the id as a temporary nickname
                WarVGameState state = new WarVGameState();
                state.player = new GamePlayerInfo();
                state.player.id = data.players.get(i).id;
                // The id string stays as the nickname only if PlayerListManager has no player with
                // that id; the appended state also gets no report entry.
                state.player.nickName = data.players.get(i).id + "";
                state.deaths = data.players.get(i).beKilled;
                state.kills = data.players.get(i).killed;
                state.manslaughter = data.players.get(i).manslaughter;
                state.group = data.players.get(i).group;
                state.status = data.players.get(i).status;
                state.counter = data.players.get(i).killedCount;
                state.bloomed = data.players.get(i).isFirstBlood;
                state.dead = data.players.get(i).isDoubleKilled;
                state.revived = data.players.get(i).isThreeKilled;
                state.shown = data.players.get(i).isSuper;
                state.ready2 = data.players.get(i).isEndKiller;
                state.sounded = data.players.get(i).isBigKilled;
                state.ended = data.players.get(i).isNoCanBlock;
                state.selectedVocationId = data.players.get(i).killerId;
                state.selectedSkillId = data.players.get(i).beKillerId;
                state.score2 = data.players.get(i).maxMultiKill;
                WarVocationManager.players.add(state);
                refreshNicknames();
            }
        }
    }
}

/*
 * Sends analytics events through MobclickAgent, using the stored Application as the context, so
 * AppContext.setApplication must have run first. Most public methods end in one of two private
 * helpers. sendLabelEvent puts the value under the key "label", and sendLabeledEvent puts it under
 * a key the caller gives. Both drop the event when the value is null or empty. Two static labels,
 * gameLabel and joinGameLabel, are set beforehand and are read by the join and create reports, so
 * they must be set before those calls.
 */
package com.mivelin.multiplayermaster.mainexport;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import com.debug.log.Logger2;
import org.apache.commons.lang3.StringUtils;

public class UmengReporter {
    /**
     * Sent as the "label" value of the extra event in reportPlayerJoinGame; starts empty.
     */
    public static String joinGameLabel = "";
    /**
     * Suffix for the per-game join and create event names; while it is empty, the name is just
     * "a_host_create_game_".
     */
    public static String gameLabel = "";


    public static void setJoinGameLabel(final String label) {
        joinGameLabel = label;
    }

    /**
     * Sends event "sider_discover_click" with the map {key: label}, or nothing when label is
     * empty.
     */
    public static void reportSiderDiscoverClick(final String label, String key) {
        sendLabeledEvent(label, key, "sider_discover_click");
    }

    /**
     * Like every other three-argument report*Event method, this only forwards to sendLabeledEvent,
     * with the caller choosing both the event name and the key.
     */
    public static void reportSiderEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 自定义事件
     */
    public static void reportEvent(final String event, final Map<String, String> label) {
        MobclickAgent.onEvent(AppContext.getApplication(), event, label);
    }

    public static void reportEvent(final String event) {
        MobclickAgent.onEvent(AppContext.getApplication(), event);
    }

    public static void reportError(final Throwable error) {
        MobclickAgent.reportError(AppContext.getApplication(), error);
    }

    public static void setGameLabel(final String label) {
        gameLabel = label;
    }

    /**
     * Wraps the label as {"label": label} and reports the event. StringUtils.isEmpty treats null
     * and "" alike, so either one sends nothing.
     */
    private static void sendLabelEvent(final String event, final String label) {
        if (!StringUtils.isEmpty(label)) {
            Map<String, String> labelMap = new HashMap<>();
            labelMap.put("label", label);
            reportEvent(event, labelMap);
        }
    }

    public static void reportDiscoverEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    public static void reportGetGameList(final String label) {
        sendLabelEvent("a_get_game_list", label);
    }

    public static void reportGameEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 玩家加入别人公开的游戏
     */
    public static void reportPlayerJoinGame(final String label) {
        Logger2.log("alex statistics reportUmengEvent msg : " + label);
        // One join sends up to three events. For label "x" and gameLabel "g" they are
        // "a_player_join_game", an event named "x" itself, and "a_player_join_game_g". Each is
        // skipped when the label is empty.
        sendLabelEvent("a_player_join_game", label);
        if (!StringUtils.isEmpty(label)) {
            Map<String, String> labelMap = new HashMap<>();
            labelMap.put("label", joinGameLabel);
            // Here the label becomes the event name and joinGameLabel the value, so the value can
            // still be empty.
            MobclickAgent.onEvent(AppContext.getApplication(), label, labelMap);
        }
        sendLabelEvent("a_player_join_game_" + gameLabel, label);
    }

    public static void reportRoomEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 创建的游戏
     */
    public static void reportHostCreateGame(final String label) {
        // Sends the fixed create event and a per-game one named with the gameLabel suffix. Both
        // carry the label, and both are skipped when it is empty.
        sendLabelEvent("a_host_create_game", label);
        sendLabelEvent("a_host_create_game_" + gameLabel, label);
    }

    public static void reportPlayerEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 加入了用5个坑的房间
     */
    public static void reportJoinFivePlayerRoom(final String playerSum) {
        // The player count goes out as the label value, so an empty string sends nothing.
        sendLabelEvent("b_join_five_player_room", playerSum);
    }

    public static void reportFriendEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 选择了不同版本的游戏
     */
    public static void reportSelectDiffVersion(final String versionCode) {
        sendLabelEvent("b_select_diff_version", versionCode);
    }

    public static void reportMenuEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 选择了侧滑菜单项
     */
    public static void reportSelectSlideMenuItem(final String itemName) {
        sendLabelEvent("b_select_slide_menu_item", itemName);
    }

    public static void reportMapEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 选择了主弹出窗口上的项
     */
    public static void reportSelectMainPopwndItem(final String itemName) {
        sendLabelEvent("b_select_main_popwnd_item", itemName);
    }

    public static void reportShareEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 接受好友申请数
     */
    public static void reportFriendAcceptApply(final String accepterId) {
        sendLabelEvent("app_friend_accept_apply", accepterId);
    }

    public static void reportFeedbackEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 拒绝好友申请数
     */
    public static void reportFriendRefuseApply(final String refuserId) {
        sendLabelEvent("app_friend_refuse_apply", refuserId);
    }

    public static void reportInviteEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 删除好友数
     */
    public static void reportFriendDelete(final String deleterId) {
        sendLabelEvent("app_friend_delete", deleterId);
    }

    public static void reportVersionEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 拒绝好友邀请数
     */
    public static void reportFriendRefuseInvite(final String refuserId) {
        sendLabelEvent("app_friend_refuse_invite", refuserId);
    }

    public static void reportPopupEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 查找本地好友数
     */
    public static void reportFriendSearchLocal(final String accepterId) {
        sendLabelEvent("app_friend_search_local_friend", accepterId);
    }

    public static void reportClickEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 接受好友邀请数
     */
    public static void reportFriendInviteAccept(final String roomName) {
        sendLabelEvent("app_friend_invite_accept", roomName);
    }

    public static void reportAcceptEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 反馈数
     */
    public static void reportFeedback(final String userId) {
        sendLabelEvent("app_feedback", userId);
    }

    public static void reportDeleteEvent(final String label, String key, String event) {
        sendLabeledEvent(label, key, event);
    }

    /**
     * 反馈成功数
     */
    public static void reportFeedbackSuccess(final String userId) {
        sendLabelEvent("app_feedback_success", userId);
    }

    /**
     * 以键值对方式发送一个被计数的事件
     */
    private static void sendLabeledEvent(final String label, String key, String event) {
        // Unlike sendLabelEvent, the map key is chosen by the caller; for example, ("on", "state",
        // "e") reports event "e" with {state: on}.
        if (!StringUtils.isEmpty(label)) {
            Map<String, String> labelMap = new HashMap<>();
            labelMap.put(key, label);
            reportEvent(event, labelMap);
        }
    }

    /**
     * 恢复地图数
     */
    public static void reportRestoreMap(final String userId) {
        sendLabelEvent("app_restore_map", userId);
    }

    /**
     * 恢复地图成功数
     */
    public static void reportRestoreMapSuccess(final String userId) {
        sendLabelEvent("app_restore_map_success", userId);
    }

    public static void reportDefaultEvent(final String event) {
        // The argument is passed as the label with "" as the event name, so an empty argument
        // sends nothing.
        sendLabelEvent("", event);
    }

    /**
     * 悬浮窗被点击
     */
    public static void reportFloatWindowClick(final String event) {
        // The argument is the label value of the fixed "floatwindow_click" event.
        sendLabelEvent("floatwindow_click", event);
    }

    public static void reportSiderClick(final String siderType) {
        sendLabelEvent("sider_click", siderType);
    }

    public static void reportDiscoverShareClick(final String share_type) {
        sendLabelEvent("discover_share_click", share_type);
    }

    public static void reportPrivateJoinGame(final String share_type) {
        Logger2.log("sam statistics reportUmengEvent msg : " + share_type);
        sendLabelEvent("a_private_join_game", share_type);
    }
}

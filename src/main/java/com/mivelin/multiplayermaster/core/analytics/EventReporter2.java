/*
 * Sends app analytics events to two back ends, HiidoSDK and Umeng's MobclickAgent, through static
 * helper methods. Most report methods build a one-entry string map and pass it to
 * reportEventWithParams. That method gives Hiido the event id plus a single label string, and
 * gives Umeng the event id plus the map. Some methods skip that path and call MobclickAgent alone,
 * and reportUmengEvent adds extra Umeng sends for two join and create event ids. readChannel,
 * reached through initStatistics, stores the manifest channel in the shared static channel field
 * and then launches HiidoSDK with it. The activity resume and pause hooks forward lifecycle
 * changes to both SDKs.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every member is static, so callers never create an instance. The only mutable shared state is
 * the public channel field.
 */
public class EventReporter2 {
    /**
     * Per-region event ids that reportJoinGameServer picks from a server's area name. The chosen
     * constant serves at once as the event id, the map key, the map value and the Hiido label.
     */
    private static final String a_player_join_game_Sin = "a_player_join_game_Sin";
    private static final String a_player_join_game_Bra = "a_player_join_game_Bra";
    private static final String a_player_join_game_Ger = "a_player_join_game_Ger";
    /**
     * Event id that reportUmengEvent matches ignoring case. It triggers one Umeng event per label
     * entry and a copy suffixed with the game label, on top of the ordinary send.
     */
    private static final String a_player_join_game = "a_player_join_game";
    /**
     * Event id for which reportUmengEvent sends one extra Umeng event suffixed with the game label
     * before the plain send.
     */
    private static final String a_host_create_game = "a_host_create_game";
    private static final String a_player_join_game_north_usa = "a_player_join_game_north_usa";
    private static final String a_player_join_game_kor = "a_player_join_game_kor";

    /**
     * Umeng-only event id sent by reportConnectionRetry; Hiido gets no call for it.
     */
    private static final String POMELO_CON_RETRY = "pomelo_con_retry";
    /**
     * Event ids passed to reportAliveDuration as the event key. The duration bucket then decides
     * the Hiido label and the Umeng "label" value.
     */
    private static final String GAME_SERVER_ALIVE = "game_server_alive";
    private static final String PLAYER_JOINED_ALIVE = "player_joined_alive";

    /**
     * Distribution channel handed to HiidoSDK at launch. It stays "unknown" unless readChannel
     * finds a non-null UMENG_CHANNEL meta-data value. Strings are immutable, so a later
     * reassignment of this field does not change the value already passed to the launch call.
     */
    public static String channel = "unknown";

    /**
     * Joins order number and reason with no separator, so ("A17", "timeout") yields "A17timeout",
     * and a null argument adds the text "null". Umeng gets the joined text under LabelName, while
     * Hiido only receives the fixed label "LabelName".
     */
    public static void reportHeroOrderIdError(String orderNumer, String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",orderNumer+reason);
        reportEventWithParams("hero_order_id_error",TONGJI,options);
    }

    /**
     * Same layout as the order-id report: the two strings are glued directly, so any separator
     * must already be inside one of them.
     */
    public static void reportHeroSdkPayResultError(String sendToAppResult,String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",sendToAppResult+reason);
        reportEventWithParams("hero_sdk_pay_result_error",TONGJI,options);
    }
    /**
     * Passes the value unchanged as the LabelName entry. Hiido sees only the event id and the
     * fixed label text, so the value itself reaches Umeng alone.
     */
    public static void reportHeroUnlockSuccess(String isUnlockAll){
        Map<String,String> options = new HashMap();
        options.put("LabelName",isUnlockAll);
        reportEventWithParams("hero_unlock_success",TONGJI,options);
    }

    /**
     * The failure reason text is reported as given under LabelName; no trimming or length limit is
     * applied here.
     */
    public static void reportHeroUnlockFail(String GoogleGetSkuDetailsReason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",GoogleGetSkuDetailsReason);
        reportEventWithParams("hero_unlock_fail",TONGJI,options);
    }

    /**
     * Page is a plain string. Whatever the caller passes, including an empty string, becomes the
     * LabelName value.
     */
    public static void reportHeroRulePlay(String Page){
        Map<String,String> options = new HashMap();
        options.put("LabelName",Page);
        reportEventWithParams("hero_rule_play",TONGJI,options);
    }

    public static void reportHeroHelpPageClick(String ClickItem){
        Map<String,String> options = new HashMap();
        options.put("LabelName",ClickItem);
        reportEventWithParams("hero_help_page_click",TONGJI,options);
    }

    public static void reportHeroRulePlayClick(String ClickItem){
        Map<String,String> options = new HashMap();
        options.put("LabelName",ClickItem);
        reportEventWithParams("hero_rule_play_click",TONGJI,options);
    }

    public static void reportHeroRuleBuyClick(String ClickItem){
        Map<String,String> options = new HashMap();
        options.put("LabelName",ClickItem);
        reportEventWithParams("hero_rule_buy_click",TONGJI,options);
    }

    /**
     * The Umeng event id is worded differently from the method name ("has_not"), so a search by
     * method name will not find the sent id.
     */
    public static void reportHeroNoGoogleServer(String openUsGp){
        Map<String,String> options = new HashMap();
        options.put("LabelName",openUsGp);
        reportEventWithParams("hero_has_not_google_server",TONGJI,options);
    }

    public static void reportHeroPayInstroClick(String ClickItem){
        Map<String,String> options = new HashMap();
        options.put("LabelName",ClickItem);
        reportEventWithParams("hero_pay_instro_click",TONGJI,options);
    }

    public static void reportHeroGooglePay(String ButtonName){
        Map<String,String> options = new HashMap();
        options.put("LabelName",ButtonName);
        reportEventWithParams("hero_google_pay",TONGJI,options);
    }

    /**
     * msg is reported verbatim under LabelName with the event id google_pay_mobile_success.
     */
    public static void reportGooglePayMobileSuccess(String msg){
        Map<String,String> options = new HashMap();
        options.put("LabelName",msg);
        reportEventWithParams("google_pay_mobile_success",TONGJI,options);
    }



    /**
     * The SDK code and error text are concatenated directly; for example ("E5", "bad sign")
     * becomes "E5bad sign".
     */
    public static void reportHeroSdkChannelError(String SdkCode ,String Errorcontent){
        Map<String,String> options = new HashMap();
        options.put("LabelName",SdkCode+Errorcontent);
        reportEventWithParams("hero_sdk_channel_error",TONGJI,options);
    }

    /**
     * rid and reason are joined without a separator, like the other error reports in this group.
     */
    public static void reportHeroPrivilegeError(String rid,String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",rid+reason);
        reportEventWithParams("hero_privilege_error",TONGJI,options);
    }

    public static void reportHeroOrderResultError(String rid,String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",rid+reason);
        reportEventWithParams("hero_order_result_error",TONGJI,options);
    }

    /**
     * A null rid still produces a value here, because string concatenation turns null into "null",
     * e.g. "nullempty".
     */
    public static void reportHeroPayOrderEmptyError(String rid,String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",rid+reason);
        reportEventWithParams("hero_pay_order_empty_error",TONGJI,options);
    }

    public static void reportHeroPayFunctionError(String type,String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",type+reason);
        reportEventWithParams("hero_pay_function_error",TONGJI,options);
    }

    public static void reportHeroConsumeError(String rid,String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",rid+reason);
        reportEventWithParams("hero_consume_error",TONGJI,options);
    }

    /**
     * balance arrives as text; nothing is parsed, so "12.5" plus "low" becomes "12.5low".
     */
    public static void reportHeroBalanceError(String balance,String reason){
        Map<String,String> options = new HashMap();
        options.put("LabelName",balance+reason);
        reportEventWithParams("hero_balance_error",TONGJI,options);
    }

    /**
     * This is the three-argument layout used throughout. getLabel1 is both the Umeng map key and
     * the Hiido label, and the value is getLabel0 followed directly by itemName. Example: ("vip",
     * "page", "Sword") sends key "page" with value "vipSword" and Hiido label "page". A null
     * getLabel1 becomes a null map key, which HashMap accepts.
     */
    public static void reportBattleDetailClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("battle_detail_click",getLabel1,options);
    }

    /**
     * Same layout as the battle detail click, under a different event id; only getLabel1 is
     * visible to Hiido.
     */
    public static void reportBattleJoinButtonLogin(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("battle_joinbutton_login",getLabel1,options);
    }

    /**
     * Reads the device locale's language from the app resources at call time and appends it to
     * label. For example, label "shown" on an English locale gives "shownen". getLabel serves as
     * both the map key and the Hiido label.
     */
    public static void reportLoginFirstTimeShown(String label,String getLabel){
        String language  = AppContext.getResources2().getConfiguration().locale.getLanguage();
        Map<String,String> options = new HashMap();
        options.put(getLabel,label+language);
        reportEventWithParams("Login_firsttime_shown",getLabel,options);
    }

    /**
     * The map key and the Hiido label are both the literal "language", so Hiido cannot see the
     * language value; only Umeng gets it.
     */
    public static void reportLanguage(String language) {
        Map<String, String> options = new HashMap<>();
        options.put("language", language);
        reportEventWithParams("language", "language", options);
    }

    /**
     * The local string goes under LabelName. The install and uninstall reports below use the same
     * shape and differ only in event id.
     */
    public static void reportMasterStartApp(String local){
        Map<String,String> options = new HashMap<>();
        options.put("LabelName",local);
        reportEventWithParams("master_start_app",TONGJI,options);
    }

    public static void reportMasterInstalled(String local){
        Map<String,String> options = new HashMap<>();
        options.put("LabelName",local);
        reportEventWithParams("master_installed",TONGJI,options);
    }

    public static void reportMasterUninstalled(String local){
        Map<String,String> options = new HashMap<>();
        options.put("LabelName",local);
        reportEventWithParams("master_uninstalled",TONGJI,options);
    }

    /**
     * The room text is reported as given. The pay success and fail reports that follow reuse this
     * layout.
     */
    public static void reportHeroesCreateRoom(String room){
        Map<String,String> options = new HashMap<>();
        options.put("LabelName",room);
        reportEventWithParams("heroes_create_room",TONGJI,options);
    }

    public static void reportHeroesPaySuccess(String room){
        Map<String,String> options = new HashMap<>();
        options.put("LabelName",room);
        reportEventWithParams("heroes_pay_success",TONGJI,options);
    }

    public static void reportHeroesPayFail(String room){
        Map<String,String> options = new HashMap<>();
        options.put("LabelName",room);
        reportEventWithParams("heroes_pay_fail",TONGJI,options);
    }

    /**
     * 以传入的字符串作为事件ID上报
     */
    public static void reportLabeledEvent(String eventId){
        // The caller's string is both the event id and the LabelName value, so a call with "x"
        // records event "x" carrying LabelName "x".
        Map<String,String> options = new HashMap<>();
        options.put("LabelName",eventId);
        reportEventWithParams(eventId,TONGJI,options);
    }

    /**
     * The map key is TONGJI, which equals "LabelName", so this gives the same layout as the
     * methods that spell the key out literally.
     */
    public static void reportBattleButtonClick(String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,itemName);
        reportEventWithParams("battle_button_click",TONGJI,options);
    }

    public static void reportBattleJoinGameClick(String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,itemName);
        reportEventWithParams("battle_join_game_click",TONGJI,options);
    }

    public static void reportBattleJoinGameCancel(String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,itemName);
        reportEventWithParams("battle_join_game_cancel",TONGJI,options);
    }

    /**
     * The waiting time is passed as an unparsed string. Unlike reportAliveDuration, no bucketing
     * happens, so every distinct value is a separate Umeng value.
     */
    public static void reportBattleWaitingTime(String time){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,time);
        reportEventWithParams("battle_waiting_time",TONGJI,options);
    }

    /**
     * Takes no argument. Event id, key, value and Hiido label are all the same literal, so only
     * the occurrence of the event is recorded.
     */
    public static void reportSlidingVipClick(){
        Map<String,String> options = new HashMap<>();
        options.put("sliding_vip_click","sliding_vip_click");
        reportEventWithParams("sliding_vip_click","sliding_vip_click",options);
    }

    /**
     * In this self-named layout the event id also serves as the map key and the Hiido label, and
     * id is the only varying data.
     */
    public static void reportStartMcVersion(String id){
        Map<String,String> options = new HashMap<>();
        options.put("start_mc_version",id);
        reportEventWithParams("start_mc_version","start_mc_version",options);
    }

    /**
     * Three-argument layout; the VIP entry point is identified only by the event id enter_vip.
     */
    public static void reportEnterVip(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("enter_vip",getLabel1,options);
    }

    /**
     * Has no parameters and sends identical data on every call, like reportSlidingVipClick.
     */
    public static void reportEnterMcpeMaster(){
        Map<String,String> options = new HashMap<>();
        options.put("enter_mcpemaster","enter_mcpemaster");
        reportEventWithParams("enter_mcpemaster","enter_mcpemaster",options);
    }

    public static void reportEnterCharge(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("enter_charge",getLabel1,options);
    }

    /**
     * count is not parsed or validated; the string is reported as is.
     */
    public static void reportLoginTriggerEvent(String count){
        Map<String,String> options = new HashMap();
        options.put("login_trigger_event",count);
        reportEventWithParams("login_trigger_event","login_trigger_event",options);
    }




    /**
     * The item name goes under LabelName for Umeng, while Hiido receives only the constant label.
     */
    public static void reportMiniGameClick(String itemName){
        Map<String,String> options = new HashMap();
        options.put("LabelName",itemName);
        reportEventWithParams("mini_game_click",TONGJI,options);
    }

    /**
     * VIP unlock-button family, with one method per tier and duration that differ only in the
     * literal event id. The ids are spelled "unclock", and exactly these strings are sent.
     */
    public static void reportVip1mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip1m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip3mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip3m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip6mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip6m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip12mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip12m_unclockbutton_click",getLabel1,options);
    }

    /**
     * The tier-2 variants keep the same three-argument layout. Only the number pair inside the
     * event id separates one duration from another.
     */
    public static void reportVip2_1mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip2_1m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip2_3mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip2_3m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip2_6mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip2_6m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip2_12mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip2_12m_unclockbutton_click",getLabel1,options);
    }

    /**
     * The tier-3 variants again differ solely in their event id literal.
     */
    public static void reportVip3_1mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip3_1m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip3_3mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip3_3m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip3_6mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip3_6m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip3_12mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip3_12m_unclockbutton_click",getLabel1,options);
    }

    /**
     * The tier-4 variants follow the same pattern, from 1 up to 12 in the id.
     */
    public static void reportVip4_1mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip4_1m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip4_3mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip4_3m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip4_6mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip4_6m_unclockbutton_click",getLabel1,options);
    }

    public static void reportVip4_12mUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip4_12m_unclockbutton_click",getLabel1,options);
    }

    /**
     * The event id starts with a capital R. Ids are sent case-sensitively, so this differs from a
     * lowercase spelling.
     */
    public static void reportRePayVipUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("Repayvip_unlockbutton_click",getLabel1,options);
    }

    public static void reportPayVipLogin(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payvip_login",getLabel1,options);
    }

    /**
     * Reports the not-enough path of VIP payment; the click variant below uses a separate event
     * id.
     */
    public static void reportPayVipUnlockNotEnough(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payvip_unlocknotenough",getLabel1,options);
    }

    public static void reportPayVipUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payvip_unclockbutton_click",getLabel1,options);
    }

    public static void reportPayVipUnlockNotEnoughClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payvip_unlocknotenough_click",getLabel1,options);
    }

    /**
     * The event id is spelled "sucess", and that string is what gets sent.
     */
    public static void reportVipUnlockSuccess(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip_unlock_sucess",getLabel1,options);
    }

    public static void reportVipGoodSell(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("vip_goodsell",getLabel1,options);
    }

    /**
     * The charge success value is getLabel0 + itemName under the key getLabel1, e.g. ("gold",
     * "pack", "100") gives pack → "gold100".
     */
    public static void reportChargeSuccess(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("charge_success",getLabel1,options);
    }

    /**
     * Paid mini-game funnel: detail click, login, not-enough, unlock and charge clicks, all in the
     * three-argument layout.
     */
    public static void reportPayMiniGameDetailClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payminigame_detail_click",getLabel1,options);
    }

    public static void reportPayMiniGameLogin(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payminigame_login",getLabel1,options);
    }

    public static void reportPayMiniGameUnlockNotEnough(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payminigame_unlocknotenough",getLabel1,options);
    }

    public static void reportPayMiniGameUnlockButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payminigame_unlockbutton_click",getLabel1,options);
    }

    public static void reportPayMiniGameUnlockNotEnoughClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payminigame_unlocknotenough_click",getLabel1,options);
    }

    public static void reportPayMiniGameChargeButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("payminigame_chargebutton_click",getLabel1,options);
    }

    /**
     * Single-value variant within the mini-game unlock flow. msg is stored under a key equal to
     * the event id, and that id is also the Hiido label.
     */
    public static void reportPayMiniGameUnlockEnough(String msg){
        Map<String,String> options = new HashMap();
        options.put("payminigame_unlockenough",msg);
        reportEventWithParams("payminigame_unlockenough","payminigame_unlockenough",options);
    }

    public static void reportPayMiniGameUnlockEnoughClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("payminigame_unlockenough_click",msg);
        reportEventWithParams("payminigame_unlockenough_click","payminigame_unlockenough_click",options);
    }

    /**
     * Goods-sold report for mini games, with the same layout as the VIP and tools goods-sold
     * methods.
     */
    public static void reportMiniGameGoodSell(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("minigame_goodsell",getLabel1,options);
    }

    public static void reportMyWalletChargeButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("mywallet_chargebutton_click",getLabel1,options);
    }

    /**
     * A fixed value "Count" goes under LabelName, so every call sends identical data and only the
     * number of events varies.
     */
    public static void reportSearchDifArea(){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,"Count");
        reportEventWithParams("search_difarea",TONGJI,options);
    }

    public static void reportUsePrivilegeButtonClick(String itemName){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,itemName);
        reportEventWithParams("Useprivilegebutton_click",TONGJI,options);
    }

    /**
     * isSuccess is a String, not a boolean; whatever text the caller passes is reported.
     */
    public static void reportLimitedPrivilegeBuyBoh(String isSuccess){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,isSuccess);
        reportEventWithParams("Limitedprivilege_buyboh",TONGJI,options);
    }

    /**
     * The limited-privilege family puts msg under LabelName, and each method differs only in its
     * event id.
     */
    public static void reportLimitedPrivilegeNoMore(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("Limitedprivilege_nomoreprivilege",TONGJI,options);
    }

    public static void reportLimitedPrivilegeButtonClick(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("Limitedprivilegebutton_click",TONGJI,options);
    }

    public static void reportLimitedPrivilegeCreateBoh(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("Limitedprivilege_createboh",TONGJI,options);
    }

    public static void reportLimitedPrivilegeBuyBohSuccess(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("Limitedprivilege_buyboh_success",TONGJI,options);
    }
    public static void reportLimitedPrivilegeGet(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("Limitedprivilege_getprivilege",TONGJI,options);
    }

    /**
     * Privilege detail click uses the three-argument layout, unlike the surrounding
     * limited-privilege methods that take one string.
     */
    public static void reportPrivilegeDetailClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("privilegedetail_click",getLabel1,options);
    }

    public static void reportDetailPageBuyBohSuccess(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("DetailPage_buyboh_success",TONGJI,options);
    }

    /**
     * Tab and create-button clicks report msg under LabelName. The tab is known only from the
     * event id.
     */
    public static void reportTabMultiplayClick(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("tab_multiplay_click",TONGJI,options);
    }

    public static void reportCreateButtonClick(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("create_button_click",TONGJI,options);
    }

    public static void reportTabMiniGameButtonClick(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("tab_minigamebutton_click",TONGJI,options);
    }

    public static void reportTabBattleClick(String msg){
        Map<String,String> options = new HashMap();
        options.put(TONGJI,msg);
        reportEventWithParams("tab_battle_click",TONGJI,options);
    }

    /**
     * Tools and 4D skin purchase funnel, all in the three-argument layout. Ids beginning with a
     * digit, such as "4Dskin_choose_click", are sent unchanged.
     */
    public static void reportToolsListChooseClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("toolslist_choose_click",getLabel1,options);
    }

    public static void reportToolsBuyClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("tools_buy_click",getLabel1,options);
    }

    public static void reportToolsBuyEnough(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("tools_buy_enough",getLabel1,options);
    }

    public static void reportSkinChooseClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_choose_click",getLabel1,options);
    }

    public static void reportToolsBuyNotEnough(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("tools_buy_notenough",getLabel1,options);
    }

    public static void reportSkinBuyClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_buy_click",getLabel1,options);
    }

    public static void reportToolsNotEnoughCharge(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("tools_notenough_charge",getLabel1,options);
    }

    public static void reportSkinBuyEnough(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_buy_enough",getLabel1,options);
    }

    /**
     * The event id is spelled "sucess" here, while the skin counterpart uses "success"; each
     * string is sent exactly as written.
     */
    public static void reportToolsBuySuccess(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("tools_buy_sucess",getLabel1,options);
    }

    public static void reportSkinNotEnoughCharge(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_notenough_charge",getLabel1,options);
    }

    public static void reportToolsGoodSell(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("tools_goodsell",getLabel1,options);
    }

    public static void reportSkinBuyNotEnough(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_buy_notenough",getLabel1,options);
    }

    public static void reportSkinBuySuccess(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_buy_success",getLabel1,options);
    }

    public static void reportSkinGoodSell(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_goodsell",getLabel1,options);
    }

    public static void reportSkinUseClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_use_click",getLabel1,options);
    }

    public static void reportSkinViewClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("4Dskin_view_click",getLabel1,options);
    }

    /**
     * The event id contains "pruchase", and that literal is what Umeng and Hiido receive.
     */
    public static void reportHalloweenChestPurchaseSuccess(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("Halloween_chest_pruchase_success",getLabel1,options);
    }

    /**
     * Single-value Halloween report whose event id doubles as key and Hiido label.
     */
    public static void reportHalloweenTryAgainClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("Halloween_tryagain_click",msg);
        reportEventWithParams("Halloween_tryagain_click","Halloween_tryagain_click",options);
    }

    /**
     * M_ticket events alternate between the three-argument layout and the self-named single-value
     * layout. Check which one a method uses before changing a caller.
     */
    public static void reportTicketUnlockSuccess(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("M_ticket_unlock_success",getLabel1,options);
    }

    public static void reportHalloweenShareClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("Halloween_share_click",msg);
        reportEventWithParams("Halloween_share_click","Halloween_share_click",options);
    }

    public static void reportTicketUnlockPageUnlockClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("M_ticket_unlockpage_unlock_click",getLabel1,options);
    }

    /**
     * Self-named layout, where msg is the only data that varies between calls.
     */
    public static void reportTicketBothNotEnoughShown(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_bothnotenough_shown",msg);
        reportEventWithParams("M_ticket_bothnotenough_shown","M_ticket_bothnotenough_shown",options);
    }

    public static void reportTicketUnlockPageAdsClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("M_ticket_unlockpage_ads_click",getLabel1,options);
    }

    public static void reportTicketBothNotEnoughChargeClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_bothnotenough_charge_click",msg);
        reportEventWithParams("M_ticket_bothnotenough_charge_click","M_ticket_bothnotenough_charge_click",options);
    }

    public static void reportTicketBlockAdsClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("M_ticket_getM_block_ads_click",getLabel1,options);
    }

    public static void reportTicketBothNotEnoughTicketClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_bothnotenough_M_ticket_click",msg);
        reportEventWithParams("M_ticket_bothnotenough_M_ticket_click","M_ticket_bothnotenough_M_ticket_click",options);
    }

    public static void reportTicketGetTicketShown(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("M_ticket_getM_ticket_shown",getLabel1,options);
    }

    public static void reportTicketEnoughShown(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_M_ticketenough_shown",msg);
        reportEventWithParams("M_ticket_M_ticketenough_shown","M_ticket_M_ticketenough_shown",options);
    }

    public static void reportTicketLogin(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("M_ticket_login",getLabel1,options);
    }

    public static void reportTicketEnoughCoinClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_M_ticketenough_coin_click",msg);
        reportEventWithParams("M_ticket_M_ticketenough_coin_click","M_ticket_M_ticketenough_coin_click",options);
    }

    public static void reportTicketLoginSuccess(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("M_ticket_login_success",getLabel1,options);
    }

    public static void reportTicketEnoughTicketClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_M_ticketenough_M_ticket_click",msg);
        reportEventWithParams("M_ticket_M_ticketenough_M_ticket_click","M_ticket_M_ticketenough_M_ticket_click",options);
    }

    public static void reportTicketBothEnoughShown(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_bothenough_shown",msg);
        reportEventWithParams("M_ticket_bothenough_shown","M_ticket_bothenough_shown",options);
    }

    public static void reportTicketBothEnoughCoinClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_bothenough_coin_click",msg);
        reportEventWithParams("M_ticket_bothenough_coin_click","M_ticket_bothenough_coin_click",options);
    }

    public static void reportTicketBothEnoughTicketClick(String msg){
        Map<String,String> options = new HashMap();
        options.put("M_ticket_bothenough_M_ticket_click",msg);
        reportEventWithParams("M_ticket_bothenough_M_ticket_click","M_ticket_bothenough_M_ticket_click",options);
    }

    /**
     * Mall and side-menu entry reports use the three-argument layout, with getLabel1 as the key.
     */
    public static void reportMallChooseClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("mall_choose_click",getLabel1,options);
    }

    public static void reportMallChargeButtonClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("mall_chargebutton_click",getLabel1,options);
    }

    public static void reportMallLogin(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("mall_login",getLabel1,options);
    }

    public static void reportSiderClick(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("sider_click",getLabel1,options);
    }

    public static void reportMyBagEnter(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("mybag_enter",getLabel1,options);
    }

    public static void reportSiderMallEnter(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("sider_mall_enter",getLabel1,options);
    }

    /**
     * Room creation and joining for each mode use a separate self-named event. The mode appears
     * only in the event id, never in the value.
     */
    public static void reportFdCreateRoom(String msg){
        Map<String,String> options = new HashMap();
        options.put("FD_create_room",msg);
        reportEventWithParams("FD_create_room","FD_create_room",options);
    }

    public static void reportFdJoinRoom(String msg){
        Map<String,String> options = new HashMap();
        options.put("FD_join_room",msg);
        reportEventWithParams("FD_join_room","FD_join_room",options);
    }

    public static void reportAiCreateRoom(String msg){
        Map<String,String> options = new HashMap();
        options.put("AI_create_room",msg);
        reportEventWithParams("AI_create_room","AI_create_room",options);
    }

    public static void reportAiJoinRoom(String msg){
        Map<String,String> options = new HashMap();
        options.put("AI_join_room",msg);
        reportEventWithParams("AI_join_room","AI_join_room",options);
    }

    public static void reportElCreateRoom(String msg){
        Map<String,String> options = new HashMap();
        options.put("EL_create_room",msg);
        reportEventWithParams("EL_create_room","EL_create_room",options);
    }

    public static void reportElJoinRoom(String msg){
        Map<String,String> options = new HashMap();
        options.put("EL_join_room",msg);
        reportEventWithParams("EL_join_room","EL_join_room",options);
    }

    /**
     * Runner create and join follow the same self-named pattern as the room events above.
     */
    public static void reportRunnerCreate(String msg){
        Map<String,String> options = new HashMap();
        options.put("runner_create",msg);
        reportEventWithParams("runner_create","runner_create",options);
    }

    public static void reportRunnerJoin(String msg){
        Map<String,String> options = new HashMap();
        options.put("runner_join",msg);
        reportEventWithParams("runner_join","runner_join",options);
    }

    public static void reportWebShareButton(String msg){
        Map<String,String> options = new HashMap();
        options.put("web_share_button",msg);
        reportEventWithParams("web_share_button","web_share_button",options);
    }

    /**
     * Puts msg under the key "survivalgame_detail__enter" (with a double underscore) and passes
     * the same string as the Hiido label.
     */
    public static void reportSurvivalGameDetailEnter(String msg){
        Map<String,String> options = new HashMap<>();
        options.put("survivalgame_detail__enter",msg);
        reportEventWithParams("survivalgame_detail__enter","survivalgame_detail__enter",options);
    }

    /**
     * Uses the same map key and Hiido label as reportSurvivalGameDetailEnter but a different event
     * id. Only the event id tells the two apart.
     */
    public static void reportSurvivalGameGameDetailEnter(String msg){
        Map<String,String> options = new HashMap<>();
        options.put("survivalgame_detail__enter",msg);
        reportEventWithParams("survivalgame_gamedetail_enter","survivalgame_detail__enter",options);
    }

    /**
     * The map key and the Hiido label are "ClickAction", while the event id is
     * create_room_click_action.
     */
    public static void reportCreateRoomClickAction(String msg){
        Map<String,String> options = new HashMap<>();
        options.put("ClickAction",msg);
        reportEventWithParams("create_room_click_action","ClickAction",options);
    }

    /**
     * Survival game join, login, queue, queue-time and enter-fail reports all use the
     * three-argument layout.
     */
    public static void reportSurvivalGameJoin(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("survivalgame_join",getLabel1,options);
    }

    public static void reportSurvivalGameJoinLogin(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("survivalgame_join_login",getLabel1,options);
    }

    public static void reportSurvivalGameJoinLine(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("survivalgame_join_line",getLabel1,options);
    }

    public static void reportSurvivalGameLineTime(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("survivalgame_line_time",getLabel1,options);
    }

    public static void reportSurvivalGameEnterFail(String getLabel0,String getLabel1 ,String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(getLabel1,getLabel0+itemName);
        reportEventWithParams("survivalgame_enter_fail",getLabel1,options);
    }

    /**
     * Red-blue game and no-install reports put msg under LabelName.
     */
    public static void reportRedBlueGameJoin(String msg){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,msg);
        reportEventWithParams("red_blue_game_join",TONGJI,options);
    }

    public static void reportRedBlueGameCreate(String msg){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,msg);
        reportEventWithParams("red_blue_game_create",TONGJI,options);
    }

    public static void reportNoInstallGame(String msg){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,msg);
        reportEventWithParams("no_install_game",TONGJI,options);
    }

    public static void reportRedBlueGamePage(String msg){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,msg);
        reportEventWithParams("red_blue_game_page",TONGJI,options);
    }


    /**
     * Joins the order number and the integer error code with "_". For example, ("A17", 6) gives
     * "A17_6", and a negative code keeps its sign ("A17_-1").
     */
    public static void reportPayProblemPayError(String orderNumer, int errorCode) {
        Map<String, String> options = new HashMap<>();
        options.put(TONGJI, orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_pay_error", TONGJI, options);
    }

    /**
     * Same "order_code" value layout as reportPayProblemPayError, under a different event id.
     */
    public static void reportPayProblemCodeError(String orderNumer,int errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_code_error",TONGJI,options);
    }

    public static void reportPayProblemMessageError(String orderNumer,int errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_message_error",TONGJI,options);
    }

    public static void reportPayProblemWrongClick(String orderNumer,int errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_wrong_click",TONGJI,options);
    }

    public static void reportPayProblemNoCard(String orderNumer,int errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_no_card",TONGJI,options);
    }

    /**
     * The event id reads "donnot", while the method name says "Dont"; the id literal is what gets
     * sent.
     */
    public static void reportPayProblemDontBuy(String orderNumer,int errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_donnot_buy",TONGJI,options);
    }

    public static void reportPayProblemCancelOutside(String orderNumer,int errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_cancel_outside",TONGJI,options);
    }

    public static void reportPayProblemCancelBackKey(String orderNumer,int errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumer + "_" + errorCode);
        reportEventWithParams("pay_problem_cancel_back_key",TONGJI,options);
    }

    /**
     * errorCode here is a String, so any text is appended after the underscore, e.g. ("A17",
     * "E42") gives "A17_E42".
     */
    public static void reportPayEventFaultCode(String orderNumber,String errorCode){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,orderNumber + "_" + errorCode);
        reportEventWithParams("payevent_fault_code",TONGJI,options);
    }

    /**
     * Token error reports put msg under LabelName; the auto-token variant differs only in its
     * event id.
     */
    public static void reportUserTokenError(String msg){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,msg);
        reportEventWithParams("user_token_error",TONGJI,options);
    }

    public static void reportAutoTokenError(String msg){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,msg);
        reportEventWithParams("auto_token_error",TONGJI,options);
    }

    /**
     * Translates a displayed category name into a fixed code by exact, case-sensitive comparison.
     * For example, "PVP" gives "map_lick_pvp", while "pvp" matches nothing. str must be non-null
     * because equals is called on it.
     */
    public static void reportHomeMapClick(String str){
        String code = "";
        Map<String,String> options = new HashMap<>();
        if(str.equals("All modes")){
            code = "map_lick_all";
        }else if(str.equals("Puzzle")){
            code = "map_lick_puzzle";
        }else if(str.equals("Survival")){
            code = "map_lick_survial";
        }else if(str.equals("Level")){
            code="map_lick_level";
        }else if(str.equals("Architecture")){
            code = "map_lick_architecture";
        }else if(str.equals("PVP")) {
            code = "map_lick_pvp";
        }else if(str.equals("Parkour")){
            code = "map_lick_parkpour";
        }else if(str.equals("Other")){
            code = "map_lick_other";
        }
        // The literal "HomeMapClick" is never empty, so an empty code alone decides whether
        // anything is sent. Unmatched categories report nothing.
        if(!"HomeMapClick".isEmpty() && !code.isEmpty()){
            options.put("HomeMapClick",code);
            reportEventWithParams("home_map_click","HomeMapClick",options);
        }
    }

    public static void reportHomeGameAddClick(String msg){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,msg);
        reportEventWithParams("home_game_add_click",TONGJI,options);
    }

    /**
     * The version string is the value, and the key "HomeGameVersionClick" is also the Hiido label.
     */
    public static void reportHomeGameVersionClick(String version){
        Map<String,String> options = new HashMap<>();
        options.put("HomeGameVersionClick",version);
        reportEventWithParams("home_gameversion_click","HomeGameVersionClick",options);
    }

    /**
     * Sends to Umeng only, without Hiido. The two strings are joined with "_", so ("ok", "12")
     * gives "ok_12" under StateType.
     */
    public static void reportFriendGetList(String str0,String str1){
        Map<String,String> options = new HashMap<>();
        options.put("StateType",str0+"_"+str1);
        MobclickAgent.onEvent(AppContext.getApplication(),"friend_getList",options);
    }

    /**
     * Umeng only. The login mode value is getLabel0 + "_" + getLabel1, e.g. "google_new".
     */
    public static void reportUserLoginMode(String getLabel0,String getLabel1){
        Map<String,String> options = new HashMap<>();
        options.put("loginMode",getLabel0+"_"+getLabel1);
        MobclickAgent.onEvent(AppContext.getApplication(),"user_login_mode",options);
    }

    /**
     * Empty. initStatistics calls it first, so anything placed here runs before the channel is
     * read and Hiido is launched.
     */
    public static void initPlaceholder() {
    }

    /**
     * Has no parameters; the event id, key, value and label are all "skinlist_click".
     */
    public static void reportSkinListClick(){
        Map<String,String> options = new HashMap<>();
        options.put("skinlist_click","skinlist_click");
        reportEventWithParams("skinlist_click","skinlist_click",options);
    }

    public static void reportStartPageClick(String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,itemName);
        reportEventWithParams("start_page_click",TONGJI,options);
    }

    public static void reportStartPageSkipClick(String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,itemName);
        reportEventWithParams("start_page_skip_click",TONGJI,options);
    }

    /**
     * Same layout as the getLabel methods under different parameter names: itemName1 is the key
     * and the label, and the value is itemName0 + itemName2.
     */
    public static void reportMiniGameMapDownloadClick(String itemName0,String itemName1,String itemName2){
        Map<String,String> options = new HashMap<>();
        options.put(itemName1,itemName0+itemName2);
        reportEventWithParams("minigame_mapdownload_click",itemName1,options);
    }

    /**
     * Self-named layout, with itemName as the value under join_network_cantconnect.
     */
    public static void reportJoinNetworkCantConnect(String itemName){
        Map<String,String> options = new HashMap<>();
        options.put("join_network_cantconnect",itemName);
        reportEventWithParams("join_network_cantconnect","join_network_cantconnect",options);
    }

    public static void reportThirdEnterApp(String itemName){
        Map<String,String> options = new HashMap<>();
        options.put(TONGJI,itemName);
        reportEventWithParams("third_enter_app",TONGJI,options);
    }

    /**
     * Startup entry. It calls the empty placeholder, then readChannel, which both sets channel and
     * launches HiidoSDK.
     */
    public static void initStatistics(Application app) {
        initPlaceholder();
        readChannel(app);
    }

    public static void onActivityResume(Activity activity) {
        // The user id is read on each resume, so a login that happens between resumes shows up on
        // the next call.
        HiidoSDK.instance().onResume(UserManager.getInstance().getUserId(), activity);
        MobclickAgent.onResume(activity);

    }

    public static void onActivityPause(Activity activity) {
        // Hiido's pause takes the activity and a PageActionReportOption, not a user id.
        HiidoSDK.instance().onPause(activity, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
        MobclickAgent.onPause(activity);
    }


    /**
     * 从UMENG_CHANNEL读取渠道，并初始化HiidoSDK
     */
    public static void readChannel(Application app) {
        try {
            // Reads the application's own manifest meta-data. A missing UMENG_CHANNEL entry
            // returns null and leaves channel at its previous value.
            ApplicationInfo appInfo = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(),
                            PackageManager.GET_META_DATA);
            String trac = appInfo.metaData.getString("UMENG_CHANNEL");
            if(trac!=null){
                channel = trac;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The options are applied before launch: logging off and a send threshold of zero.
        HiidoSDK.Options options = new HiidoSDK.Options();
        options.isLogOn = false;
        options.behaviorSendThreshold = 0;
        HiidoSDK.instance().setOptions(options);
        // isGp is set on the object returned by getOptions after setOptions, so it applies to the
        // options instance the SDK holds at that point.
        HiidoSDK.instance().getOptions().isGp = true;
        // The launch uses ShareConfig.hashKey as the app key, plus the package name, the channel
        // resolved above and a uid provider. This is why the channel is resolved first.
        HiidoSDK.instance().appStartLaunchWithAppKey(app, ShareConfig.hashKey, app.getPackageName(), channel, StatisUidProvider.getInstance());
    }

    public static void onEvent(String eventId) {
        // Hiido receives a null label, and Umeng receives the bare event id with no parameters.
        reportTimesEvent2(eventId, null);

    }

    public static void reportUmengEvent(String... args) {
        // A single argument sends a bare Umeng event. With no arguments the else branch reads
        // args[0] and throws ArrayIndexOutOfBoundsException, so at least one argument is required.
        if (args.length == 1) {
            MobclickAgent.onEvent(AppContext.getApplication(), args[0]);
        } else {
            String eventId = args[0];
            // TreeMap keeps the keys sorted, and a repeated key keeps the last value given.
            Map<String, String> map = new TreeMap<>();
            // The bound i < length - 1 guarantees that args[i + 1] exists, so a trailing unpaired
            // key is dropped. Five args [id, "label", "X", "k", "v"] run with i = 1 and 3 and
            // store label=X and k=v. Four args [id, "a", "1", "b"] store only a=1.
            for (int i = 1; i < args.length - 1; i += 2) {
                String key = args[i];
                String v = args[i + 1];
                map.put(key, v);
                Logger2.debug("jdoe statistics reportUmengEvent args[" + i + "]  key : " + key + "  value : " + v + "   eventId : " + eventId);
            }
            // Special handling applies only to non-empty ids; otherwise only the final generic
            // send runs.
            if (!TextUtils.isEmpty(eventId)) {
                // For a_player_join_game (in any case), one event is sent per label entry, then
                // one with the game-label suffix, and finally the unsuffixed event at the end.
                if (eventId.equalsIgnoreCase(a_player_join_game)) {
                    // 按label分别上报
                    reportLabelEvents(eventId, map);
                    // 附带游戏标签再上报一次
                    reportEventToUmeng(eventId, map);
                }
                // For a_host_create_game the suffixed copy is sent in addition to the plain send
                // below, but no per-label events are sent.
                if (eventId.equalsIgnoreCase(a_host_create_game)) {
                    reportEventToUmeng(eventId, map);
                }

            }
            // This send runs for every multi-argument call regardless of the branches above, so
            // the special ids are also counted under their plain name. Hiido is never called from
            // this method.
            MobclickAgent.onEvent(AppContext.getApplication(), eventId, map);
        }
    }

    /**
     * Sends one Umeng event per entry whose key equals "label" ignoring case. The event id is that
     * entry's value, and its single parameter maps the key to UmengReporter.joinGameLabel.
     * Example: {"label": "mode_x"} gives event "mode_x" with {"label": joinGameLabel}. Keys
     * "label" and "Label" are distinct in the map, so both would fire.
     */
    private static void reportLabelEvents(String eventId, Map<String, String> map) {
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Empty keys are skipped before the comparison; keys are cast to String, which matches
            // the map's declared type.
            if (!TextUtils.isEmpty((String) entry.getKey()) && ((String) entry.getKey()).equalsIgnoreCase("label")) {
                Map<String, String> options = new TreeMap<>();
                options.put(entry.getKey().toString(), UmengReporter.joinGameLabel);
                MobclickAgent.onEvent(AppContext.getApplication(),
                        (String) entry.getValue(), options);
            }
        }
    }

    // 事件名后附加游戏标签
    private static void reportEventToUmeng(String eventId, Map<String, String> map) {
        // The event id becomes eventId + "_" + UmengReporter.gameLabel, read at call time. For
        // example, gameLabel "survival" turns a_host_create_game into a_host_create_game_survival.
        // The map is sent unchanged.
        MobclickAgent
                .onEvent(AppContext.getApplication(), eventId + "_" + UmengReporter.gameLabel, map);
    }

    public static void reportTimesEvent2(String e, String label) {
        // Counted event. Hiido gets the user id, the event and the label, while Umeng gets the
        // event alone, so the label never reaches Umeng.
        HiidoSDK.instance().reportTimesEvent(UserManager.getInstance().getUserId(), e, label);
        MobclickAgent.onEvent(AppContext.getApplication(), e);
    }
    public static void reportEventWithParams(String event_id, String msg, Map<String,String> options){
        // Central sink for most methods here. Hiido receives the user id, the event id and msg as
        // its label, and Umeng receives the event id with the options map. msg and options are
        // independent, so a value only reaches Hiido if it is passed as msg.
        HiidoSDK.instance().reportTimesEvent(UserManager.getInstance().getUserId(), event_id, msg);
        MobclickAgent.onEvent(AppContext.getApplication(), event_id, options);
    }

    public static void reportLogin2() {
        // Does nothing when no user is logged in. Otherwise it reports the login to Hiido with the
        // user id and counts logined_player in Umeng.
        if (UserManager.getInstance().isLoggedIn()) {
            HiidoSDK.instance().reportLogin(UserManager.getInstance().getUserId());
            MobclickAgent.onEvent(AppContext.getApplication(), "logined_player");
        }
    }

    /**
     * 按服务器IP所在区域上报加入游戏事件
     */
    public static void reportJoinGameServer(final String Ip, HashMap<String, String> serverList) {
        // serverList maps a server IP to an area name. Nothing is sent for a null or empty list,
        // an IP missing from it, or an area outside the five known names.
        Map<String, String> options = new HashMap<String, String>();
        Logger2.debug("jdoe join game serverIp: " + Ip);
        String label = "";
        String name = "";
        if (serverList != null && serverList.size() > 0) {
            if (serverList.containsKey(Ip)) {
                String area = serverList.get(Ip);
                // Area names are compared exactly and case-sensitively, e.g. "Asia2" selects
                // a_player_join_game_kor.
                if (area.equals("North America")) {
                    label = a_player_join_game_north_usa;
                    name = a_player_join_game_north_usa;
                } else if (area.equals("Asia1")) {
                    label = a_player_join_game_Sin;
                    name = a_player_join_game_Sin;
                } else if (area.equals("Asia2")) {
                    label = a_player_join_game_kor;
                    name = a_player_join_game_kor;
                } else if (area.equals("South America")) {
                    label = a_player_join_game_Bra;
                    name = a_player_join_game_Bra;
                } else if (area.equals("Europe")) {
                    label = a_player_join_game_Ger;
                    name = a_player_join_game_Ger;
                }
                // label and name are always set together, so this check passes exactly when an
                // area matched. The region constant is then the event id, the map key, the map
                // value and the Hiido label.
                if (!label.isEmpty() && !name.isEmpty()) {
                    options.put(label, name);
                    reportEventWithParams(name, label, options);
                }
            }
        }
    }

    public static void reportLocationAll(String location){
        String label = "";
        Map<String,String> options = new HashMap<>();
        // location must be non-null because equals is called on it. The five known area names map
        // to short labels, e.g. "Europe" gives "Ger".
        if(location.equals("North America")){
            label = "north_America";
        }else if(location.equals("Asia1")){
            label = "Sin";
        }else if(location.equals("Asia2")){
            label = "Kor";
        }else if(location.equals("South America")){
            label = "Bra";
        }else if(location.equals("Europe")){
            label = "Ger";
        }
        // Unmatched locations leave label empty, so nothing is sent for them.
        if(!label.isEmpty()){
            options.put("location_all",label);
            reportEventWithParams("location_all","location_all",options);
        }
    }


    /**
     * Shared map key and Hiido label "LabelName" used by many methods above. As a compile-time
     * constant it can be referenced by code placed above its declaration.
     */
    private static final String TONGJI = "LabelName";

    public static void reportGameServerAlive(long timeStamp) {
        // Passes the raw value to reportAliveDuration, which divides it by 60 to pick a bucket.
        reportAliveDuration(GAME_SERVER_ALIVE, timeStamp);
    }

    public static void reportPlayerJoinedAlive(long timeStamp) {
        reportAliveDuration(PLAYER_JOINED_ALIVE, timeStamp);
    }

    public static void reportPingError(Context ctx, boolean parseFailed) {
        String manufacture = UiUtils.getDeviceInfo(ctx);
        String resolution = ScreenUtils.getResolution(ctx);
        // Builds "manufacturer/resolution" from UiUtils and ScreenUtils, e.g. "X/1080x1920". The
        // fixed label "device" goes to Hiido, so only Umeng gets the device text.
        String device = String.format("%s/%s", manufacture, resolution);
        Map<String, String> options = new HashMap<>();
        options.put("device", device);
        // parseFailed only chooses between the two event ids; the payload is the same either way.
        if (parseFailed) {
            reportEventWithParams("error_on_parse_ping","device",options);
        } else {
            reportEventWithParams("error_on_ping","device",options);
        }
    }

    // 按时长（秒）分段上报
    private static void reportAliveDuration(String key, long ms) {
        // Integer division by 60 truncates: 59 gives 0, 60 gives 1, 299 gives 4 and 300 gives 5.
        // Negative inputs give a quotient of zero or less and land in the first bucket.
        long minute = ms / 60;
        Map<String, String> options = new HashMap<>();
        // The buckets are half-open ranges [0,1), [1,5), [5,10), [10,30) and 30 or more. Umeng
        // gets a "label" range text and Hiido a matching time_* label.
        if (minute < 1) {
            options.put("label", "0-1");
            reportEventWithParams(key,"time_0_to_1",options);
        } else if (minute < 5) {
            options.put("label", "1-5");
            reportEventWithParams(key,"time_1_to_5",options);
        } else if (minute < 10) {
            options.put("label", "5-10");
            reportEventWithParams(key,"time_5_to_10",options);
        } else if (minute < 30) {
            options.put("label", "10-30");
            reportEventWithParams(key,"time_10_to_30",options);
        } else {
            options.put("label", ">30");
            reportEventWithParams(key,"time_greater_30",options);
        }
    }


    public static void reportLoginResult(String tag, int code) {
        HashMap<String, String> params = new HashMap<>();
        // Formats tag and code with "_", so ("google", 401) gives "google_401". The event goes to
        // Umeng only.
        params.put("code", String.format("%s_%d", tag, code));
        MobclickAgent.onEvent(AppContext.getApplication(), "e_login", params);
    }

    public static void reportConnectionRetry() {
        // Counts a retry in Umeng with no parameters and no Hiido call.
        MobclickAgent.onEvent(AppContext.getApplication(), POMELO_CON_RETRY);
    }

    public static void reportNetError(String err_case, String err) {
        HashMap<String, String> params = new HashMap<>();
        params.put("err", err);
        // The event id is "e_net" + err_case with no separator: err_case "_timeout" gives
        // "e_net_timeout", while "timeout" gives "e_nettimeout". err goes under the key "err".
        MobclickAgent.onEvent(AppContext.getApplication(), "e_net" + err_case, params);
    }

    public static void reportError(Throwable ex) {
        // Forwards the throwable to Umeng's error reporting; Hiido is not called.
        MobclickAgent.reportError(AppContext.getApplication(), ex);
    }

    public static void reportHostRecreateGameFailure() {
        // Parameterless Umeng event with a fixed id.
        MobclickAgent.onEvent(AppContext.getApplication(), "e_host_recreate_game_failure");
    }

    public static void reportNetEvent(String isConnected) {
        // The passed text follows "e_net_" in the event id, so "true" gives "e_net_true" and
        // "false" gives "e_net_false".
        MobclickAgent.onEvent(AppContext.getApplication(), "e_net_" + isConnected);
    }

}

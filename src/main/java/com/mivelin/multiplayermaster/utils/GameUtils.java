/*
 * Static helpers for the game session and the device: locale tags, app and game version checks,
 * device id, and name validation. publishGame puts a chosen GameInfo into shared state in a fixed
 * order: the recent list, GameSession info, the derived GameConfigParams, and an optional host and
 * port for ServerConnector. GamePlayer starts only after all of that state is set.
 * checkGameVersion decides support from McLauncher's version and, when unsupported, shows an
 * update dialog whose text depends on the version and on the type argument.
 */
package com.mivelin.multiplayermaster.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.GamePlayer;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.RecentGameList;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;
import com.mojang.util.LauncherMcVersion;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class GameUtils {
    /**
     * Prefers a saved language choice and falls back to the system tag when the saved value is
     * empty. Returns an empty string before the application exists.
     */
    public static String getLocaleTag() {
        if (AppContext.getApplication() == null){
            return "";
        }
        String localTag = LocaleUtils.loadSavedLanguage(AppContext.getApplication());
        if(TextUtils.isEmpty(localTag)){
            localTag = getSystemLocaleTag();
        }
        return localTag;
    }

    /**
     * Empty string when the package info could not be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo pi = getPackageInfo2(context);
        return pi != null? pi.versionName : "";
    }

    public static void publishGame(GameInfo info){

        RecentGameList.getInstance().addGame(info);
        GameSession.setGameInfo(info);
        saveGameConfig(info);
        // The direct host and port are set only when there is no UDP address and a plain IP
        // exists; otherwise the connector is not changed here.
        if(StringUtils.isEmpty(info.udpIp)

                && !StringUtils.isEmpty(info.ip)){
            ServerConnector.getInstance().setHostPort(info.ip,info.port);
        }
        GamePlayer.getInstance().start();
    }

    /**
     * Supported when minor is at least 12, or when major is non-negative and minor is at most 2.
     * For example, 1.11 is unsupported, while 1.2 and 1.14 are supported. A null version is
     * unsupported.
     */
    public static boolean checkGameVersion(Context context, int type) {
        boolean isSupported = false;
        LauncherMcVersion version = McLauncher.getVersion();
        if(version != null && version.getMinor().intValue() >= 12) {
            isSupported = true;
        }

        if(version != null && version.getMajor().intValue()>= 0 && version.getMinor().intValue()<=2) {
            isSupported = true;
        }
        com.orhanobut.logger.Logger.d("devtag McTool : " + (version != null ? version.getMinor() : null));
        if(!isSupported){
            CommonDialog invalidObject = new CommonDialog(context, R.style.MyDefaultDialog)
                    .setDisplayMode(0)
                    .setTitleText(context.getString(R.string.game_update_title_tip))
                    .setOkText(context.getString(R.string.game_update_btn_tip))
                    .setOkCallback(UpdateDialogListener.create(context));
            // A known non-zero minor means an outdated game: type 1 shows a generic update message
            // and type 0 shows the installed version. For other types the dialog is built but
            // never shown. A null version shows the has-not-version message for types 0 and 1.
            if(version != null && version.getMinor().intValue() != 0) {
                if(type == 1) {
                    invalidObject.setMessageText(context.getString(R.string.game_update_mesg_tip))
                            .show();
                }else if(type == 0){
                    invalidObject.setMessageText(String.format(context.getString(R.string.mm_create_game_version_too_old),
                            ScreenUtils.formatVersion(McLauncher.getFullVersionString())))
                            .show();
                }
            } else if(type == 1){
                invalidObject.setMessageText(context.getString(R.string.mm_has_not_version)).show();
            }else if(type == 0){
                invalidObject.setMessageText(context.getString(R.string.mm_has_not_version)).show();
            }
        }
        return isSupported;
    }

    /**
     * True for null, empty, or the literal text null in any letter case. Whitespace-only strings
     * are not blank.
     */
    public static boolean isBlank(String value) {
        return value == null || value.length() == 0 || value.equalsIgnoreCase("null") || value.isEmpty() || value.equals("");
    }

    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // On failure null is returned and callers treat it as an unknown version.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * Returns the language code only, except for Chinese: country CN or SG gives zh_CN, and any
     * other country gives zh_TW. For example, en_US yields en and zh_HK yields zh_TW.
     */
    public static String getSystemLocaleTag() {
        if (AppContext.getApplication() == null){
            return "";
        }
        Configuration config = AppContext.getApplication().getResources().getConfiguration();
        Locale currentLocale = config.locale;
        String locale = currentLocale.getLanguage();
        if ("zh".equalsIgnoreCase(locale)) {
            if ("CN".equalsIgnoreCase(currentLocale.getCountry())
                    || "SG".equalsIgnoreCase(currentLocale.getCountry())) {
                locale += "_CN";
            } else {
                locale += "_TW";
            }
        }

        return locale;
    }

    public static String getGameVersionIfInstalled(Context context) {
        // Empty string when the game is not installed.
        return McLauncher.isMcInstalled(context) ? ScreenUtils.formatVersion(McLauncher.getFullVersionString()) : "";
    }

    /**
     * Null when the lookup throws, for example a SecurityException without the phone-state
     * permission, or when the service reports no id.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception ex) {
        }
        return deviceId;
    }

    /**
     * Copies game fields into a new GameConfigParams and stores it as the static session config.
     * matchVer maps to versionCode, and description is always empty.
     */
    private static void saveGameConfig(GameInfo gameInfo) {
        GameConfigParams configParams = new GameConfigParams();
        configParams.gameId = gameInfo.gameId;
        configParams.name = gameInfo.name;
        configParams.gameMode = gameInfo.gameMode;
        configParams.gameVer = gameInfo.gameVer;
        configParams.creatorName = gameInfo.creatorName;
        configParams.mapSize = gameInfo.mapSize;
        configParams.versionCode = gameInfo.matchVer;
        configParams.creatorIcon = gameInfo.creatorIcon;
        configParams.maxPlayers = gameInfo.maxPlayers;
        configParams.password = gameInfo.password;
        configParams.description = "";

        GameSession.configParams = configParams;
    }

    /**
     * The whole name must be one or more CJK ideographs, ASCII letters, digits, or _!@#$&*+=.|
     * characters. Spaces and an empty name fail, and a null name throws NullPointerException. The
     * pattern is compiled again on every call.
     */
    public static boolean matchesNamePattern(String name){
        String pattern = "^[\u4e00-\u9fa50-9a-zA-Z_!@#$&*+=.|]+$";
        return Pattern.compile(pattern).matcher(name).matches();
    }

    /**
     * Mutable wrapper around one boolean flag, which defaults to false.
     */
    public static class GameFlag {

        public boolean enabled;
    }
}

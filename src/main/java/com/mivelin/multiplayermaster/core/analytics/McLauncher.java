/*
 * Prepares the game's options and world files and starts the float window activity for a hosted,
 * joined or private session. Each start method copies shared session state from GameSession,
 * UserManager, CloudConfig and GameRoomConfig into a Bundle and passes it to launchFloatWindow.
 * World edits patch level.dat in place: indexOf finds a tag name, and the bytes right after it are
 * overwritten in little-endian order. The installed game version comes from the native library
 * through CommonBridge and is cached in static fields, keyed on the library file's modification
 * time. Every version helper here ends in getMcVersion.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.archive.Level;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.archive.entity.Options;
import com.mivelin.multiplayermaster.archive.util.OptionsUtil;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.config.GameRoomConfig;
import com.mivelin.multiplayermaster.core.favor.McOnlineFavorHolder;
import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mojang.util.LauncherMcVersion;
import com.mojang.util.McInstallInfoUtil;
import com.umeng.analytics.MobclickAgent;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class McLauncher {
    /**
     * Matches 1 to 16 characters, each a letter, digit, underscore or space. For example, "Player
     * 1" matches and "a-b" does not.
     */
    public static final Pattern usernamePattern = Pattern.compile("^[\\w_ \\d]{1,16}$");

    /**
     * File.lastModified never returns -1, so the first getMcVersion call always reads the native
     * version.
     */
    private static long lastModified = -1;
    private static String cachedVersion = null;
    /**
     * Remaps a version name from McInstallInfoUtil to another version string. It is consulted only
     * in getMcVersion's fallback branch.
     */
    private static final Map<String, String> versionMap;

    static {
        versionMap = new TreeMap<>();
        versionMap.put("0.14.99.0", "0.15.0.1");
        versionMap.put("0.14.99.2", "0.15.0.2");
        versionMap.put("0.14.99.3", "0.15.0.3");
        versionMap.put("0.15.0.1", "0.15.0");
        versionMap.put("0.15.0.50", "0.15.1.1");
    }

    /**
     * Searches byte by byte and returns the first start index at or after offset where pattern
     * matches, or -1. The loop bound is data.length - offset - pattern.length, exclusive. With
     * offset 0, as both callers pass, a 100-byte file and a 10-byte pattern test starts 0 through
     * 89.
     */
    public static int indexOf(byte[] data, int offset, byte[] pattern) {
        int pos = -1;
        for(int i = offset; i < data.length - offset - pattern.length; i++) {
            boolean found = true;
            for(int j = 0; j < pattern.length; j++) {
                if(data[i+j] != pattern[j]) {
                    found = false;
                    break;
                }
            }

            if(found) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * Returns null when the options could not be loaded.
     */
    public static String getUsername() {
        Options options = OptionsUtil.getInstance().getOptions();
        return options != null ? options.getMp_username() : null;
    }

    /**
     * Tries the implicit action intent first; if starting it throws, it loads the activity class
     * by name and starts an explicit intent. NEW_TASK is set because the context may be the
     * Application, which cannot start an activity without it. A failure of the fallback goes to
     * MobclickAgent.reportError and is not rethrown.
     */
    public static void launchFloatWindow(Context context, Bundle bundle) {
        try {
            Class cls;
            Intent i;
            try {
                i = new Intent("com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity");
                i.putExtras(bundle);
                i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                cls = Class.forName("com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity");
                i = new Intent(context, cls);
                i.putExtras(bundle);
                i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } catch (Exception e2) {
            MobclickAgent.reportError(AppContext.getApplication(), e2);
            e2.printStackTrace();
        }
    }

    public static void startMcpeAsHost(Context context, WorldItem worldItem, boolean udp, int udpPort, int maxPlayers, int gameType, int launchType) {
        Logger.d("maelo==>startMcpeAsHost");
        // By operator precedence this reads as (newer than 0.13 and launchType 2) or newer than
        // 0.14. In that case no level is auto-loaded; otherwise the world's LastPlayed is stamped
        // and auto-load is switched on. For example, 0.14.x with launchType 1 takes the else
        // branch.
        if (isVersionNewerThan(13) && launchType == 2 || isVersionNewerThan(14)) {
            setAutoLoadLevel(false);
        } else {
            updateLastPlayed(worldItem);
            setAutoLoadLevel(true);
        }

        // setServerVisible writes nothing if the options lack the visibility field.
        setServerVisible(true);

        // mc_type 0 marks a host launch; startMcpeAsClient uses 1 and startPrivateGame uses 2.
        Bundle bundle = new Bundle();
        bundle.putInt("mc_type", 0);
        bundle.putBoolean("is_udp", udp);
        bundle.putInt("udp_port", udpPort);
        bundle.putInt("max_count", maxPlayers);
        if (worldItem != null) {
            // The world is passed as a separator-prefixed folder name such as "/myWorld". The key
            // is absent when worldItem is null.
            bundle.putString("world", File.separator + worldItem.folder.getName());
        }
        bundle.putInt("game_type", gameType);
        bundle.putInt("launch_type", launchType);
        bundle.putString("user_name", McOnlineFavorHolder.resolveUserName());
        bundle.putInt("creator_id", GameSession.getGameInfo().creatorId);
        bundle.putInt("game_mode", GameSession.getGameInfo().newGameMode);
        Logger.d("jorvi mcutill : %d", GameSession.getGameInfo().newGameMode);
        bundle.putInt("pvp_winner_cnt", GameSession.timeoutSeconds);
        
        bundle.putInt("pvp_stop_time", GameSession.maxAttempts);
        bundle.putParcelable("myself_info", UserManager.getInstance().getMyPersonalInfo());
        bundle.putParcelable("game_info", GameSession.getGameInfo());
        bundle.putBundle("extra_bundle", GameSession.getExtras());
        bundle.putInt("map_id", GameRoomConfig.mapId);
        bundle.putBoolean("hasVerifiedLicense", CloudConfig.getInstance().isLicenseVerified());
        bundle.putBoolean("isGenuineMcMarket", ScreenUtils.isGenuineMcMarket);
        Logger.d("jorvi McUtil bundle : " + GameSession.getGameInfo().vipLevel);
        McLauncher.launchFloatWindow(context, bundle);
    }

    /**
     * A client launch never auto-loads a level and sends no world, port or player limit. Unlike
     * the host, it sends newGameModeV2 as game_mode.
     */
    public static void startMcpeAsClient(Context context, boolean udp, int launchType) {
        setAutoLoadLevel(false);

        Bundle bundle = new Bundle();
        bundle.putInt("mc_type", 1);
        bundle.putBoolean("is_udp", udp);
        bundle.putInt("launch_type", launchType);
        bundle.putString("user_name", McOnlineFavorHolder.resolveUserName());
        bundle.putInt("creator_id", GameSession.getGameInfo().creatorId);
        bundle.putInt("game_mode", GameSession.getGameInfo().newGameModeV2);
        bundle.putParcelable("myself_info", UserManager.getInstance().getMyPersonalInfo());
        bundle.putBundle("extra_bundle", GameSession.getExtras());
        bundle.putParcelable("game_info", GameSession.getGameInfo());
        bundle.putBoolean("hasVerifiedLicense", CloudConfig.getInstance().isLicenseVerified());
        bundle.putBoolean("isGenuineMcMarket", ScreenUtils.isGenuineMcMarket);

        Logger.d("jorvi mcutill : %d", GameSession.getGameInfo().newGameMode);
        Logger.d("jorvi McUtil bundle : " + GameSession.getExtras());

        McLauncher.launchFloatWindow(context, bundle);
    }

    /**
     * Spaces are removed from the user name. callback must be non-null, since getGameType fills
     * private_game_type. onLaunched runs as soon as launchFloatWindow returns, even when that
     * method caught and reported a start failure.
     */
    public static void startPrivateGame(final LaunchCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("mc_type", 2);
        bundle.putString("user_name", McOnlineFavorHolder.resolveUserName().replace(" ", ""));
        bundle.putParcelable("myself_info", UserManager.getInstance().getMyPersonalInfo());
        bundle.putInt("private_game_type", callback.getGameType());
        bundle.putBoolean("hasVerifiedLicense", CloudConfig.getInstance().isLicenseVerified());
        bundle.putBoolean("isGenuineMcMarket", ScreenUtils.isGenuineMcMarket);
        McLauncher.launchFloatWindow(AppContext.getApplication(), bundle);
        callback.onLaunched();
    }


    /**
     * The new name is written only when the options loaded; otherwise it is dropped without
     * notice.
     */
    public static void setUsername(String username) {
        Options options = OptionsUtil.getInstance().getOptions();
        if (options != null) {
            options.setMp_username(username);
            OptionsUtil.getInstance().writeOptions(options);
        }
    }

    /**
     * The flag is stored as "1" or "0". The options file is rewritten only when the stored value
     * differs.
     */
    public static void setAutoLoadLevel(boolean load) {
        String value = load ? "1" : "0";

        Options options = OptionsUtil.getInstance().getOptions();
        if (options != null && !value.equals(options.getDev_autoloadlevel())) {
            options.setDev_autoloadlevel(value);
            OptionsUtil.getInstance().writeOptions(options);
        }
    }

    public static boolean isVersionNewerThan(int version) {
        // Only the minor number of a 0.x version is compared, and any 1.x or later counts as
        // newer. For example, 0.15 is newer than 14 but 0.14 is not. Each getVersion call here
        // goes through getMcVersion again.
        return (getVersion().getMajor() == 0 && getVersion().getMinor() > version) || getVersion().getMajor() >= 1;
    }

    public static boolean isMcInstalled(Context context) {
        return McInstallInfoUtil.isInstallMc(context);
    }

    /**
     * Reads level.dat whole, finds the first "LastPlayed" tag and overwrites the 8 bytes right
     * after the name with the current Unix time in seconds. It then rewrites the whole file.
     * Returns false for a null world (also sent as an analytics event), a missing tag, a tag at
     * index 0, or any exception.
     */
    public static boolean updateLastPlayed(WorldItem worldItem) {
        boolean bRet = true;
        if (null != worldItem) {
            InputStream inputStream = null;
            FileOutputStream stream = null;
            try {
                File datFile = worldItem.getLevelDat();
                inputStream = new FileInputStream(datFile);

                byte[] data = new byte[inputStream.available()];
                inputStream.read(data);
                inputStream.close();

                byte[] patternLast = "LastPlayed".getBytes();
                int pos = indexOf(data, 0, patternLast);
                if (pos > 0) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    long current = System.currentTimeMillis() / 1000;
                    // If the tag starts at byte 20, the 10-byte name puts the long at bytes 30 to
                    // 37.
                    buffer.putLong(pos + patternLast.length, current);

                    stream = new FileOutputStream(datFile);
                    stream.write(buffer.array());
                    stream.close();
                } else {
                    bRet = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                bRet = false;
            } finally {
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(stream);
            }
        } else {
            bRet = false;
            EventReporter2.reportUmengEvent("e_game_process", "world_item", "null");
        }
        return bRet;
    }

    /**
     * Does the same in-place patch as updateLastPlayed, but writes a 4-byte little-endian int
     * after the first "NetworkVersion" tag. For example, a tag at byte 40 puts the int at bytes 54
     * to 57.
     */
    public static boolean setNetworkVersion(WorldItem worldItem, int version) {
        boolean bRet = true;
        if (null != worldItem) {
            InputStream inputStream = null;
            FileOutputStream stream = null;
            try {
                File datFile = worldItem.getLevelDat();
                inputStream = new FileInputStream(datFile);

                byte[] data = new byte[inputStream.available()];
                inputStream.read(data);
                inputStream.close();

                byte[] patternLast = "NetworkVersion".getBytes();
                int pos = indexOf(data, 0, patternLast);
                if (pos > 0) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    buffer.putInt(pos + patternLast.length, version);

                    stream = new FileOutputStream(datFile);
                    stream.write(buffer.array());
                    stream.close();
                } else {
                    bRet = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                bRet = false;
            } finally {
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(stream);
            }
        } else {
            bRet = false;
            EventReporter2.reportUmengEvent("e_game_process", "world_item", "null");
        }
        return bRet;
    }

    /**
     * Acts only on a world whose level reports network version 0. It stamps 45 into level.dat,
     * then deletes every .log file in the world's db folder. The deletion runs whether or not
     * setNetworkVersion returned true.
     */
    public static void deleteLegacyDb(WorldItem worldItem) {
        if (null == worldItem) {
            EventReporter2.reportUmengEvent("e_game_process", "world_item", "null");
            return;
        }
        Level level = worldItem.getLevel(worldItem.getLevelDat());
        if (null != level && level.getNetworkVersion() == 0) {
            setNetworkVersion(worldItem, 45);

            File dbdir = new File(worldItem.getFolder(), "db");
            String[] logs = dbdir.list(LogFileFilter.getInstance());
            // File.list returns null when db is missing or is not a directory.
            if (logs != null) {
                for (String log : logs) {
                    File f = new File(dbdir, log);
                    f.delete();
                }
            }
        }
    }

    /**
     * The option is a boxed value, and when it is null nothing is written. Visibility changes only
     * when the stored value differs.
     */
    public static void setServerVisible(boolean visible) {
        int value = visible ? 1 : 0;

        Options options = OptionsUtil.getInstance().getOptions();
        if (options != null && options.getMp_server_visible() != null) {
            if (value != options.getMp_server_visible()) {
                options.setMp_server_visible(value);
                OptionsUtil.getInstance().writeOptions(options);
            }
        }
    }

    /**
     * Returns true if any listed process name equals the game's package exactly.
     * StringUtils.equals tolerates a null processName.
     */
    public static boolean isMinecraftRunning() {
        ActivityManager af = AppContext.getActivityManager();

        List<ActivityManager.RunningAppProcessInfo> list = af.getRunningAppProcesses();
        if(list != null && list.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (StringUtils.equals(info.processName, "com.mojang.minecraftpe")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds this app's own process entry and reports backgrounded unless its importance is exactly
     * IMPORTANCE_FOREGROUND, so a visible but not foreground process counts as backgrounded. No
     * matching entry, or any exception (including a null process list), gives false.
     */
    public static boolean isAppBackgrounded(Context context) {

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Logger.d("Yes Backgrounded " + processInfo.processName);
                        return true;
                    } else {
                        Logger.d("No Backgrounded " + processInfo.processName);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Rejects null, "Steve" in any letter case, and any name outside usernamePattern. For example,
     * "steve" fails and "Steve2" passes.
     */
    public static boolean isValidUsername(String envUsername) {
        return envUsername != null && !StringUtils.equalsIgnoreCase(envUsername, "Steve") && usernamePattern.matcher(envUsername).matches();
    }

    /**
     * Renames clientId.txt to clientId.txt.bak. renameTo's boolean result is ignored, so a failed
     * rename goes unreported.
     */
    public static void backupClientId() {
        File client_id_file = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/clientId.txt");
        File client_id_backup_file = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/clientId.txt.bak");
        client_id_file.renameTo(client_id_backup_file);
    }

    /**
     * Returns "" on any read failure. The single-argument readFileToString decodes with the
     * platform default charset.
     */
    public static String readClientId() {
        String clientId = "";
        try {
            clientId = org.apache.commons.io.FileUtils.readFileToString(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/clientId.txt"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return clientId;
    }

    /**
     * Returns the minor number alone, so 1.2.0 and 0.2.0 both give 2.
     */
    public static int getMinor2() {
        LauncherMcVersion version = McLauncher.getVersion();
        return version.getMinor();
    }

    public static boolean isAtLeast120() {
        LauncherMcVersion ver = McLauncher.getVersion();
        return ver.compareTo(new LauncherMcVersion(1, 2, 0, 0)) >= 0;
    }


    public static synchronized String getMcVersion() {
        String mcVersion = "";
        if (McInstallInfoUtil.isInstallMc(AppContext.getApplication())) {
            // the native version is read again only when the library file changed
            long newLastModified = getNativeLibFile().lastModified();
            if (newLastModified != lastModified) {
                lastModified = newLastModified;
                cachedVersion = CommonBridge.getMcVersion();
            }

            // The negation makes this branch run for a null or empty cached version.
            if (!StringUtils.isNotEmpty(cachedVersion) || cachedVersion.startsWith("0.15.90")) {
                mcVersion = McInstallInfoUtil.getMCVersion(AppContext.getApplication());

                if(versionMap.containsKey(mcVersion)) {
                    mcVersion = versionMap.get(mcVersion);
                }
            } else {
                mcVersion = cachedVersion;
            }
        }
        return mcVersion;
    }

    public static LauncherMcVersion getVersion() {
        return LauncherMcVersion.fromVersionString(getMcVersion());
    }

    public static String getFullVersionString() {
        LauncherMcVersion v = getVersion();
        return v.getMajor() + "." + v.getMinor() + "." + v.getPatch() + "." + v.getBeta();
    }

    public static String getMajorMinorVersion() {
        LauncherMcVersion v = getVersion();
        return v.getMajor() + "." + v.getMinor();
    }


    /**
     * Returns null when the game package is not installed. Only NameNotFoundException is caught.
     */
    public static String getNativeLibraryDir() {
        try {
            PackageManager packageManager = AppContext.getPackageManager2();

            PackageInfo pkgInfo = packageManager.getPackageInfo("com.mojang.minecraftpe", 0);

            return pkgInfo.applicationInfo.nativeLibraryDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * If getNativeLibraryDir returned null, the two-argument File constructor treats the library
     * name as a relative path.
     */
    public static File getNativeLibFile() {
        return new File(McLauncher.getNativeLibraryDir(), "libminecraftpe.so");
    }

    /**
     * A plain file at this path is deleted so the path can become a directory; mkdirs also creates
     * missing parents. The result of mkdirs is not checked.
     */
    public static File getMcWorldsDir() {

        File worldsDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/.tinygmMcWorlds");
        if (worldsDir.isFile()) {
            worldsDir.delete();
        }
        worldsDir.mkdirs();

        return worldsDir;
    }

    /**
     * startPrivateGame reads getGameType before launching and calls onLaunched right after the
     * launch call.
     */
    public interface LaunchCallback {

        public void onLaunched();

        public int getGameType();

    }


}

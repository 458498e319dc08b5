/*
 * Keeps the app's single session state in one shared instance: the current user, gate host and
 * port, several tokens, an activation flag, a visitor id and cached VIP values. Most setters write
 * through to the 'user_shared' preferences, with the user stored as Gson JSON. loadFromPrefs reads
 * everything back, so the getters reflect a previous session only after it has run. isLoggedIn
 * treats ids under 1000000000 as accounts, while the visitor checks and the .vid file use ids at
 * or past that bound. VIP data arrives through refreshVipInfo, whose actions call updateVip, and
 * logout clears the persisted session.
 */
package com.mivelin.multiplayermaster.core.user;

import android.content.SharedPreferences;
import android.os.Environment;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.favor.McOnlineFavorHolder;
import com.mivelin.multiplayermaster.core.model.MyPersonalInfo;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UserManager {

    /**
     * Result hook for refreshVipInfo: onSuccess follows a VIP reply with code 200, and onFailure
     * follows any other code or the request's error path.
     */
    public interface UserManagerCallback{
        void onSuccess();
        void onFailure();
    }
    private static UserManager INSTANCE = new UserManager();

    /**
     * isLoggedIn and isLoggedInAndConnected both require a non-null host and a non-zero port, so
     * clearing these two fails both checks.
     */
    private String gateHost;
    private int gatePort;
    private String pomeloToken;
    /**
     * Null when no user is set; saveUserInfo persists it as JSON under key_userinfo.
     */
    private UserSimple user = null;

    private String imToken = "";
    private String rongImToken = "";
    private String authToken = "";
    /**
     * Starts true, but loadActivated replaces it with false when the preference has never been
     * written.
     */
    private boolean activated = true;
    private long cacheHours = 24;
    /**
     * Set from the login uid or from setVisitorUserId and kept across logout; only values of
     * 1000000000 or more are written to the .vid file.
     */
    private long visitorUserId = 0;
    /**
     * The VIP fields below are a cache that outlives the user object: setUser copies them into
     * each new user, and resetFields restores their defaults.
     */
    private int vipLevel = 0;
    private String vipExpireDate;
    private int vipType =0;
    private boolean vipIsExpire = true;
    /**
     * Package-visible so that UserVipInfoSuccessAction can set it before calling updateVip, which
     * copies it onto the user.
     */
    int expireDay = 0;
    private Gson gson = new Gson();

    protected double speedX = 0;
    protected double speedY = 0;


    private SharedPreferences prefs;

    private UserManager(){
    }

    public static UserManager getInstance(){
        return INSTANCE;
    }

    /**
     * Copies the cached VIP values onto a non-null user and persists it, then records has_login
     * only when isLoggedIn passes, which also needs a gate address. onLoginSuccess calls this
     * before setGateAddress, so on that path the flag is written only if an address was already
     * held.
     */
    public void setUser(UserSimple user) {
        com.orhanobut.logger.Logger.i("---dmo---");
        this.user = user;
        if (this.user != null) {
            com.orhanobut.logger.Logger.d("---dmo---vipIsExpire:" + vipIsExpire);
            this.user.setVipLevel(vipLevel);
            com.orhanobut.logger.Logger.d("rivak usermanager vip level : " + vipLevel);
            this.user.setVipExpireDate(vipExpireDate);
            this.user.setVipIsExpire(vipIsExpire);
            this.user.setVipType(vipType);
            this.user.setExpireDay(expireDay);
        }
        saveUserInfo();
        if (isLoggedIn()) {
            saveHasLogin(true);
        }
        saveVisitorUserId(visitorUserId);
        saveVidFile(visitorUserId);
    }

    /**
     * The user id is cast to int for the request. Success goes to UserVipInfoSuccessAction and
     * failure to UserUpdateAction, and both receive the same callback.
     */
    public void refreshVipInfo(UserManagerCallback callback) {
        ServerConnector.getUserVipInfo((int) getUserId(),
                UserVipInfoSuccessAction.create(this, callback), UserUpdateAction.create(callback));
    }

    /**
     * Reads the user's level rather than the cached vipLevel field, so it returns 0 without a user
     * even when a level is cached.
     */
    public int getVipLevel() {
        return user == null ? 0 : user.getVipLevel();
    }

    // 1 = active vip, 2 = expired vip, 0 = no vip
    final  int computeVipState(int vipLevel, String vipExpire, boolean vipIsExpire){
        com.orhanobut.logger.Logger.d("---dmo---vipLevel:" + vipLevel + "  vipExpireDate:" + vipExpire + "  vipIsExpire:" + vipIsExpire);
        // Example: level 2 with a non-empty date that is not expired gives 1, an expired flag with
        // a date gives 2, and an empty or null date gives 0 whatever the other values.
        return vipLevel > 0 && !vipIsExpire && !org.apache.commons.lang3.StringUtils.isEmpty((vipExpire)) ? 1:
                (vipIsExpire && !org.apache.commons.lang3.StringUtils.isEmpty((vipExpire)) ? 2 : 0);
    }
    /**
     * The cache is overwritten on every call. The user is updated, and true returned, only when a
     * user exists and at least one of the four values differs. expireDay is copied onto the user
     * even when nothing changed.
     */
    public boolean updateVip(int vipLevel, String vipExpire, boolean vipIsExpire, int type) {
        this.vipLevel = vipLevel;
        this.vipExpireDate = vipExpire;
        this.vipIsExpire = vipIsExpire;
        this.vipType = type;
        if (user != null) {
            user.setExpireDay(expireDay);
            if (user.getVipLevel() != vipLevel
                    || !org.apache.commons.lang3.StringUtils.equals((user.getVipExpireDate()), (vipExpire))
                    || user.isVipIsExpire() != vipIsExpire
                    || user.getVipType() != type){
                com.orhanobut.logger.Logger.d("---dmo---" + vipLevel + "   " + vipExpire + "    " + vipIsExpire
                        + "     " + type);
                user.setVipLevel(vipLevel);
                user.setVipExpireDate(vipExpire);
                user.setVipIsExpire(vipIsExpire);
                user.setVipType(type);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh user whose id is the returned uid, whose nickname is that id as text and
     * whose avatar is a fixed default. Only the first gate server is used, and an empty server
     * list leaves the previous gate address in place.
     */
    public void onLoginSuccess(LoginOnlineResponse data) {
        UserSimple user1 = new UserSimple();
        visitorUserId = data.getUid();
        user1.setUserId(visitorUserId);
        user1.setNickName(String.valueOf(visitorUserId));
        user1.setAvatarUrl("https://assets.example/avarta_default_big.png");
        setUser(user1);
        setPomeloToken(data.getToken());
        List<LoginOnlineResponse.GameServersEntity> servers = data.getGameServers();
        if (!servers.isEmpty()) {
            LoginOnlineResponse.GameServersEntity server = servers.get(0);
            UserManager.getInstance().setGateAddress(server.getIp(),
                    server.getPort());
        }
        activate(data.getActivate() == 1);
    }


    private void loadUserInfo() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        String userInfo = prefs.getString("key_userinfo", null);
        // When the key is absent, the in-memory user is left as it was.
        if (userInfo != null) {
            user = gson.fromJson(userInfo, UserSimple.class);
        }
    }

    private void saveVisitorUserId(long uid){
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("key_visitor_user_id", uid);
        editor.apply();
    }
    private void loadVisitorUserId(){
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        visitorUserId = prefs.getLong("key_visitor_user_id", 0);
    }

    private void saveVidFile(long uid){
        try {
            File vidFile;
            // Only ids of 1000000000 or more are written, so 999999999 writes nothing; a null file
            // from getVidFile also skips the write.
            if (uid >= 1000000000) {
                vidFile = getVidFile(".vid");
                if (vidFile != null)
                    org.apache.commons.io.FileUtils.writeStringToFile(vidFile, String.valueOf(uid));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reconciles the prefs value with the .vid file. An unreadable or empty file parses to 0 and
     * is rewritten from the current id. When the current id is at most 1000000000, it is replaced
     * by the file's value, even when that value is 0.
     */
    private void loadVisitorIdFromFile() {
        try {
            File vidFile = getVidFile(".vid");
            if (vidFile != null) {
                String sourse = null;
                sourse = org.apache.commons.io.FileUtils.readFileToString(vidFile);
                long vid = org.apache.commons.lang3.math.NumberUtils.toLong(sourse);
                if (vid == 0) {
                    saveVidFile(visitorUserId);
                }

                // Example: prefs give 0 and the file holds 1234567890, so the id becomes
                // 1234567890, while prefs giving 1500000000 keep that value.
                if (visitorUserId <= 1000000000) {
                    visitorUserId = vid;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Prefers the app directory and returns the file there whether it already existed or was just
     * created. If creation fails there, it falls back to the download cache directory, and it
     * returns null when that file already exists or an IOException occurs.
     */
    private File getVidFile(String filename) {
        try {
            File downloadCacheFolder = new File(FileUtils.appDirPath);
            if (!downloadCacheFolder.exists() || !downloadCacheFolder.isDirectory()) {
                downloadCacheFolder.mkdirs();
            }
            File f = new File(downloadCacheFolder, filename);

            if (!f.exists()) {
                if (f.createNewFile()) {
                    return f;
                }
            } else {
                return f;
            }

            // fallback location; only a newly created file is returned here
            f = new File(Environment.getDownloadCacheDirectory(), filename);
            if (!f.exists()) {
                f.createNewFile();
                return f;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each save method here fetches the 'user_shared' preferences again and commits with apply,
     * which updates memory at once and writes to disk in the background.
     */
    private void savePomeloToken() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_pomelo_token", pomeloToken);
        editor.apply();
    }

    private void saveImToken(String imToken) {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_im_token", imToken);
        editor.apply();
    }

    private void loadImToken() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        imToken = prefs.getString("key_im_token", "");
    }

    private void saveRongImToken(String rongImToken) {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_rong_im_token", rongImToken);
        editor.apply();
    }

    private void loadRongImToken() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        rongImToken = prefs.getString("key_rong_im_token", "");
    }

    private void saveGateAddress() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_gate_host", gateHost);
        editor.putInt("key_gate_port", gatePort);
        editor.apply();
    }

    /**
     * Unlike the private savers, this also updates the in-memory token, and clearAuthToken relies
     * on it to reset both copies.
     */
    public void saveAuthToken(String authToken) {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_auth_token", authToken);
        setAuthToken(authToken);
        editor.apply();
    }

    private void saveHasLogin(boolean hasLogin){
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("has_login", hasLogin);
        editor.apply();
    }
    /**
     * Static so that the flag can be read without an instance; it defaults to false when never
     * written.
     */
    public static boolean hasLogin(){
        SharedPreferences prefs2 = AppContext.getSharedPreferences2("user_shared", 0);
        return prefs2.getBoolean("has_login", false);
    }

    private void saveActivated() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_is_activate", activated);
        editor.apply();
    }

    private void loadActivated() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        activated = prefs.getBoolean("key_is_activate", false);
    }

    private void loadPomeloToken() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        pomeloToken = prefs.getString("key_pomelo_token", null);
    }

    private void loadGateAddress() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        // A missing host gives null and a missing port gives 0, which leaves both login checks
        // false.
        gateHost = prefs.getString("key_gate_host", null);
        gatePort = prefs.getInt("key_gate_port", 0);
    }

    private String loadAuthToken() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        authToken = prefs.getString("key_auth_token", "");
        return authToken;
    }


    /**
     * Each clear method resets the in-memory value and then persists the cleared value right away.
     */
    private void clearGateAddress() {
        gateHost = null;
        gatePort = 0;
        saveGateAddress();
    }

    private void clearUser() {
        user = null;
        saveUserInfo();
    }

    private void clearPomeloToken() {
        pomeloToken = null;
        savePomeloToken();
    }

    private void clearImToken() {
        imToken = "";
        saveImToken(imToken);
    }

    private void clearAuthToken() {
        authToken = "";
        saveAuthToken(authToken);
    }

    private void clearRongImToken() {
        rongImToken = "";
        saveRongImToken(rongImToken);
    }

    private void deactivate() {
        activated = false;
        saveActivated();
    }


    /**
     * Resets only the in-memory VIP cache and speeds and persists nothing; vipExpireDate becomes
     * an empty string rather than null.
     */
    public void resetFields() {
        speedX = 0;
        vipLevel = 0;
        vipExpireDate = "";
        vipType = 0;
        vipIsExpire = true;
        expireDay = 0;
        speedY = 0;
    }

    /**
     * Order matters: loadVisitorUserId must run before loadVisitorIdFromFile, which compares the
     * prefs value with the file and may write it back.
     */
    public void loadFromPrefs() {
        loadUserInfo();
        loadPomeloToken();
        loadGateAddress();
        loadActivated();
        loadVisitorUserId();
        loadImToken();
        loadVisitorIdFromFile();
        loadAuthToken();
        loadRongImToken();
    }

    private void saveUserInfo() {
        prefs = AppContext.getSharedPreferences2("user_shared", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_userinfo", gson.toJson(user, UserSimple.class));
        editor.apply();
    }

    public UserSimple getUser() {
        return user;
    }

    public long getUserId() {
        return user == null ? 0 : user.getUserId();
    }

    public boolean isLoggedIn(){
        // Accounts only: the id must be from 1 to 999999999 and a gate address must be set, so id
        // 1000000001 fails even with a gate.
        return user != null && user.getUserId() > 0 && user.getUserId() < 1000000000
                && gateHost != null && gatePort != 0;
    }

    public boolean isLoggedInAndConnected(){
        // Needs a non-empty pomelo token and a gate address. The id test accepts either a visitor
        // id of 1000000000 or more or any positive user id.
        return (!org.apache.commons.lang3.StringUtils.isEmpty(getPomeloToken())) &&
                (visitorUserId>=1000000000
                || (user != null && user.getUserId() > 0))
                && gateHost != null && gatePort != 0;
    }

    public boolean needsNickname() {
        // Requires a user to be set; a nickname is needed only for ids above 1000000000 whose
        // nickname is empty or null.
        return user.getUserId() > 1000000000 && org.apache.commons.lang3.StringUtils.isEmpty(user.getNickName());
    }

    public boolean isVisitor() {
        // The bound is strict, so an id of exactly 1000000000 is not a visitor.
        return user != null && visitorUserId == user.getUserId() && visitorUserId > 1000000000 ;
    }

    public String getDisplayName() {
        if (user == null || isVisitor()) {
            return AppContext.getApplication().getString(ResourceIds.StringRes.visitor_name);
        } else {
            return user.getNickName();
        }
    }

    public void setVisitorUserId(int userId) {
        // Also writes the prefs entry and, for ids at or above 1000000000, the .vid file.
        this.visitorUserId = userId;
        saveVisitorUserId(visitorUserId);
        saveVidFile(visitorUserId);
    }

    public void setGateAddress(String gateHost, int gatePort) {
        this.gateHost = gateHost;
        this.gatePort = gatePort;
        saveGateAddress();
    }

    public void setPomeloToken(String token) {
        this.pomeloToken = token;
        savePomeloToken();
    }

    public void activate(boolean startPush) {
        activated = true;
        saveActivated();
    }

    public void setImToken(String token) {
        this.imToken = token;
        saveImToken(token);
    }

    public void setRongImToken(String token) {
        this.rongImToken = token;
        saveRongImToken(token);
    }

    public void setAuthToken(String token) {
        this.authToken = token;
    }

    /**
     * has_login is cleared first. The visitor id is not touched, so its prefs entry and .vid file
     * survive logout.
     */
    public void logout() {
        saveHasLogin(false);
        clearUser();
        clearPomeloToken();
        clearGateAddress();
        deactivate();
        clearImToken();
        clearAuthToken();
        clearRongImToken();
        resetFields();
    }

    public String getGateHost() {
        return gateHost;
    }

    public int getGatePort() {
        return gatePort;
    }

    public String getPomeloToken() {
        return pomeloToken;
    }

    public long getCacheHours() {
        return cacheHours;
    }

    public long getVisitorUserId() {
        return visitorUserId;
    }

    public void resetUser() {
        // Goes through setUser, so the blank user receives the cached VIP values and is persisted.
        setUser(new UserSimple());
    }

    public String getAuthToken() {
        return authToken;
    }

    public double getSpeedX() {
        return speedX;
    }

    public void setSpeedX(final double speedX) {
        if (user != null) {
            this.speedX = speedX;
        }
    }


    public double getSpeedY() {
        return speedY;
    }


    public void setSpeedY(final double speedY) {
        if (user != null) {
            this.speedY = speedY;
        }
    }
    public String getRongImToken() {
        return rongImToken;
    }

    public MyPersonalInfo getMyPersonalInfo() {
        MyPersonalInfo myPersonalInfo = new MyPersonalInfo();
        // Requires a user to be set. The level is reported as 0 and the expired flag as true
        // unless isVip holds.
        myPersonalInfo.setUserId(user.getUserId());
        myPersonalInfo.setNickName(user.getNickName());
        myPersonalInfo.setAvatarUrl(user.getAvatarUrl());
        String name = McOnlineFavorHolder.resolveUserName();
        myPersonalInfo.setPlayerName(name);
        myPersonalInfo.setVipIsExpire(!getInstance().isVip());
        myPersonalInfo.setVipLevel(getInstance().isVip() ? user.getVipLevel() : 0);
        return myPersonalInfo;
    }

    public boolean isVip() {
        UserSimple userSimple = getInstance().getUser();
        boolean vip = false;
        if (userSimple != null) {
            // All three must hold: level at least 1, not expired, and type 1. When the type comes
            // from computeVipState through UserVipInfoSuccessAction, type 1 is the active state,
            // so level 3 with type 2 gives false.
            if (userSimple.getVipLevel() >= 1 && !userSimple.isVipIsExpire() && userSimple.getVipType() == 1) {
                vip = true;
            }
        }
        return vip;
    }

    // The calls below are the forms in which the screens and services name the members above.

    private UserManagerCallback callback;

    /**
     * True goes through activate and false through deactivate, and both persist the flag.
     */
    public void setActivated(boolean value) {
        if (value) {
            activate(false);
        } else {
            deactivate();
        }
    }

    public void setCallback(UserManagerCallback callback) {
        this.callback = callback;
    }

    /** The VIP tip shows while the VIP is active and ends within a week. */
    public boolean hasVipTip() {
        // Example: expireDay 7 gives true, 8 gives false, and 0 gives false even for an active
        // VIP.
        return isVip() && expireDay > 0 && expireDay <= 7;
    }
}

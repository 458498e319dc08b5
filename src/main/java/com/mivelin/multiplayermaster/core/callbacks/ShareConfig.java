/*
 * Static getters and setters over one private SharedPreferences file, opened again through
 * AppContext on each access. Only the server tag is also mirrored in a static field, which is
 * refreshed on every get and set. The service URLs are resolved once, when the class loads.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;
import com.mivelin.multiplayermaster.mainexport.AppContext;

/**
 * The chosen server and region, kept in the "config_share" preferences: the server tag (the
 * allotted server address), the server name tag ("country_language_name"), the connector
 * "host_port_key", and the count of friend requests; plus the service URLs.
 */
public class ShareConfig {
    private static final String PREFS_NAME = "config_share";
    private static final String KEY_SERVER_TAG = "server_tag";
    private static final String KEY_SERVER_NAME_TAG = "server_name_tag";
    private static final String KEY_IP_AND_PORT = "ip_and_port";
    private static final String KEY_FRIEND_REQUEST = "friend_request";

    public static String hashKey = "";
    /**
     * ServerHosts.resolve runs during static initialisation, so later calls to it do not update
     * these fields.
     */
    public static String shareUrl = ServerHosts.resolve("http://share.service.example/share?data=");
    public static String likeUrl = ServerHosts.resolve("http://share.service.example/like?data=");
    public static String sharedGameListUrl = ServerHosts.resolve("http://gamelist.service.example/");
    public static String sharedAlbGameListUrlA = ServerHosts.resolve("http://gamelist-a.service.example/");
    public static String sharedAlbGameListUrlB = ServerHosts.resolve("http://gamelist-b.service.example/");
    public static String sharedAlbGameListUrlC = ServerHosts.resolve("http://gamelist-c.service.example/");
    public static String sharedAlbGameListUrlD = ServerHosts.resolve("http://gamelist-d.service.example/");

    /** The server tag as last read or set. */
    public static String serverTag = "";

    private static SharedPreferences prefs() {
        return AppContext.getSharedPreferences2(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getServerTag() {
        // Reading also overwrites the static serverTag, so the field matches the stored value
        // after any get.
        serverTag = prefs().getString(KEY_SERVER_TAG, "");
        return serverTag;
    }

    public static void setServerTag(String tag) {
        // A null tag is kept, and stored, as the empty string.
        serverTag = tag != null ? tag : "";
        // apply writes to memory at once and to disk in the background, so a read straight after
        // sees the new value.
        prefs().edit().putString(KEY_SERVER_TAG, serverTag).apply();
    }

    public static String getServerNameTag() {
        return prefs().getString(KEY_SERVER_NAME_TAG, "");
    }

    public static void setServerNameTag(String tag) {
        // Unlike setServerTag, this passes a null tag to putString as it is.
        prefs().edit().putString(KEY_SERVER_NAME_TAG, tag).apply();
    }

    public static String getIpAndPort() {
        return prefs().getString(KEY_IP_AND_PORT, "");
    }

    public static void setIpAndPort(String ipAndPort) {
        prefs().edit().putString(KEY_IP_AND_PORT, ipAndPort).apply();
    }

    /** The count of friend requests that GameServerManager.saveFriendRequest stored. */
    public static int getFriendRequest() {
        // Defaults to 0 when nothing has been stored.
        return prefs().getInt(KEY_FRIEND_REQUEST, 0);
    }
}

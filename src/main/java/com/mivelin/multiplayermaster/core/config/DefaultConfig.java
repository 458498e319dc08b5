/*
 * ConfigSource backed by a fixed map from setting names to string values. Integer getters parse
 * the stored string and fall back to the given default, and boolean getters compare that integer
 * with 0. One instance is built lazily through InstanceHolder on the first getInstance call. reset
 * does nothing, so values never change after construction.
 */
package com.mivelin.multiplayermaster.core.config;

import java.util.HashMap;
import java.util.Map;

class DefaultConfig implements ConfigSource {
    static String hostStatusBad = "host_status_bad";
    static String hostStatusNormal = "host_status_normal";
    static String hostStatusGood = "host_status_good";

    static String selfStatusBad = "self_status_bad";

    static String hostStatusErrorCnt = "host_status_error_cnt";
    static String hideFullRoom = "hide_full_room";

    static String stopUsingUdpTransferNew = "stop_using_udp_transfer_new";
    static String hideNetTest = "hide_net_test";

    static String roomPingMayFailureThreshold = "room_ping_may_failure_threshold";
    static String maxRoomPingFailureTimes = "max_room_ping_failure_times";
    static String fixControl = "fix_control";
    static String p2pEnable21 = "p2p_enable_21";

    static String serverOnlineHide = "server_online_hide";

    /**
     * All values are strings and are parsed again on every getter call.
     */
    private Map<String, String> values = new HashMap<String, String>() {{
        put(hostStatusBad, "50");
        put(hostStatusNormal, "100");
        put(hostStatusGood, "200");

        put(selfStatusBad, "600");

        put(hostStatusErrorCnt, "2");
        put(hideFullRoom, "0");

        put(stopUsingUdpTransferNew, "0");
        put(hideNetTest, "0");

        put(roomPingMayFailureThreshold, "2000");
        put(maxRoomPingFailureTimes, "5");

        put(fixControl, "iihe=1;mcuts=1;cc=1;dsl=1;apps=1;iihe14=1;scc14n=1;gc14=1;lpd=1;ggn=1;iihe15=1;");

        put(p2pEnable21, "0");
        put(serverOnlineHide, "0");
    }};

    private DefaultConfig() {
        reset();
    }

    /**
     * A missing key gives Integer.valueOf(null), which throws NumberFormatException like a
     * non-numeric value. In both cases a stack trace is printed and defaultVal is returned.
     */
    private int getIntValue(String key, int defaultVal) {
        try {
            return Integer.valueOf(values.get(key));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return defaultVal;
    }

    private String getStringValue(String key, String defaultVal) {
        return values.containsKey(key) ? values.get(key) : defaultVal;
    }

    private static class InstanceHolder {
        private static final DefaultConfig instance = new DefaultConfig();
    }

    public static final DefaultConfig getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public int hostStatusBadThreshold() {
        return getIntValue(hostStatusBad, 50);
    }

    @Override
    public int hostStatusNormalThreshold() {
        return getIntValue(hostStatusNormal, 100);
    }

    @Override
    public int hostStatusGoodThreshold() {
        return getIntValue(hostStatusGood, 200);
    }

    @Override
    public int getHostStatusErrorCount() {
        return getIntValue(hostStatusErrorCnt, 2);
    }

    @Override
    public boolean isUdpTransferStopped() {
        // Stored "0" means false; any nonzero integer means true.
        return getIntValue(stopUsingUdpTransferNew, 0) != 0;
    }

    @Override
    public boolean isNetTestHidden() {
        return getIntValue(hideNetTest, 0) != 0;
    }

    @Override
    public OnlineConfig getFixControl() {
        // Returns a freshly parsed OnlineConfig on each call; with the stored string,
        // getValue("cc") gives "1".
        return new OnlineConfig(getStringValue(fixControl, ""));
    }

    @Override
    public boolean isP2pDisabled() {
        // p2p_enable_21 is "0" here, so this reports P2P as disabled; any other integer would
        // enable it.
        return getIntValue(p2pEnable21, 0) == 0;
    }

    /** No default setting omits the app version from a create-room request. */
    @Override
    public boolean isAppVersionOmitted() {
        return false;
    }

    /** No default setting hides the VIP menu item. */
    @Override
    public boolean isVipDisabled() {
        return false;
    }

    public void reset() {
    }
}

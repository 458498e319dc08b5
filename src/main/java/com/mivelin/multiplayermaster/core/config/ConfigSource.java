/*
 * Read-only switches for networking and features: host-status thresholds, an error count, boolean
 * toggles and the parsed fix_control entries.
 */
package com.mivelin.multiplayermaster.core.config;

public interface ConfigSource {
    int hostStatusBadThreshold();

    int hostStatusNormalThreshold();

    int hostStatusGoodThreshold();

    int getHostStatusErrorCount();

    boolean isUdpTransferStopped();

    boolean isNetTestHidden();

    OnlineConfig getFixControl();

    boolean isP2pDisabled();

    boolean isAppVersionOmitted();

    boolean isVipDisabled();
}

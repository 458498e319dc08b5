package com.mivelin.multiplayermaster.core.analytics;

/**
 * The dp conversion under a second name; hands on to DensityUtil.
 */
public class DensityUtils {
    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}

// Stand-in for the game host's flags (com.mojang.util.Utils): licence and store flags the host reads; nothing here sets them.
package com.mojang.util;

public class Utils {
    public static boolean hasVerifiedLicense;
    public static boolean isGenuineMcMarket;
}

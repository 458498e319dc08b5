/*
 * Lists five limb categories, plain and armor variants of arm and leg plus UNKNOWN, with no
 * behavior.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public enum LimbType
{
    UNKNOWN,
    ARM,
    LEG,
    ARMOR_ARM,
    ARMOR_LEG
}

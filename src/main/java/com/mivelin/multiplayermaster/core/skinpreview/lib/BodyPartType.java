/*
 * Names every body part and overlay layer. isArmor classifies the constants by their declaration
 * order.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public enum BodyPartType
{
    HELMET,

    HEAD,
    ARM_RIGHT,
    BODY,
    LEG_RIGHT,

    ARM_LEFT,
    LEG_LEFT,

    ARMOR_BODY,
    ARMOR_ARM_RIGHT,
    ARMOR_ARM_LEFT,
    ARMOR_LEG_RIGHT,
    ARMOR_LEG_LEFT,

    ;

    /**
     * True for HELMET and for every constant declared at or after ARMOR_BODY, so a constant added
     * at the end counts as armor. A null type throws NullPointerException at compareTo.
     */
    public static boolean isArmor(BodyPartType type)
    {
        return type == HELMET || type.compareTo(ARMOR_BODY) >= 0;
    }
}

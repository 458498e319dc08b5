/*
 * An armor item whose equality also compares the slot.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 盔甲相关
 */

@Keep
@KeepClassMembers
public class McArmor extends McItem {

    public int slot; //穿戴的位置

    @Override
    public boolean equals(Object obj) {

        // Equal only when the inherited equals holds, obj is an McArmor, and both slots match.
        return super.equals(obj)
                && obj instanceof McArmor
                && slot == ((McArmor) obj).slot;

    }
}

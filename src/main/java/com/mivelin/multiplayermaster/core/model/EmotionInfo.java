/*
 * A Serializable record of one emotion: an index, a description and a VIP flag. The flag stays
 * false unless the three-argument constructor sets it.
 */
package com.mivelin.multiplayermaster.core.model;

import java.io.Serializable;

public class EmotionInfo implements Serializable {

    public int index;

    public String desc;

    public boolean isVipEmotion = false;

    public EmotionInfo() {

    }

    public EmotionInfo(int index, String desc) {
        this.index = index;
        this.desc = desc;
    }

    public EmotionInfo(int index,String desc, boolean isVipEmotion) {
        this.index = index;
        this.desc = desc;
        this.isVipEmotion = isVipEmotion;
    }
}

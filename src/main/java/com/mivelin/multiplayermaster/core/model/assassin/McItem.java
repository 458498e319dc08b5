/*
 * Base equipment class that adds a float ratio field to Item.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import com.mivelin.multiplayermaster.core.model.wov.Item;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 所有装备的基类
 */
@Keep
@KeepClassMembers
public class McItem extends Item {

    public float ratio; //随机出现的概率


}

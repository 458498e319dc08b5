package com.mivelin.multiplayermaster.core.model.assassin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 刺客对战 商品基类
 */

@Keep
@KeepClassMembers
public class AssassinProduct {

    public static final int FREE_UNLOCK = 0; //免费解锁
    public static final int VIP_UNLOCK = 1;  //Vip 解锁
    public static final int PAY_UNLOCK = 2;  // 金币 解锁
    public static final int GAME_UNLOCK = 3;      // 每轮游戏开始解锁

    public String name; //名字描述
    /**
     * 0 免费解锁
     * 1 VIP解锁
     * 2 付费解锁
     * 3 每局游戏免费
     */
    public int unlockType; //商品解锁类型 @see {FREE_UNLOCK}
    /**
     * Only used when unlockType is PAY_UNLOCK.
     */
    public int gold; //付费解锁时,售价是多少金币
    public String icon; //商品图标
    public int productId; //商品Id
    public int ver; //商品版本

    public String acDes;

    /**
     * Free products never need unlocking, and neither do paid products without a positive
     * productId. VIP and per-game products always need it. For example, unlockType 2 with
     * productId 0 gives false.
     */
    public boolean needUnlocked(){
        return unlockType!=FREE_UNLOCK && (unlockType != PAY_UNLOCK || productId > 0);
    }
}

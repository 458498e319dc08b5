/*
 * Purchasable game prop with id, count, status, type, expiry and several price and discount
 * values, plus two groups of integer constants.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class GameProp {

    /**
     * The two constant groups both reuse the value 0, so a 0 alone does not tell which group is
     * meant.
     */
    public static final int NORMAL_PROP = 0;
    public static final int ACTIVITY_PROP = 1;

    public static final int PERPETUAL = 0;
    public static final int TIMED = 1;
    public static final int PIECE = 2;

    public int propsId;

    public int propsCount;

    public String icon;

    /**
     * GamePropRes.isUnShelve treats status 0 as unshelved.
     */
    public int status;

    public int propType;

    public String name;

    public String description;

    public long expireTime;

    public boolean isExpired;

    public long expiredAt;

    public double realHebiPrice;

    public double hebiPrice;

    public boolean hasVipDiscount;

    public double vipPrice;

    public double discount;

    public boolean hasDiscount;

    public double vipDiscount;

    public int feeType;

    public int recommend;
}//end of class

/*
 * Holds a user's profile and VIP state and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the six fields in the same order. If a field is added to
 * one but not the other, every later read is shifted and takes the wrong value.
 */
package com.mivelin.multiplayermaster.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPersonalInfo implements Parcelable {

    private long userId;

    private String nickName = "";

    private String avatarUrl = "";

    /**
     * Defaults to expired, with level 0, so an object that was never filled in reads as having no
     * VIP.
     */
    private boolean vipIsExpire = true;

    private int vipLevel = 0;

    private String playerName = "";

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isVipIsExpire() {
        return vipIsExpire;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVipIsExpire(boolean vipIsExpire) {
        this.vipIsExpire = vipIsExpire;
    }

    public void setVipLevel(@Constants.VipLevel int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.playerName);
        // The flag travels as a byte, 1 or 0. createFromParcel turns any nonzero byte back into
        // true.
        dest.writeByte((byte) (this.vipIsExpire ? 1 : 0));
        dest.writeInt(this.vipLevel);
    }

    public static final Creator<MyPersonalInfo> CREATOR = new Creator<MyPersonalInfo>() {
        public MyPersonalInfo createFromParcel(Parcel source) {
            // Starts from the no-argument constructor and then overwrites each field in write
            // order. A null string written by writeToParcel comes back as null, not as the ""
            // default.
            MyPersonalInfo myPersonalInfo = new MyPersonalInfo();
            myPersonalInfo.userId = source.readLong();
            myPersonalInfo.nickName = source.readString();
            myPersonalInfo.avatarUrl = source.readString();
            myPersonalInfo.playerName = source.readString();
            myPersonalInfo.vipIsExpire = source.readByte() != 0;
            myPersonalInfo.vipLevel = source.readInt();
            return myPersonalInfo;
        }

        // Lets Android build a typed array when unparceling several objects of this type.
        public MyPersonalInfo[] newArray(int size) {
            return new MyPersonalInfo[size];
        }
    };
}

/*
 * Player in a game session, exposed through IPlayerInfo and passed between Android components as a
 * Parcelable. Identity (equals and hashCode) depends only on id. isEquals is a stricter comparison
 * across the displayed fields, useful for telling whether an entry with the same id has changed.
 * clone gives a shallow copy, so the copy can be edited without touching the original's primitive
 * fields.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.StringUtils;

/**
 * 游戏中角色
 */

public class GamePlayerInfo implements Parcelable, IPlayerInfo, Cloneable {


    /**
     * The only field used by equals and hashCode.
     */
    public int id;
    public String name;         //游戏名称
    /**
     * getName returns this field, not name.
     */
    public String  gameName = "" ;    //游戏中的昵称
    public String nickName = "";
    public int appVer;
    public String clientId = "";
    public int micStatus;
    public int reportedTimes;  //被举报次数

    public boolean vipIsExpire=true;    
    public int vipLevel;

    /**
     * Parceled and printed, but ignored by both equals and isEquals.
     */
    public long joinTime = 0L;

    public GamePlayerInfo() {
    }

    /**
     * Must read in the same order that writeToParcel writes. vipIsExpire is a byte, where nonzero
     * means true, and it is followed by joinTime and then vipLevel.
     */
    protected GamePlayerInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        gameName = in.readString();
        nickName = in.readString();
        appVer = in.readInt();
        clientId = in.readString();
        micStatus = in.readInt();
        reportedTimes = in.readInt();
        vipIsExpire = in.readByte() != 0;
        joinTime = in.readLong();
        vipLevel = in.readInt();
    }

    public static final Creator<GamePlayerInfo> CREATOR = new Creator<GamePlayerInfo>() {
        @Override
        public GamePlayerInfo createFromParcel(Parcel in) {
            return new GamePlayerInfo(in);
        }

        @Override
        public GamePlayerInfo[] newArray(int size) {
            return new GamePlayerInfo[size];
        }
    };

    @Override
    public GamePlayerInfo clone() {
        GamePlayerInfo obj = null ;
        try {
            obj = (GamePlayerInfo) super.clone() ;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getClientId() {
        return clientId;
    }
    @Override
    public int getId() {
        return id;
    }
    @Override
    public String getName() {
        // Returns the in-game nickname gameName, not the name field.
        return gameName;
    }
    @Override
    public String getNickName() {
        return nickName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    @Override
    public String toString() {
        return "GamePlayerInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", gameName='" + gameName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", appVer=" + appVer +
                ", clientId='" + clientId + '\'' +
                ", micStatus=" + micStatus +
                ", reportedTimes=" + reportedTimes +
                ", vipIsExpire=" + vipIsExpire +
                ", vipLevel=" + vipLevel +
                ", joinTime = " + joinTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(gameName);
        dest.writeString(nickName);
        dest.writeInt(appVer);
        dest.writeString(clientId);
        dest.writeInt(micStatus);
        dest.writeInt(reportedTimes);
        dest.writeByte((byte) (vipIsExpire?1:0));
        dest.writeLong(joinTime);
        dest.writeInt(vipLevel);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GamePlayerInfo that = (GamePlayerInfo) o;
        return id == that.id;
    }

    /**
     * Compares id, the string fields (null-safe through StringUtils.equals), appVer, micStatus,
     * reportedTimes and the VIP fields. joinTime is skipped. The argument itself must not be null,
     * or reading gameInfo.id throws NullPointerException.
     */
    public boolean isEquals(GamePlayerInfo gameInfo) {
        return (this.id == gameInfo.id) &&
                StringUtils.equals(this.name , gameInfo.name)   &&
                StringUtils.equals(this.gameName , gameInfo.gameName)   &&
                StringUtils.equals(this.nickName, gameInfo.nickName) &&
                this.appVer == gameInfo.appVer &&
                StringUtils.equals(this.clientId , gameInfo.clientId)  &&
                this.micStatus == gameInfo.micStatus &&
                this.reportedTimes == gameInfo.reportedTimes &&
                this.vipIsExpire == gameInfo.vipIsExpire &&
                this.vipLevel == gameInfo.vipLevel;
    }


    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

}

/*
 * Sender of a friend request, carried between Android components as a Parcelable. writeToParcel
 * and the protected Parcel constructor handle the five fields in one shared order, and CREATOR
 * connects them. String fields default to "" so a bean built with the no-argument constructor
 * never exposes null until one is assigned.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProposerInfo implements Parcelable {
    public int boxId;           //申请加好友用户的盒子ID
    public int relationId;      //关系ID
    public String nickName = "";     //申请加好友用户的昵称
    public String playerName = "";   //玩家游戏角色名字
    public String avatarUrl= "";     //申请用户的头像url

    public ProposerInfo() {
    }

    /**
     * Reads int, int, then three strings, mirroring writeToParcel. Reordering either side alone
     * shifts every later field.
     */
    protected ProposerInfo(Parcel in) {
        boxId = in.readInt();
        relationId = in.readInt();
        nickName = in.readString();
        playerName = in.readString();
        avatarUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boxId);
        dest.writeInt(relationId);
        dest.writeString(nickName);
        dest.writeString(playerName);
        dest.writeString(avatarUrl);
    }

    public static final Creator<ProposerInfo> CREATOR = new Creator<ProposerInfo>() {
        @Override
        public ProposerInfo createFromParcel(Parcel in) {
            return new ProposerInfo(in);
        }

        @Override
        public ProposerInfo[] newArray(int size) {
            return new ProposerInfo[size];
        }
    };


}

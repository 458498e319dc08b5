/*
 * Friend-request claimer record that Android can pass between components as a Parcelable.
 * writeToParcel flattens the four fields, and CREATOR rebuilds an object through the protected
 * constructor, which reads them back in the same order.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimerInfo implements Parcelable {
    public String playerName;  //玩家游戏角色名字
    public int relationId;     //关系ID
    public String nickName = "";     //申请加好友用户的昵称
    public int friendId;

    /**
     * Reads must match writeToParcel exactly: string, int, string, int. Adding a field means
     * adding it at the same position in both methods, or later fields will be read from the wrong
     * slots.
     */
    protected ClaimerInfo(Parcel in) {
        playerName = in.readString();
        relationId = in.readInt();
        nickName = in.readString();
        friendId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerName);
        dest.writeInt(relationId);
        dest.writeString(nickName);
        dest.writeInt(friendId);
    }

    public static final Creator<ClaimerInfo> CREATOR = new Creator<ClaimerInfo>() {
        @Override
        public ClaimerInfo createFromParcel(Parcel in) {
            return new ClaimerInfo(in);
        }

        @Override
        public ClaimerInfo[] newArray(int size) {
            return new ClaimerInfo[size];
        }
    };
}

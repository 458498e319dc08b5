/*
 * Friend-list entry that can travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel share one field order. updateInfo refreshes an existing entry in
 * place from a newer copy. The attached GameInfo, reached through getGames and setGame, is not
 * written to the parcel, so it is absent in any copy created from a Parcel.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInfo implements Parcelable {

    public int relationId;
    //正式盒子ID
    public int boxId;
    public String nickName;     //昵称
    public String avatarUrl;    //头像
    /**
     * Stays -1 until a value is assigned. This int is a separate field from the GameInfo object
     * that setGame stores.
     */
    public int game = -1;
    public int sex = 1;
    /**
     * Starts at 1, so a freshly built entry already reports isMyFriend() as true.
     */
    public int relation = 1;    //关系 1好友
    public String remark = "";  //好友备注

    /**
     * Not parceled and not copied by updateInfo. It only survives as long as this same instance is
     * kept.
     */
    private GameInfo games;
    public boolean check;      //是否选中
    public int roomOwner;      //是否房主

    public int vipLevel = 0;   //VIP等级

    public FriendInfo() {
    }

    /**
     * Reads must mirror writeToParcel field for field. check travels as a byte: any nonzero value
     * becomes true. vipLevel comes last in both methods.
     */
    protected FriendInfo(Parcel in) {
        relationId = in.readInt();
        boxId = in.readInt();
        nickName = in.readString();
        avatarUrl = in.readString();
        game = in.readInt();
        sex = in.readInt();
        relation = in.readInt();
        remark = in.readString();
        check = in.readByte() != 0;
        roomOwner = in.readInt();

        vipLevel = in.readInt();
    }

    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public GameInfo getGames() {
        return games;
    }

    /**
     * True only when relation equals 1. Any other value, including 0 or a negative, counts as not
     * a friend.
     */
    public boolean isMyFriend(){
        return relation == 1;
    }


    /**
     * Despite its name, this sets the GameInfo reference games, not the int field game.
     */
    public void setGame(GameInfo games) {
        this.games = games;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(relationId);
        dest.writeInt(boxId);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeInt(game);
        dest.writeInt(sex);
        dest.writeInt(relation);
        dest.writeString(remark);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeInt(roomOwner);
        dest.writeInt(vipLevel);
    }

    @Override
    public String toString() {
        // Leaves out vipLevel and the attached GameInfo.
        return "FriendInfo{" +
                "relationId=" + relationId +
                ", boxId=" + boxId +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", game=" + game +
                ", sex=" + sex +
                ", relation=" + relation +
                ", remark='" + remark + '\'' +
                ", check=" + check +
                ", roomOwner=" + roomOwner +
                '}';
    }

    /**
     * Copies every parceled field from the argument except vipLevel, so an updated entry keeps its
     * old VIP level. games is left untouched. A null argument throws NullPointerException on the
     * first read.
     */
    public void updateInfo(FriendInfo friendInfo) {
        this.avatarUrl = friendInfo.avatarUrl;
        this.boxId = friendInfo.boxId;
        this.game = friendInfo.game;
        this.nickName = friendInfo.nickName;
        this.relation = friendInfo.relation;
        this.relationId = friendInfo.relationId;
        this.sex = friendInfo.sex;
        this.remark = friendInfo.remark;
        this.check = friendInfo.check;
        this.roomOwner = friendInfo.roomOwner;
    }
}

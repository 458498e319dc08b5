/*
 * Describes a game room's configuration and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form a pair in which every value sits at the same
 * position on both sides, so adding a field means editing both at the same point. Fields that
 * neither side touches, such as versionCode, sharePassword, appVersionCode and authToken, come
 * back with their initializer values after a round trip.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.params;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class GameConfigParams implements Parcelable {
    @SuppressWarnings("FieldCanBeLocal")
    private static final long serialVersioUID = 2039L;
    public int gameId = 0;
    public String name = "";
    public String creatorName = "";
    public String gameVer = "";
    /**
     * A room defaults to five players unless the caller or the parcel sets another value.
     */
    public int maxPlayers = 5;
    public String password = "";
    public String gameMap = "";
    public String mapSize = "";
    //    游戏模式，0：分享到游戏社区中，匹配别人的房间游戏；1：创建房间游戏。
    public int gameMode = 1;
    public int newGameMode = 1;
    public String creatorIcon = "";
    public String description = "";
    public String versionCode = "";
    public String sharePassword = "";
    public int available = 0;
    public int ups = -1;
    public int appVersionCode = 0;
    public String udpIp = "";
    public int udpPort = 0;
    public String authToken = "";

    // 房间是否加锁
    public int locked = -1;
    // 房间的种类
    public int scope = 1;
    // 活动类型 0:正常, 1:约战
    public int activityType = 0;
    /**
     * Travels as a single byte, 1 for true and 0 for false.
     */
    public boolean vipIsExpire;
    public int vipLevel;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel layout; createFromParcel reads the same 21 values in the
        // same sequence.
        parcel.writeInt(this.gameId);
        parcel.writeString(this.name);
        parcel.writeString(this.creatorName);
        parcel.writeString(this.gameVer);
        parcel.writeInt(this.maxPlayers);
        parcel.writeString(this.password);
        parcel.writeString(this.gameMap);
        parcel.writeString(this.mapSize);
        parcel.writeInt(this.gameMode);
        parcel.writeInt(this.newGameMode);
        parcel.writeString(this.creatorIcon);
        parcel.writeString(this.description);
        parcel.writeInt(this.available);
        parcel.writeInt(this.ups);
        parcel.writeString(this.udpIp);
        parcel.writeInt(this.udpPort);
        // scope is written before locked, the reverse of their declaration order; the reader
        // follows the write order, not the declaration order.
        parcel.writeInt(this.scope);
        parcel.writeInt(this.locked);
        parcel.writeInt(this.activityType);
        parcel.writeByte(this.vipIsExpire ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.vipLevel);

    }

    public static final Parcelable.Creator<GameConfigParams> CREATOR = new Parcelable.Creator<GameConfigParams>() {
        @Override
        public GameConfigParams createFromParcel(Parcel parcel) {
            // Starts from a default instance, so any field not read below keeps its initializer
            // value.
            GameConfigParams params = new GameConfigParams();
            params.gameId = parcel.readInt();
            params.name = parcel.readString();
            params.creatorName = parcel.readString();
            params.gameVer = parcel.readString();
            params.maxPlayers = parcel.readInt();
            params.password = parcel.readString();
            params.gameMap = parcel.readString();
            params.mapSize = parcel.readString();
            params.gameMode = parcel.readInt();
            params.newGameMode = parcel.readInt();
            params.creatorIcon = parcel.readString();
            params.description = parcel.readString();
            params.available = parcel.readInt();
            params.ups = parcel.readInt();
            params.udpIp = parcel.readString();
            params.udpPort = parcel.readInt();
            params.scope = parcel.readInt();
            params.locked = parcel.readInt();
            params.activityType = parcel.readInt();
            // Any non-zero byte decodes as true, which matches the 1/0 encoding used when writing.
            params.vipIsExpire = parcel.readByte() != 0;
            params.vipLevel = parcel.readInt();
            return params;
        }

        @Override
        public GameConfigParams[] newArray(int i) {
            return new GameConfigParams[i];
        }
    };
}

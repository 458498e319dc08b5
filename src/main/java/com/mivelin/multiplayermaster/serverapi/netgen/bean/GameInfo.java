/*
 * Game room description that can travel between Android components as a Parcelable and be
 * refreshed in place through setAll. The id is held twice, in a private id and a public gameId;
 * getGameId prefers id. The mode is held as newGameMode and newGameModeV2, which setGameMode
 * writes together and getGameMode reconciles. The Parcel constructor and writeToParcel share one
 * field order. setAll copies a narrower set of fields than the parcel carries.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfo implements Parcelable {
    /**
     * Read in preference to gameId by getGameId whenever it is nonzero. setGameId writes both
     * fields.
     */
    private int id = 0;          //游戏ID
    public int gameId;      //游戏ID
    public String name = "";     //游戏名字
    public int creatorId;   //创建游戏盒子ID
    public String creatorName = ""; //创建游戏用户名
    public String gameVer = ""; //创建游戏版本号
    public int maxPlayers; //最大玩家数
    public int curPlayers; //当前玩家数
    public String password = ""; //密码
    public String createdAt = "";//创建游戏时间
    public String gameMap = "";  //地图名称
    public String mapSize = "";  //地图大小
    /**
     * Together with newGameModeV2 this forms the mode that getGameMode resolves. The plain
     * gameMode field below is not read by either mode accessor.
     */
    public int newGameMode = 1;  //游戏模式
    public int newGameModeV2 = 1;
    public int gameMode;
    public String creatorIcon = "";     //游戏创建者图标
    /**
     * Starts as null, unlike most string fields. Parcel.writeString accepts null, so it
     * round-trips as null.
     */
    public String description;        //游戏描述
    public boolean active = true;     //游戏是否活跃
    public int ping = -1;             //Ping值
    public String matchVer = "";      //匹配版本号
    public String ip;
    public int port;
    public int ups = -1;    //游戏人气
    public int errcnt;
    public boolean showGameState = true;
    public String udpIp = "";
    public int udpPort;
    public boolean showTimeout = false ;
    public String mapCodeName = "" ;  //地图编码
    public int like = 0;//点赞
    public String likeRank = "";  //点赞排行榜字段
    public String mapTypeName = "";

    public int locked = -1;     //是否需要密码

    public boolean vipIsExpire=true;
    public int vipLevel;                //VIP级别

    public String serverKey = "";

    public String reportedTimes = "";     //被举报次数

    public String nickName = "";

    /**
     * Copies fields from another instance for an in-place refresh. It omits serverKey and
     * nickName, so those keep this object's values. A null argument throws NullPointerException.
     */
    public void setAll(GameInfo gameInfo) {
        this.id = gameInfo.id;
        this.name = gameInfo.name;
        this.creatorId = gameInfo.creatorId;
        this.creatorName = gameInfo.creatorName;
        this.gameVer = gameInfo.gameVer;
        this.maxPlayers = gameInfo.maxPlayers;
        this.curPlayers = gameInfo.curPlayers;
        this.password = gameInfo.password;
        this.createdAt = gameInfo.createdAt;
        this.gameMap = gameInfo.gameMap;
        this.mapSize = gameInfo.mapSize;
        this.newGameMode = gameInfo.newGameMode;
        this.newGameModeV2 = gameInfo.newGameModeV2;
        this.gameMode = gameInfo.gameMode;
        this.creatorIcon = gameInfo.creatorIcon;
        this.description = gameInfo.description;
        this.active = gameInfo.active;
        this.ping = gameInfo.ping;
        this.matchVer = gameInfo.matchVer;
        this.ip = gameInfo.ip;
        this.port = gameInfo.port;
        this.ups = gameInfo.ups;
        this.errcnt = gameInfo.errcnt;
        this.showGameState = gameInfo.showGameState;
        this.udpIp = gameInfo.udpIp;
        this.udpPort = gameInfo.udpPort;
        this.showTimeout = gameInfo.showTimeout;
        this.mapCodeName = gameInfo.mapCodeName;
        this.like = gameInfo.like;
        this.likeRank = gameInfo.likeRank;
        this.mapTypeName = gameInfo.mapTypeName;
        this.reportedTimes = gameInfo.reportedTimes;
        this.gameId = gameInfo.gameId;
        this.locked = gameInfo.locked;
        this.vipIsExpire = gameInfo.vipIsExpire;
        this.vipLevel = gameInfo.vipLevel;
    }

    public GameInfo() {
    }

    /**
     * The read order must match writeToParcel exactly. Note that udpIp and udpPort come before
     * showGameState and showTimeout here, not in declaration order. Booleans travel as bytes, and
     * any nonzero byte reads as true.
     */
    protected GameInfo(Parcel in) {
        id = in.readInt();
        gameId = in.readInt() ;
        name = in.readString();
        creatorId = in.readInt();
        creatorName = in.readString();
        gameVer = in.readString();
        maxPlayers = in.readInt();
        curPlayers = in.readInt();
        password = in.readString();
        createdAt = in.readString();
        gameMap = in.readString();
        mapSize = in.readString();
        newGameMode = in.readInt();
        newGameModeV2 = in.readInt();
        gameMode = in.readInt();
        creatorIcon = in.readString();
        description = in.readString();
        active = in.readByte() != 0;
        ping = in.readInt();
        matchVer = in.readString();
        ip = in.readString();
        port = in.readInt();
        ups = in.readInt();
        errcnt = in.readInt();
        udpIp = in.readString();
        udpPort = in.readInt();
        showGameState = in.readByte() != 0;
        showTimeout = in.readByte() != 0;
        mapCodeName = in.readString();
        like = in.readInt();
        likeRank = in.readString();
        mapTypeName = in.readString();
        serverKey = in.readString();
        reportedTimes = in.readString();
        nickName = in.readString();
        locked = in.readInt();
        vipIsExpire = in.readByte() != 0;
        vipLevel = in.readInt();
    }

    public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };



    public int getGameId() {
        // Example: id=0 and gameId=42 gives 42. id=7 and gameId=42 gives 7, so a nonzero id always
        // wins.
        return id != 0 ? id : gameId;
    }

    /**
     * Returns 1 when newGameModeV2 is 0. Otherwise it returns newGameModeV2, except when
     * newGameModeV2 is 1 and newGameMode is not 1, which returns newGameMode. Traces: V2=5 gives
     * 5; V2=1 with newGameMode=3 gives 3; V2=1 with newGameMode=1 gives 1.
     */
    public int getGameMode() {
        if(newGameModeV2 != 0){
            if(newGameMode == 1 || newGameModeV2 != 1)
                return newGameModeV2 ;

            return newGameMode ;
        }

        return 1;
    }

    /**
     * Keeps both id fields equal, so getGameId returns the value whichever field it reads.
     */
    public void setGameId(int id) {
        this.id = id;
        this.gameId = id;
    }

    /**
     * Values above 8 are stored in newGameMode as 7, while newGameModeV2 keeps the raw value.
     * Example: setGameMode(10) stores 7 and 10, and getGameMode then returns 10. setGameMode(5)
     * stores 5 in both fields.
     */
    public void setGameMode(int newGameModeV2) {
        this.newGameMode = newGameModeV2>8?7:newGameModeV2;
        this.newGameModeV2 = newGameModeV2;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(gameId);
        dest.writeString(name);
        dest.writeInt(creatorId);
        dest.writeString(creatorName);
        dest.writeString(gameVer);
        dest.writeInt(maxPlayers);
        dest.writeInt(curPlayers);
        dest.writeString(password);
        dest.writeString(createdAt);
        dest.writeString(gameMap);
        dest.writeString(mapSize);
        dest.writeInt(newGameMode);
        dest.writeInt(newGameModeV2);
        dest.writeInt(gameMode);
        dest.writeString(creatorIcon);
        dest.writeString(description);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(ping);
        dest.writeString(matchVer);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeInt(ups);
        dest.writeInt(errcnt);
        dest.writeString(udpIp);
        dest.writeInt(udpPort);
        dest.writeByte((byte) (showGameState ? 1 : 0));
        dest.writeByte((byte) (showTimeout ? 1 : 0));
        dest.writeString(mapCodeName);
        dest.writeInt(like);
        dest.writeString(likeRank);
        dest.writeString(mapTypeName);
        dest.writeString(serverKey);
        dest.writeString(reportedTimes);
        dest.writeString(nickName);
        dest.writeInt(locked);
        dest.writeByte((byte) (vipIsExpire?1:0));
        dest.writeInt(vipLevel);
    }

}

/*
 * Response holding a list of GamePlayerInfo. It parcels only the inherited code and the player
 * list, in that order.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class GamePlayersInfoRsp extends BaseRsp implements Parcelable {
    public List<GamePlayerInfo> players = new ArrayList<GamePlayerInfo>();

    public GamePlayersInfoRsp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing object from a Parcel: it reads code and then players, matching the
     * writeToParcel order, and replaces the old list.
     */
    public void readFromParcel(Parcel in) {
        this.code = in.readInt();
        players = new ArrayList<>();
        // Uses this class's own class loader to resolve the element classes in the list.
        in.readList(this.players, this.getClass().getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeList(this.players);
    }

    /**
     * Runs the same reading steps as readFromParcel; CREATOR uses it to build new instances.
     */
    protected GamePlayersInfoRsp(Parcel in) {
        this.code = in.readInt();
        players = new ArrayList<>();
        in.readList(this.players, this.getClass().getClassLoader());

    }

    public static final Creator<GamePlayersInfoRsp> CREATOR = new Creator<GamePlayersInfoRsp>() {
        @Override
        public GamePlayersInfoRsp createFromParcel(Parcel source) {
            return new GamePlayersInfoRsp(source);
        }

        @Override
        public GamePlayersInfoRsp[] newArray(int size) {
            return new GamePlayersInfoRsp[size];
        }
    };
}

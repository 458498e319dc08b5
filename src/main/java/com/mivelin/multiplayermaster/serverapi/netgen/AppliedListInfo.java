/*
 * Holds a list reply of applicants, each a Datum with two integer ids and three strings, and lets
 * the whole reply move between Android components as a Parcelable. writeToParcel writes the code
 * and then the list. The protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Each Datum is written and rebuilt by its own writeToParcel and CREATOR the same
 * way.
 */
package com.mivelin.multiplayermaster.serverapi.netgen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppliedListInfo implements Parcelable {

    @Expose
    private int code;

    /**
     * Starts as an empty list so the Parcel constructor has a list to fill; setData can still
     * replace it with null.
     */
    @Expose
    private List<Datum> data = new ArrayList<>();

    /**
     * Must read exactly what writeToParcel writes and in the same order, an int and then a list,
     * or later values are read from the wrong offsets.
     */
    protected AppliedListInfo(Parcel in) {
        code = in.readInt();
        // readList appends into the existing list rather than replacing it, and uses this class's
        // loader to find each Datum's CREATOR.
        in.readList(data, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Guards against null, because setData may store null and calling toArray on it would
        // throw.
        return "AppliedListInfo{" +
                "code=" + code +
                ", data=" + (null == data ? "null" : Arrays.toString(data.toArray())) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // writeList records each element's class before the element itself, which is why readList
        // can later rebuild Datum objects.
        dest.writeList(data);
    }

    public static class Datum implements Parcelable {

        @Expose
        private int boxId;
        @Expose
        private int relationId;
        @Expose
        private String nickName;
        @Expose
        private String playerName;
        @Expose
        private String avatarUrl;

        /**
         * Reads two ints and then three strings, mirroring the writeToParcel below; reordering
         * either side alone breaks the round trip.
         */
        protected Datum(Parcel in) {
            boxId = in.readInt();
            relationId = in.readInt();
            nickName = in.readString();
            playerName = in.readString();
            avatarUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getBoxId() {
            return boxId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPlayerName() {
            return playerName;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setBoxId(int boxId) {
            this.boxId = boxId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        @Override
        public String toString() {
            return "Datum{" +
                    "boxId=" + boxId +
                    ", relationId=" + relationId +
                    ", nickName='" + nickName + '\'' +
                    ", playerName='" + playerName + '\'' +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(boxId);
            dest.writeInt(relationId);
            dest.writeString(nickName);
            dest.writeString(playerName);
            dest.writeString(avatarUrl);
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a Datum, so its name and
         * modifiers must stay.
         */
        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                return new Datum(in);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };
    }

    /**
     * Rebuilds the outer reply through the Parcel constructor; newArray only allocates an empty
     * array.
     */
    public static final Creator<AppliedListInfo> CREATOR = new Creator<AppliedListInfo>() {
        @Override
        public AppliedListInfo createFromParcel(Parcel in) {
            return new AppliedListInfo(in);
        }

        @Override
        public AppliedListInfo[] newArray(int size) {
            return new AppliedListInfo[size];
        }
    };
}

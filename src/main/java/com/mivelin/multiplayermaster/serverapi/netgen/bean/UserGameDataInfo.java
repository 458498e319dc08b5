/*
 * Holds a user's game statistics as an owner block and a player block, each made of five integer
 * counters, and moves them across Android Parcels. The outer writeToParcel nests each block with
 * writeParcelable, which calls that block's own writeToParcel. Reading reverses this through the
 * CREATOR fields, so each block's read order must match its write order exactly.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGameDataInfo implements Parcelable {

    /**
     * Leaves owner and player null; the protected Parcel constructor below is the other way to
     * build an instance.
     */
    public UserGameDataInfo() {
    }

    /**
     * owner : {"roomTimes":9,"roomSecs":5074,"totalJoinRoom":16,"successJoinRoom":16,"successRate":100}
     * player : {"roomTimes":44,"roomSecs":26470,"totalJoinRoom":68,"successJoinRoom":54,"successRate":63}
     */

    public OwnerEntity owner;
    /**
     * Either block may be null: writeParcelable records a null marker and readParcelable then
     * returns null, so check both before reading counters.
     */
    public PlayerEntity player;

    /**
     * Counters kept for rooms the user owns; the field order shared by writeToParcel and the
     * Parcel constructor is the layout on the wire.
     */
    public static class OwnerEntity implements Parcelable {
        /**
         * roomTimes : 9
         * roomSecs : 5074
         * totalJoinRoom : 16
         * successJoinRoom : 16
         * successRate : 100
         */

        public int roomTimes;
        public int roomSecs;
        public int totalJoinRoom;
        public int successJoinRoom;
        public int successRate;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes five ints in a fixed order. Reordering them without changing the constructor
            // below would shift every value, for example putting roomSecs into roomTimes.
            dest.writeInt(this.roomTimes);
            dest.writeInt(this.roomSecs);
            dest.writeInt(this.totalJoinRoom);
            dest.writeInt(this.successJoinRoom);
            dest.writeInt(this.successRate);
        }

        /**
         * This is the only declared constructor, so the class has no no-argument one. It reads the
         * five ints in the order writeToParcel wrote them.
         */
        protected OwnerEntity(Parcel in) {
            this.roomTimes = in.readInt();
            this.roomSecs = in.readInt();
            this.totalJoinRoom = in.readInt();
            this.successJoinRoom = in.readInt();
            this.successRate = in.readInt();
        }

        /**
         * Lets readParcelable in the outer class rebuild an OwnerEntity from the stream.
         */
        public static final Creator<OwnerEntity> CREATOR = new Creator<OwnerEntity>() {
            @Override
            public OwnerEntity createFromParcel(Parcel source) {
                return new OwnerEntity(source);
            }

            @Override
            public OwnerEntity[] newArray(int size) {
                return new OwnerEntity[size];
            }
        };
    }

    /**
     * Same five counters as OwnerEntity, but for the player role. It is a separate type, so it
     * needs its own CREATOR and class loader when read.
     */
    public static class PlayerEntity implements Parcelable {
        /**
         * roomTimes : 44
         * roomSecs : 26470
         * totalJoinRoom : 68
         * successJoinRoom : 54
         * successRate : 63
         */

        public int roomTimes;
        public int roomSecs;
        public int totalJoinRoom;
        public int successJoinRoom;
        public int successRate;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.roomTimes);
            dest.writeInt(this.roomSecs);
            dest.writeInt(this.totalJoinRoom);
            dest.writeInt(this.successJoinRoom);
            dest.writeInt(this.successRate);
        }

        /**
         * Reads roomTimes, roomSecs, totalJoinRoom, successJoinRoom and successRate, matching the
         * writeToParcel order above.
         */
        protected PlayerEntity(Parcel in) {
            this.roomTimes = in.readInt();
            this.roomSecs = in.readInt();
            this.totalJoinRoom = in.readInt();
            this.successJoinRoom = in.readInt();
            this.successRate = in.readInt();
        }

        public static final Creator<PlayerEntity> CREATOR = new Creator<PlayerEntity>() {
            @Override
            public PlayerEntity createFromParcel(Parcel source) {
                return new PlayerEntity(source);
            }

            @Override
            public PlayerEntity[] newArray(int size) {
                return new PlayerEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // owner is written first and player second; the Parcel constructor must read them in that
        // order.
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.player, flags);
    }

    protected UserGameDataInfo(Parcel in) {
        // Each entity's class loader lets the Parcel find that type's CREATOR from the class name
        // stored in the stream.
        this.owner = in.readParcelable(OwnerEntity.class.getClassLoader());
        this.player = in.readParcelable(PlayerEntity.class.getClassLoader());
    }

    /**
     * Android uses this when unparcelling; createFromParcel hands the stream to the protected
     * constructor.
     */
    public static final Parcelable.Creator<UserGameDataInfo> CREATOR = new Parcelable.Creator<UserGameDataInfo>() {
        @Override
        public UserGameDataInfo createFromParcel(Parcel source) {
            return new UserGameDataInfo(source);
        }

        @Override
        public UserGameDataInfo[] newArray(int size) {
            return new UserGameDataInfo[size];
        }
    };
}

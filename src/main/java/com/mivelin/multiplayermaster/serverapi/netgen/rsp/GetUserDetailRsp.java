/*
 * Response holding a UserGameDataInfo and a FriendInfo that can be written to and rebuilt from an
 * Android Parcel, so it can cross process or component boundaries. The parcel constructor and
 * writeToParcel must handle the same values in the same order: code, then playerData, then
 * baseInfo.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.UserGameDataInfo;

public class GetUserDetailRsp extends BaseRsp implements Parcelable {
    public UserGameDataInfo playerData;
    public FriendInfo baseInfo;

    /**
     * Reads code directly from the parcel rather than through a superclass constructor, so its
     * position must stay first to match writeToParcel.
     */
    protected GetUserDetailRsp(Parcel in) {
        code = in.readInt();
        // The class loader lets the parcel rebuild the nested object's concrete type; a null
        // written by writeParcelable comes back as null here.
        playerData = (UserGameDataInfo) in.readParcelable(UserGameDataInfo.class.getClassLoader());
        baseInfo = (FriendInfo) in.readParcelable(FriendInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeParcelable(playerData, flags);
        dest.writeParcelable(baseInfo, flags);
    }

    public static final Parcelable.Creator<GetUserDetailRsp> CREATOR = new Parcelable.Creator<GetUserDetailRsp>() {
        @Override
        public GetUserDetailRsp createFromParcel(Parcel in) {
            return new GetUserDetailRsp(in);
        }

        @Override
        public GetUserDetailRsp[] newArray(int size) {
            return new GetUserDetailRsp[size];
        }
    };
}

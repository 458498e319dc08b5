/*
 * Response with the list of applicants, parceled as the inherited code followed by the data list.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.ProposerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得申请列表请求应答
 */

public class GetAppliedListRsp extends BaseRsp implements Parcelable {
    /**
     * Field initializers run before the constructor body, so the Parcel constructor can readList
     * straight into this non-null list.
     */
    public List<ProposerInfo> data = new ArrayList<ProposerInfo>();

    protected GetAppliedListRsp(Parcel in) {
        this.code = in.readInt();
        // Elements are resolved with this response class's own class loader.
        in.readList(this.data,this.getClass().getClassLoader());
    }

    public static final Creator<GetAppliedListRsp> CREATOR = new Creator<GetAppliedListRsp>() {
        @Override
        public GetAppliedListRsp createFromParcel(Parcel in) {
            return new GetAppliedListRsp(in);
        }

        @Override
        public GetAppliedListRsp[] newArray(int size) {
            return new GetAppliedListRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeList(this.data);
    }
}

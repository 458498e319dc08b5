/*
 * Carries mini-game skills with their scores and copies them through a Parcel. The base code is
 * written first, then the list, each entry writing its skill and then its score. The reading
 * constructors keep that order, and the CREATOR fields let Parcel rebuild both classes.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The mini-game skill progress reply: code 200 on success, data each skill with its score.
 * Parcelled (after the BaseRsp fields) so that it can reach the float window through the service.
 */
public class TinyGameSkillsRsp extends BaseRsp implements Parcelable {
    /**
     * Public and also returned by getData, so callers can read or replace it either way.
     */
    public List<DataBean> data;

    public TinyGameSkillsRsp() {
    }

    /**
     * super reads code first, matching the order of writeToParcel.
     */
    protected TinyGameSkillsRsp(Parcel in) {
        super(in);
        data = new ArrayList<>();
        // A list written as null has length -1, adds nothing, and comes back empty rather than
        // null.
        in.readTypedList(data, DataBean.CREATOR);
    }

    public static final Creator<TinyGameSkillsRsp> CREATOR = new Creator<TinyGameSkillsRsp>() {
        @Override
        public TinyGameSkillsRsp createFromParcel(Parcel in) {
            return new TinyGameSkillsRsp(in);
        }

        @Override
        public TinyGameSkillsRsp[] newArray(int size) {
            return new TinyGameSkillsRsp[size];
        }
    };

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable {
        public String skill;
        public int score;

        public DataBean() {
        }

        /**
         * Reads skill, then score, in the order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            skill = in.readString();
            score = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this order in step with the Parcel constructor.
            dest.writeString(skill);
            dest.writeInt(score);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}

/*
 * Stamp record with an id, name, icon, URL and count that can pass between Android components as a
 * Parcelable. writeToParcel writes an int, three strings and an int in field order, and the Parcel
 * constructor reads them back in the same order. The two must stay in step or every value after a
 * mismatch shifts into the wrong field. CREATOR rebuilds single objects and arrays through that
 * constructor.
 */
package com.mivelin.multiplayermaster.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StampDataBean implements Parcelable {
    private int stampId;
    private String stampName;
    private String stampIcon;
    private String stampUrl;
    private int stampCount;

    public StampDataBean() {

    }

    /**
     * Reads must match writeToParcel one for one: a new field has to be added at the same place in
     * both methods.
     */
    protected StampDataBean(Parcel in) {
        stampId = in.readInt();
        stampName = in.readString();
        stampIcon = in.readString();
        stampUrl = in.readString();
        stampCount = in.readInt();
    }

    public static final Creator<StampDataBean> CREATOR = new Creator<StampDataBean>() {
        @Override
        public StampDataBean createFromParcel(Parcel in) {
            return new StampDataBean(in);
        }

        @Override
        public StampDataBean[] newArray(int size) {
            return new StampDataBean[size];
        }
    };

    public int getStampId() {
        return stampId;
    }

    public void setStampId(int mStampId) {
        this.stampId = mStampId;
    }

    public void setStampName(String mStampName) {
        this.stampName = mStampName;
    }

    public String getStampName() {
        return stampName;
    }

    public void setStampIcon(String mStampIcon) {
        this.stampIcon = mStampIcon;
    }

    public void setStampCount(int mStampCount) {
        this.stampCount = mStampCount;
    }

    public String getStampIcon() {
        return stampIcon;
    }

    public void setStampUrl(String mStampUrl) {
        this.stampUrl = mStampUrl;
    }

    public String getStampUrl() {
        return stampUrl;
    }

    @Override
    public int describeContents() {
        // 0 because the bean carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stampId);
        dest.writeString(this.stampName);
        dest.writeString(this.stampIcon);
        dest.writeString(this.stampUrl);
        dest.writeInt(this.stampCount);
    }

    public int getStampCount() {
        return stampCount;
    }

    // The setters below are the names the skin shop uses for the stamp fields above: the item's
    // name goes in stampUrl, its coin price in stampName and its stamp price in stampIcon, as the
    // private-server shop fills them.

    public void setName(String name) {
        this.stampUrl = name;
    }

    /**
     * Stores the price as text in stampName: setCoinPrice("30") makes getStampName return "30".
     */
    public void setCoinPrice(String coinPrice) {
        this.stampName = coinPrice;
    }

    /**
     * Likewise, setStampPrice("5") makes getStampIcon return "5".
     */
    public void setStampPrice(String stampPrice) {
        this.stampIcon = stampPrice;
    }

    public void setCount(int count) {
        this.stampCount = count;
    }

    /**
     * setId and setStampId write the same field, so the later call wins.
     */
    public void setId(int id) {
        this.stampId = id;
    }
}

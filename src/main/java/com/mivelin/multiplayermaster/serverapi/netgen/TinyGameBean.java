/*
 * Holds pricing and discount state as public fields and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.mivelin.multiplayermaster.serverapi.netgen;

import android.os.Parcel;
import android.os.Parcelable;

public class TinyGameBean implements Parcelable {
    public boolean privilege;
    public int price;

    public boolean discount;
    public double discountValue;
    public double priceBeforeDiscount;

    public boolean vipDiscount;
    public double vipDiscountValue;
    public int vipPrice;

    public String promotionStart;
    public String promotionEnd;

    /**
     * Leaves every field at its default, such as false, 0, 0.0 or null, so callers can build an
     * instance and assign the public fields directly.
     */
    public TinyGameBean() {
    }

    protected TinyGameBean(Parcel in) {
        // Parcel has no boolean reader here, so each flag travels as one byte and any non-zero
        // byte reads back as true.
        privilege = in.readByte() != 0;
        price = in.readInt();
        discount = in.readByte() != 0;
        discountValue = in.readDouble();
        priceBeforeDiscount = in.readDouble();
        vipDiscount = in.readByte() != 0;
        vipDiscountValue = in.readDouble();
        vipPrice = in.readInt();
        promotionStart = in.readString();
        // The two strings come last, matching writeToParcel; inserting a new field on one side
        // only shifts every later read.
        promotionEnd = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each true flag is written as byte 1 and each false flag as byte 0, which the constructor
        // reverses with != 0.
        dest.writeByte((byte) (privilege ? 1 : 0));
        dest.writeInt(price);
        dest.writeByte((byte) (discount ? 1 : 0));
        dest.writeDouble(discountValue);
        dest.writeDouble(priceBeforeDiscount);
        dest.writeByte((byte) (vipDiscount ? 1 : 0));
        dest.writeDouble(vipDiscountValue);
        dest.writeInt(vipPrice);
        dest.writeString(promotionStart);
        dest.writeString(promotionEnd);
    }

    public static final Creator<TinyGameBean> CREATOR = new Creator<TinyGameBean>() {
        @Override
        public TinyGameBean createFromParcel(Parcel in) {
            return new TinyGameBean(in);
        }

        @Override
        public TinyGameBean[] newArray(int size) {
            return new TinyGameBean[size];
        }
    };
}

/*
 * Response holding a list of DataBean shop items, both of which can be written to and rebuilt from
 * an Android Parcel. Writing first lets BaseRsp write its part and then appends the list. The
 * parcel constructor mirrors that order: super(in) first, then the list. Each DataBean writes and
 * reads its twelve fields in one fixed sequence, so any field added must go into both DataBean
 * methods at the same position.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopFourDSkinListRsp extends BaseRsp implements Parcelable {

    private List<DataBean> data;

    /**
     * Lets an instance be built without a Parcel; data stays null until setData is called.
     */
    public ShopFourDSkinListRsp() {
    }

    /**
     * super(in) must run before the list is read, since the base part was written first. data is
     * given a fresh list because readList fills an existing list rather than returning one, so
     * after this constructor data is never null.
     */
    protected ShopFourDSkinListRsp(Parcel in) {
        super(in);
        data = new ArrayList<>();
        // The DataBean class loader lets readList rebuild each element as a DataBean.
        in.readList(data, DataBean.class.getClassLoader());
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, matching the read order in the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeList(data);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<ShopFourDSkinListRsp> CREATOR = new Creator<ShopFourDSkinListRsp>() {
        @Override
        public ShopFourDSkinListRsp createFromParcel(Parcel in) {
            return new ShopFourDSkinListRsp(in);
        }

        @Override
        public ShopFourDSkinListRsp[] newArray(int size) {
            return new ShopFourDSkinListRsp[size];
        }
    };

    /**
     * One shop item: identity, display strings, prices, discount, download url with its md5,
     * status and coupon values. It can be parcelled on its own or inside the outer list.
     */
    public static class DataBean implements Parcelable {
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

        private int id;
        private String name;
        private String icon;
        private int guidePrice;
        /**
         * Stored as float, while guidePrice and realHebiPrice are ints.
         */
        private float discount;
        private String itemUrl;
        private String md5;
        private int buyStatus;
        private int realHebiPrice;
        private int category;
        private int isUseingCoupon;
        private int coupon;//优惠券卡个数

        public DataBean() {
        }

        /**
         * Reads the twelve fields in exactly the order writeToParcel writes them, with matching
         * types. Swapping two reads of the same type would silently exchange values, and a type
         * mismatch would shift every later field.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            icon = in.readString();
            guidePrice = in.readInt();
            discount = in.readFloat();
            itemUrl = in.readString();
            md5 = in.readString();
            buyStatus = in.readInt();
            realHebiPrice = in.readInt();
            category = in.readInt();
            isUseingCoupon = in.readInt();
            coupon = in.readInt();
        }

        /**
         * float overload; the int overload below writes the same field, so setDiscount(8) picks
         * the int version and stores 8.0f.
         */
        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(int guidePrice) {
            this.guidePrice = guidePrice;
        }

        public float getDiscount() {
            return discount;
        }

        /**
         * Widens the int to float before storing; for example, 85 becomes 85.0f.
         */
        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }

        public int getRealHebiPrice() {
            return realHebiPrice;
        }

        public void setRealHebiPrice(int realHebiPrice) {
            this.realHebiPrice = realHebiPrice;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getIsUseingCoupon() {
            return isUseingCoupon;
        }

        public void setIsUseingCoupon(int isUseingCoupon) {
            this.isUseingCoupon = isUseingCoupon;
        }

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order here is the contract read back by the parcel constructor: int, three strings
         * mixed with int and float, then five ints ending with coupon.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeInt(guidePrice);
            dest.writeFloat(discount);
            dest.writeString(itemUrl);
            dest.writeString(md5);
            dest.writeInt(buyStatus);
            dest.writeInt(realHebiPrice);
            dest.writeInt(category);
            dest.writeInt(isUseingCoupon);
            dest.writeInt(coupon);
        }
    }
}

/*
 * Response listing purchasable game packages, which it moves across Android Parcels. The outer
 * writeToParcel first lets BaseRsp write its own part and then writes the DataBean list; the
 * Parcel constructor mirrors this with super(in) followed by readList. Each DataBean writes 13
 * scalar fields and then its ScopeListBean list, and its constructor reads them back in that
 * order. All three levels therefore nest inside one stream and must stay in step.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BattleGamePackageRsp extends BaseRsp implements Parcelable {


    /**
     * data : [{"id":1,"name":"XXX游戏礼包","icon":"images/IMG_048.png","guidePrice":600,"discount":0.8,"description":"本次优惠活动，参加本次活动赠送弱点红包......","cd":30,"isRepeat":1,"scope":[1,2,3],"packageCount":1000,"realHebiPrice":30}]
     */

    private List<DataBean> data;

    /**
     * Leaves data null; only the Parcel constructor guarantees a non-null list.
     */
    public BattleGamePackageRsp() {
    }

    /**
     * super(in) must run first because BaseRsp's fields were written before the list.
     */
    protected BattleGamePackageRsp(Parcel in) {
        super(in);
        // readList appends to an existing list, so one must be created before the read.
        this.data = new ArrayList<>();
        // The DataBean class loader lets the Parcel find each element's CREATOR.
        in.readList(data,DataBean.class.getClassLoader());
    }

    public static final Creator<BattleGamePackageRsp> CREATOR = new Creator<BattleGamePackageRsp>() {
        @Override
        public BattleGamePackageRsp createFromParcel(Parcel in) {
            return new BattleGamePackageRsp(in);
        }

        @Override
        public BattleGamePackageRsp[] newArray(int size) {
            return new BattleGamePackageRsp[size];
        }
    };

    /**
     * Returns the list itself, not a copy. It is null if the object was built with the no-argument
     * constructor and the list was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One package entry. The field order in writeToParcel and in the Parcel constructor below
     * defines its parcel layout.
     */
    public static class DataBean implements Parcelable {
        /**
         * id : 1
         * name : XXX游戏礼包
         * icon : images/IMG_048.png
         * guidePrice : 600
         * discount : 0.8
         * description : 本次优惠活动，参加本次活动赠送弱点红包......
         * cd : 30
         * isRepeat : 1
         * scope : [1,2,3]
         * packageCount : 1000
         * realHebiPrice : 30
         * 注： 有scopeList时，scope字段将不再添加至返回给前端中
         */

        protected DataBean(Parcel in) {
            // Reads id, name, icon, guidePrice, discount, description, cd, isRepeat, scope,
            // packageCount, realHebiPrice, isUseingCoupon and coupon, the same order writeToParcel
            // uses.
            id = in.readInt();
            name = in.readString();
            icon = in.readString();
            guidePrice = in.readInt();
            // discount is stored as a float, for example 0.8, so it must be read with readFloat to
            // keep later values aligned.
            discount = in.readFloat();
            description = in.readString();
            cd = in.readInt();
            isRepeat = in.readInt();
            // scope travels here as a single String, while each ScopeListBean carries an int
            // scope.
            scope = in.readString();
            packageCount = in.readInt();
            realHebiPrice = in.readInt();

            isUseingCoupon = in.readInt();
            coupon = in.readInt();
            // A fresh list is needed because readList adds to it. A null scopeList was written as
            // length -1, so reading it back leaves this list empty rather than null.
            this.scopeList = new ArrayList<>();
            in.readList(scopeList,ScopeListBean.class.getClassLoader());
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

        /**
         * 1 使用优惠券（只对活动礼包生效）
         * 0 不使用优惠券
         */
        private int isUseingCoupon;
        /**
         * 优惠券总额
         */
        private int coupon;

        private int id;
        private String name;
        private String icon;
        private int guidePrice;
        private float discount;
        private String description;
        private int cd;
        private int isRepeat;
        private String scope;
        private int packageCount;
        private int realHebiPrice;
        /**
         * Written last in writeToParcel and read last in the Parcel constructor.
         */
        private List<ScopeListBean> scopeList;


        /**
         * Leaves scopeList null until it is set; only the Parcel constructor fills it.
         */
        public DataBean() {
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

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCd() {
            return cd;
        }

        public void setCd(int cd) {
            this.cd = cd;
        }

        public int getIsRepeat() {
            return isRepeat;
        }

        public void setIsRepeat(int isRepeat) {
            this.isRepeat = isRepeat;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public int getPackageCount() {
            return packageCount;
        }

        public void setPackageCount(int packageCount) {
            this.packageCount = packageCount;
        }

        public int getRealHebiPrice() {
            return realHebiPrice;
        }

        public void setRealHebiPrice(int realHebiPrice) {
            this.realHebiPrice = realHebiPrice;
        }

        /**
         * One scope entry: an int code and its display name, parceled as the int followed by the
         * String.
         */
        public static class ScopeListBean implements Parcelable {
            /**
             * scope : 1
             * name : 房间内有人时，进度商店
             */
            protected ScopeListBean(Parcel in) {
                // Reads scope and then name, the order writeToParcel writes them.
                scope = in.readInt();
                name = in.readString();
            }

            public static final Creator<ScopeListBean> CREATOR = new Creator<ScopeListBean>() {
                @Override
                public ScopeListBean createFromParcel(Parcel in) {
                    return new ScopeListBean(in);
                }

                @Override
                public ScopeListBean[] newArray(int size) {
                    return new ScopeListBean[size];
                }
            };

            public int getScope() {
                return scope;
            }

            public void setScope(int scope) {
                this.scope = scope;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            private int scope;
            private String name;

            public ScopeListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(scope);
                dest.writeString(name);
            }
        }

        public List<ScopeListBean> getScopeList() {
            return scopeList;
        }

        public void setScopeList(List<ScopeListBean> scopeList) {
            this.scopeList = scopeList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeInt(guidePrice);
            // Written as a float to match the readFloat call in the constructor.
            dest.writeFloat(discount);
            dest.writeString(description);
            dest.writeInt(cd);
            dest.writeInt(isRepeat);
            dest.writeString(scope);
            dest.writeInt(packageCount);
            dest.writeInt(realHebiPrice);

            dest.writeInt(isUseingCoupon);
            dest.writeInt(coupon);
            // writeList stores each ScopeListBean with its class name and its own writeToParcel
            // output; the reader resolves them with the class loader given to readList.
            dest.writeList(scopeList);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseRsp's part goes first so that super(in) in the Parcel constructor reads it back
        // before the list.
        super.writeToParcel(dest, flags);

        // A null data is written as length -1, and reading that back gives an empty list, not
        // null.
        dest.writeList(data);
    }
}

/*
 * Carries the shop item list and copies it through a Parcel. The base code is written first and
 * then the items, each of which writes its own fields and its scope list. The reading constructors
 * read in the same order. Every class in the nesting has a CREATOR, which Parcel uses to rebuild
 * it.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shop item list reply: code 200 on success, data the items. Parcelled (after the BaseRsp fields)
 * so that it can reach the float window through the service.
 */
public class ShopItemRsp extends BaseRsp implements Parcelable {
    /**
     * Null unless the Parcel constructor or outside code fills it.
     */
    private List<DataBean> data;

    public ShopItemRsp() {
    }

    /**
     * super reads code first, matching writeToParcel, which writes the base fields before the
     * list.
     */
    protected ShopItemRsp(Parcel in) {
        super(in);
        // readTypedList fills an existing list, so one is made here. A null list is written as
        // length -1 and adds nothing, so null data comes back as an empty list.
        this.data = new ArrayList<>();
        in.readTypedList(data, DataBean.CREATOR);
    }

    /**
     * Parcelable requires a public static field named CREATOR; Parcel uses it to rebuild
     * instances.
     */
    public static final Creator<ShopItemRsp> CREATOR = new Creator<ShopItemRsp>() {
        @Override
        public ShopItemRsp createFromParcel(Parcel in) {
            return new ShopItemRsp(in);
        }

        @Override
        public ShopItemRsp[] newArray(int size) {
            return new ShopItemRsp[size];
        }
    };

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each item is written by its own writeToParcel, after the base fields.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /** One shop item; parcelled field by field in the order of writeToParcel. */
    public static class DataBean implements Parcelable {
        private int id;
        private String name;
        private String icon;
        private String description;
        private Integer cd;
        private int guidePrice;
        private int realHebiPrice;
        private String scope;
        private int isUseingCoupon;
        private int coupon;
        private List<ScopeListBean> scopeList;

        public DataBean() {
        }

        /**
         * Fields are read by position, in exactly the order writeToParcel writes them; adding a
         * field on one side only would shift every later value.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            icon = in.readString();
            description = in.readString();
            // cd can be null, so it goes through writeValue and readValue, which record whether a
            // value is present; readInt would lose the null.
            cd = (Integer) in.readValue(Integer.class.getClassLoader());
            guidePrice = in.readInt();
            realHebiPrice = in.readInt();
            scope = in.readString();
            isUseingCoupon = in.readInt();
            coupon = in.readInt();
            // Unlike the top-level list, createTypedArrayList returns null for a list written as
            // null, so a null scopeList stays null.
            scopeList = in.createTypedArrayList(ScopeListBean.CREATOR);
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

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public Integer getCd() {
            return cd;
        }

        public int getGuidePrice() {
            return guidePrice;
        }

        public int getRealHebiPrice() {
            return realHebiPrice;
        }

        public String getScope() {
            return scope;
        }

        public int getIsUseingCoupon() {
            return isUseingCoupon;
        }

        public int getCoupon() {
            return coupon;
        }

        public List<ScopeListBean> getScopeList() {
            return scopeList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(description);
            // writeValue keeps a null cd, which writeInt could not hold.
            dest.writeValue(cd);
            dest.writeInt(guidePrice);
            dest.writeInt(realHebiPrice);
            dest.writeString(scope);
            dest.writeInt(isUseingCoupon);
            dest.writeInt(coupon);
            // Written last, matching the read in the Parcel constructor.
            dest.writeTypedList(scopeList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** One game mode (scope) the item can be used in. */
        public static class ScopeListBean implements Parcelable {
            private int scope;
            private String name;

            public ScopeListBean() {
            }

            /**
             * Reads the int scope, then the name, mirroring writeToParcel.
             */
            protected ScopeListBean(Parcel in) {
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

            public String getName() {
                return name;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(scope);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}

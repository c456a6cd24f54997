/*
 * Carries one address choice (province, city, district, street and a checked flag) across Android
 * Parcel boundaries. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.pribevan.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitCommunityAddressBean implements Parcelable {
    public String province;//省
    public String city;//市
    public String district;//区
    public String street;//街道
    public boolean checked;//是否处于选中状态


    public static final Creator<SubmitCommunityAddressBean> CREATOR = new Creator<SubmitCommunityAddressBean>() {
        @Override
        public SubmitCommunityAddressBean createFromParcel(Parcel in) {
            return new SubmitCommunityAddressBean(in);
        }

        @Override
        public SubmitCommunityAddressBean[] newArray(int size) {
            return new SubmitCommunityAddressBean[size];
        }
    };

    public SubmitCommunityAddressBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * silently shifts values into the wrong fields.
     */
    protected SubmitCommunityAddressBean(Parcel in) {
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.street);
        // The boolean is stored as one byte, 1 for true and 0 for false. It is read back as true
        // for any non-zero byte.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

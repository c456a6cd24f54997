/*
 * Parcelable holder for a post tag: first- and second-level tag names and classes, plus a channel
 * name and id. All six values are written and read as strings in one fixed order.
 */
package com.pribevan.xsb_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineBrokeTagBean implements Parcelable {
    public String firstTagName;
    public String channelName;
    public String firstClassTag;
    public String secondTagName;
    public String channelId;
    public String secondClassTag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is firstTagName, channelName, firstClassTag, secondTagName, channelId,
        // secondClassTag. The constructor below must read the same sequence, or the values land in
        // the wrong fields.
        dest.writeString(this.firstTagName);
        dest.writeString(this.channelName);
        dest.writeString(this.firstClassTag);
        dest.writeString(this.secondTagName);
        dest.writeString(this.channelId);
        dest.writeString(this.secondClassTag);
    }

    public MineBrokeTagBean() {
    }

    protected MineBrokeTagBean(Parcel in) {
        this.firstTagName = in.readString();
        this.channelName = in.readString();
        this.firstClassTag = in.readString();
        this.secondTagName = in.readString();
        this.channelId = in.readString();
        this.secondClassTag = in.readString();
    }

    /**
     * MineBrokeNewsBean passes this CREATOR to createTypedArrayList to rebuild its tagList.
     */
    public static final Parcelable.Creator<MineBrokeTagBean> CREATOR = new Parcelable.Creator<MineBrokeTagBean>() {
        @Override
        public MineBrokeTagBean createFromParcel(Parcel source) {
            return new MineBrokeTagBean(source);
        }

        @Override
        public MineBrokeTagBean[] newArray(int size) {
            return new MineBrokeTagBean[size];
        }
    };
}

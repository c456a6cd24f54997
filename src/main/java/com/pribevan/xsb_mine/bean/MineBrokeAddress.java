/*
 * Parcelable holder for an address text plus a nested pair of coordinate strings.
 */
package com.pribevan.xsb_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineBrokeAddress implements Parcelable {
    public String detail;
    public Value value;
    /**
     * Value is a non-static inner class, so each instance needs an enclosing MineBrokeAddress to
     * be created.
     */
    public class Value {
        public String lat;
        public String lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only detail goes into the parcel, and the Parcel constructor reads only that one string,
        // so value comes back null after a round trip.
        dest.writeString(this.detail);
    }

    public MineBrokeAddress() {
    }

    protected MineBrokeAddress(Parcel in) {
        this.detail = in.readString();
    }

    public static final Parcelable.Creator<MineBrokeAddress> CREATOR = new Parcelable.Creator<MineBrokeAddress>() {
        @Override
        public MineBrokeAddress createFromParcel(Parcel source) {
            return new MineBrokeAddress(source);
        }

        @Override
        public MineBrokeAddress[] newArray(int size) {
            return new MineBrokeAddress[size];
        }
    };
}

/*
 * Groups local-account entries under one classification and passes the group through Parcels,
 * nesting each child through NewsLocalNumberBean.CREATOR. Equality and hashing use only id.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsMoreLocalNumberBean implements Parcelable {
    public String id;
    public String name;
    public int status;
    public List<NewsLocalNumberBean> place_number_child_dto;
    // 不参与序列化
    public String background_url;

    public NewsMoreLocalNumberBean() {
    }

    /**
     * Reads the four parcelled fields in writer order; background_url is not among them and is
     * null after unparcelling.
     */
    protected NewsMoreLocalNumberBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        status = in.readInt();
        place_number_child_dto = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(status);
        // Each child is written by its own writeToParcel; a null list is written as a marker and
        // comes back as null.
        dest.writeTypedList(place_number_child_dto);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsMoreLocalNumberBean that = (NewsMoreLocalNumberBean) o;

        // Ids that are both null count as equal, consistent with hashCode returning 0 for them.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public static final Creator<NewsMoreLocalNumberBean> CREATOR = new Creator<NewsMoreLocalNumberBean>() {
        @Override
        public NewsMoreLocalNumberBean createFromParcel(Parcel in) {
            return new NewsMoreLocalNumberBean(in);
        }

        @Override
        public NewsMoreLocalNumberBean[] newArray(int size) {
            return new NewsMoreLocalNumberBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

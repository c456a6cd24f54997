/*
 * Holds one local-account entry as public fields and passes it through Parcels, both on its own
 * and inside NewsBean and NewsMoreLocalNumberBean lists. Identity is related_channel_id: equals
 * and hashCode ignore every other field, including id. toString returns id instead, so the printed
 * form and equality rest on different fields.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsLocalNumberBean implements Parcelable {
    public int category_id;
    public String name;
    public String url;
    public String related_channel_id;
    public String synopsis;
    public String share_url;
    public String channel_name;
    // 本地号跳转的url
    public String local_url;
    public boolean attention;
    public boolean push;
    //背景图路径
    public String background_url;

    public String id;

    /**
     * Fills only the name, related channel and jump URL; every other field stays at its default.
     */
    public NewsLocalNumberBean(String name, String related_channel_id, String local_url) {
        this.related_channel_id = related_channel_id;
        this.local_url = local_url;
        this.name = name;
    }
    public NewsLocalNumberBean() {
    }


    /**
     * Reads in the same order as writeToParcel; the two booleans each take one byte.
     */
    protected NewsLocalNumberBean(Parcel in) {
        category_id = in.readInt();
        name = in.readString();
        url = in.readString();
        related_channel_id = in.readString();
        synopsis = in.readString();
        share_url = in.readString();
        channel_name = in.readString();
        local_url = in.readString();
        attention = in.readByte() != 0;
        push = in.readByte() != 0;
        background_url = in.readString();
        id = in.readString();
    }

    public static final Creator<NewsLocalNumberBean> CREATOR = new Creator<NewsLocalNumberBean>() {
        @Override
        public NewsLocalNumberBean createFromParcel(Parcel in) {
            return new NewsLocalNumberBean(in);
        }

        @Override
        public NewsLocalNumberBean[] newArray(int size) {
            return new NewsLocalNumberBean[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category_id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(related_channel_id);
        dest.writeString(synopsis);
        dest.writeString(share_url);
        dest.writeString(channel_name);
        dest.writeString(local_url);
        dest.writeByte((byte) (attention ? 1 : 0));
        dest.writeByte((byte) (push ? 1 : 0));
        dest.writeString(background_url);
        dest.writeString(id);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsLocalNumberBean that = (NewsLocalNumberBean) o;

        // Beans whose related_channel_id values are both null count as equal; for example, two
        // beans with "12" and different names are equal and collapse to one entry in a HashSet.
        return related_channel_id != null ? related_channel_id.equals(that.related_channel_id) : that.related_channel_id == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same channel id gives the same hash, and null gives 0.
        return related_channel_id != null ? related_channel_id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns id as it stands, which is null for beans built with the three-argument
        // constructor unless id is set later.
        return id;
    }
}

/*
 * A channel tab model that can be parcelled, cloned and compared. equals and hashCode use only id,
 * and the two Parcel methods keep the same field order, so a field added to one must be added at
 * the same place in the other. clone relies on Object.clone and gives a shallow copy that shares
 * the same String objects. If Object.clone throws CloneNotSupportedException, clone prints it and
 * returns null, so callers must handle null.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.commone.callback.Copyable;

public class NewsTab implements Parcelable, Copyable {
    public String id;//栏目的ID
    public String name;//名称
    public String nav_type;// 0:资讯 1:专题 2:H5
    public String nav_parameter;//资讯传channel_id，专题传subject_id，H5传URL
    public boolean collapsed;//是否被折叠在“更多”板块中，false:没有
    public boolean selected;//是否待有推荐效果，false:没有
    public String code;//在二级城市时，表示父级ID
    public boolean enabled;//是否启用
    public String sort_number;
    public int tab_type;//14标题栏目的类型，（只读参数），每天一课=14
    public String share_url;//分享链接
    public String place_number_parent_name;//二级城市父级别名称

    /**
     * Sets only the name; every other field keeps its default of null, false or 0.
     */
    public NewsTab(String name) {
        this.name = name;
    }

    public NewsTab() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; each boolean is one byte, and any value
     * other than 0 means true.
     */
    protected NewsTab(Parcel in) {
        id = in.readString();
        name = in.readString();
        nav_type = in.readString();
        nav_parameter = in.readString();
        collapsed = in.readByte() != 0;
        selected = in.readByte() != 0;
        code = in.readString();
        enabled = in.readByte() != 0;
        sort_number = in.readString();
        tab_type = in.readInt();
        share_url = in.readString();
        place_number_parent_name=in.readString();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignored) {
            ThrowableExtension.printStackTrace(ignored);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewsTab newsTab = (NewsTab) o;
        // Tabs with the same id are equal even if name or flags differ, and two tabs with a null
        // id count as equal.
        return id != null ? id.equals(newsTab.id) : newsTab.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Shows only name, nav_type, nav_parameter, collapsed and enabled; id and the other fields
        // are left out.
        return "NewsTab{" +
                "name='" + name + '\'' +
                ", nav_type='" + nav_type + '\'' +
                ", nav_parameter='" + nav_parameter + '\'' +
                ", collapsed=" + collapsed +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly: six strings and bytes, then code,
        // enabled, sort_number, tab_type, share_url and place_number_parent_name.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nav_type);
        dest.writeString(nav_parameter);
        dest.writeByte((byte) (collapsed ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(code);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(sort_number);
        dest.writeInt(tab_type);
        dest.writeString(share_url);
        dest.writeString(place_number_parent_name);
    }

    public static final Creator<NewsTab> CREATOR = new Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel in) {
            return new NewsTab(in);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };
}

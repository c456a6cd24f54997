/*
 * A group of articles within a topic, with its id, name, a more-available flag and a check flag.
 * Only the four scalar fields go through a Parcel, so group_articles is null in a group rebuilt
 * from one, while toString still prints the list.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsTopicGroup implements Parcelable {
    public long group_id;//分组id
    public String group_name;//分组name
    public boolean group_has_more;//是否还有更多
    public boolean isCheck;
    /**
     * Not parcelled; it is null in any group rebuilt from a Parcel.
     */
    public List<NewsBean> group_articles;//稿件列表

    public NewsTopicGroup() {
    }

    /**
     * Reads the same four values in the order writeToParcel writes them; booleans are bytes where
     * any value other than 0 means true.
     */
    protected NewsTopicGroup(Parcel in) {
        group_id = in.readLong();
        group_name = in.readString();
        group_has_more = in.readByte() != 0;
        isCheck = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "NewsTopicGroup{" +
                "group_id=" + group_id +
                ", group_name='" + group_name + '\'' +
                ", group_has_more=" + group_has_more +
                ", isCheck=" + isCheck +
                ", group_articles=" + group_articles +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name and the two flags as bytes, and leaves out group_articles.
        dest.writeLong(group_id);
        dest.writeString(group_name);
        dest.writeByte((byte) (group_has_more ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public static final Creator<NewsTopicGroup> CREATOR = new Creator<NewsTopicGroup>() {
        @Override
        public NewsTopicGroup createFromParcel(Parcel in) {
            return new NewsTopicGroup(in);
        }

        @Override
        public NewsTopicGroup[] newArray(int size) {
            return new NewsTopicGroup[size];
        }
    };
}

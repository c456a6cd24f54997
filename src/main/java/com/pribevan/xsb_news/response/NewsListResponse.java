/*
 * Channel list payload: the channel, recommended and child local stations, banners, articles,
 * navigation tabs, station categories, a time stamp and an end flag. It implements Parcelable so
 * it can be passed between Android components. Only channel, channel_children, article_list,
 * app_nav, time_stamp and end are written and read. After a parcel round trip, recommend_list,
 * focus_list and local_number_classfication_names are null.
 */
package com.pribevan.xsb_news.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

public class NewsListResponse extends BaseResponse implements Parcelable {
    public NewsTab channel;
    public List<NewsLocalNumberBean> recommend_list;
    public List<NewsBeanBanner> focus_list;
    public List<NewsLocalNumberBean> channel_children;
    public List<NewsBean> article_list;
    public List<NewsTab> app_nav;
    public List<NewsMoreLocalNumberBean> local_number_classfication_names;
    public String time_stamp;
    public boolean end;

    public NewsListResponse() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Any mismatch makes the
     * later reads consume the wrong data.
     */
    protected NewsListResponse(Parcel in) {
        channel = in.readParcelable(NewsTab.class.getClassLoader());
        channel_children = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        article_list = in.createTypedArrayList(NewsBean.CREATOR);
        app_nav = in.createTypedArrayList(NewsTab.CREATOR);
        time_stamp = in.readString();
        // Any non-zero byte decodes as true.
        end = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 to say the parcel carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the read order in the Parcel constructor. The typed lists
        // need the element CREATORs used there.
        dest.writeParcelable(channel, flags);
        dest.writeTypedList(channel_children);
        dest.writeTypedList(article_list);
        dest.writeTypedList(app_nav);
        dest.writeString(time_stamp);
        // A boolean is written as a byte, 1 or 0.
        dest.writeByte((byte) (end ? 1 : 0));
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NewsListResponse> CREATOR = new Creator<NewsListResponse>() {
        @Override
        public NewsListResponse createFromParcel(Parcel in) {
            return new NewsListResponse(in);
        }

        @Override
        public NewsListResponse[] newArray(int size) {
            return new NewsListResponse[size];
        }
    };
}

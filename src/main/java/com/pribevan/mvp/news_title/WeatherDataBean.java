/*
 * Holds one day's weather values, the low and high temperature strings, the day, night and other
 * logo URLs and a details page URL, and makes them Parcelable. writeToParcel writes the six
 * strings in a fixed order, and the Parcel constructor reads them back in that same order. Adding
 * a field means changing both methods at the same position.
 */
package com.pribevan.mvp.news_title;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherDataBean implements Parcelable {

    public String high_tmp;//气温取最高气温
    public String low_tmp;
    public String weather_logo_url;
    public String h5_share_url;//天气详情地址
    public String weather_logo_day;//气象logo 日间
    public String weather_logo_night;//气象logo 夜间


    /**
     * Used by CREATOR; each read must stay in step with the write at the same position.
     */
    protected WeatherDataBean(Parcel in) {
        high_tmp = in.readString();
        low_tmp = in.readString();
        weather_logo_url = in.readString();
        h5_share_url = in.readString();
        weather_logo_day = in.readString();
        weather_logo_night = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(high_tmp);
        dest.writeString(low_tmp);
        dest.writeString(weather_logo_url);
        dest.writeString(h5_share_url);
        dest.writeString(weather_logo_day);
        dest.writeString(weather_logo_night);
    }

    public WeatherDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<WeatherDataBean> CREATOR = new Creator<WeatherDataBean>() {
        @Override
        public WeatherDataBean createFromParcel(Parcel in) {
            return new WeatherDataBean(in);
        }

        @Override
        public WeatherDataBean[] newArray(int size) {
            return new WeatherDataBean[size];
        }
    };
}

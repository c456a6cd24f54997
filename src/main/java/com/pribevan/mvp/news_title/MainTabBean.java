/*
 * Parcelable description of one main tab: its url, name, colours and icons, title-bar content,
 * search mode and weather display. The protected constructor reads fields in exactly the order
 * writeToParcel writes them, starting with url. CREATOR exposes that constructor to Android's
 * parcel machinery. Adding or moving a field means changing both methods in step, or every later
 * field reads the wrong bytes.
 */
package com.pribevan.mvp.news_title;

import android.os.Parcel;
import android.os.Parcelable;

public class MainTabBean implements Parcelable {
    public static final String MainTabBean_arg_key = "MainTabBean_arg_key";
    public String tabColor_select;

    public String tabColor_default;
    public String tabImg_default;
    public String tabImg_select;
    public String tabName;
    /**
     * Besides the tab's own address, url is the key NewsTitleUtils uses to find this tab's title
     * fragment.
     */
    public String url;
    /**
     * 0-普通文章
     * 1-新闻
     * 2-直播
     * 3-问政
     * 99-服务
     * 100-互联网
     */
    public int tabType;
    /**
     * 背景大图，若为空则用颜色填充
     */
    public String title_bg;
    /**
     * 标题栏名称
     */
    public String title_name;
    /**
     * 标题logo
     */
    public String title_ImgUrl;
    /**
     * 标题图标点击链接
     */
    public String title_url;
    /**
     * 标题栏左边logo
     */
    public String title_leftImgUrl;
    /**
     * 标题栏左边图标点击链接
     */
    public String title_leftUrl;
    /**
     * 标题右边logo
     */
    public String title_rightImgUrl;
    /**
     * 标题右边图标链接
     */
    public String title_rightUrl;
    /**
     * 标题右边文字
     */
    public String title_rightText;
    /**
     * 状态栏字体,0白色,1黑色
     */
    public boolean isStatusBarDark = true;
    /**
     * 搜索类型，0为站内搜索，1为站外搜索，其他为无搜索
     */
    public int searchType = -1;
    /*搜索栏字体颜色*/
    public String textColor;
    /*1-白色，2-黑色*/
    public int weatherAppearanceType;
    /*0-左上，1-右上，2-位置隐藏*/
    public int weatherLocation;
    /*天气数据，用于首头条栏目*/
    public WeatherDataBean weather;

    /**
     * The field defaults apply here: isStatusBarDark is true, and searchType is -1, which the
     * search comment counts as no search.
     */
    public MainTabBean() {
    }

    protected MainTabBean(Parcel in) {
        // url is read first because writeToParcel writes it first, even though it is declared
        // after the colour fields.
        url = in.readString();
        tabColor_select = in.readString();
        tabColor_default = in.readString();
        tabImg_default = in.readString();
        tabImg_select = in.readString();
        tabName = in.readString();
        tabType = in.readInt();
        title_bg = in.readString();
        title_name = in.readString();
        title_ImgUrl = in.readString();
        title_url = in.readString();
        title_leftImgUrl = in.readString();
        title_leftUrl = in.readString();
        title_rightImgUrl = in.readString();
        title_rightUrl = in.readString();
        title_rightText = in.readString();
        // The boolean travels as a byte, and any non-zero value reads back as true.
        isStatusBarDark = in.readByte() != 0;
        searchType = in.readInt();
        textColor = in.readString();
        weatherAppearanceType = in.readInt();
        weatherLocation = in.readInt();
        // The nested bean needs WeatherDataBean's class loader to be recreated; a null weather
        // written by writeParcelable reads back as null.
        weather = in.readParcelable(WeatherDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(tabColor_select);
        dest.writeString(tabColor_default);
        dest.writeString(tabImg_default);
        dest.writeString(tabImg_select);
        dest.writeString(tabName);
        dest.writeInt(tabType);
        dest.writeString(title_bg);
        dest.writeString(title_name);
        dest.writeString(title_ImgUrl);
        dest.writeString(title_url);
        dest.writeString(title_leftImgUrl);
        dest.writeString(title_leftUrl);
        dest.writeString(title_rightImgUrl);
        dest.writeString(title_rightUrl);
        dest.writeString(title_rightText);
        // Written as 1 or 0 to match the non-zero check in the reading constructor.
        dest.writeByte((byte) (isStatusBarDark ? 1 : 0));
        dest.writeInt(searchType);
        dest.writeString(textColor);
        dest.writeInt(weatherAppearanceType);
        dest.writeInt(weatherLocation);
        // The same flags are passed on, so the nested bean is written in the same context as this
        // one.
        dest.writeParcelable(weather, flags);
    }

    public static final Creator<MainTabBean> CREATOR = new Creator<MainTabBean>() {
        @Override
        public MainTabBean createFromParcel(Parcel in) {
            return new MainTabBean(in);
        }

        @Override
        public MainTabBean[] newArray(int size) {
            return new MainTabBean[size];
        }
    };

    @Override
    public String toString() {
        // Only tabName and textColor are printed; the other fields do not appear.
        return "MainTabBean{" +
                "tabName='" + tabName + '\'' +
                ", textColor='" + textColor + '\'' +
                '}';
    }
}

/*
 * Holds one feed item as public fields and passes it through Parcels. Several fields are lists of
 * other beans: banner_list and column_news_list nest NewsBean itself through CREATOR,
 * channel_children and local_number_classifications use NewsLocalNumberBean and
 * NewsMoreLocalNumberBean, and video_news_list uses CommunityVideoBean. A single writeToParcel
 * call therefore flattens the whole tree, and the Parcel constructor must read it back in the same
 * order. Two helpers pick the first picture URL and compute an image height-to-width ratio.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class NewsBean implements Parcelable {
    // 不参与序列化
    public List<NewsLocalNumberBean> recommend_list;
    //轮播
    public String banner_icon;
    public int banner_type;
    public String banner_url;
    public String title;                       //轮播标题
    /**
     * Nested NewsBeans are written and read with this class's own CREATOR, so the same field order
     * applies at every depth.
     */
    public List<NewsBean> banner_list;
    public String customImgWidth;
    public String customImgHeight;
    //本地号
    public List<NewsLocalNumberBean> channel_children;
    public List<NewsMoreLocalNumberBean> local_number_classifications;
    public String share_url;
    public long video_duration;
    public long video_size;
    public String video_url;
    public String id;
    public String mlf_id;

    /**
     * 订阅号名字
     */
    public String list_title;
    public List<String> list_pics;
    public String list_tag;
    public int list_type;//1:头条号2：图片3:全文/沉浸4:评论 5:视频 6:图文直播 25 活动
    public int doc_type; //0-普通稿件  1-专题 2-打开url
    public String url;
    public int fixed_number; //    1 为 固定条目
    public String original_id;
    public String src_metadata_id;
    public boolean like_enabled; // 是否点赞 true点赞了
    public int comment_level; // 是否关闭评论 0：关闭 1：开启
    public String channel_id;
    public String channel_name;

    /**
     * 父频道名，如果有，后面用于在收稿箱中显示
     */
    public String channel_code;
    public String category_code;
    public String source_channel_id;
    public String doc_title;
    public String summary;
    public String web_link;
    public String sort_number;// 排序号
    public long published_at;// 发行时间
    public String tenant_id;
    //阅读数
    public long read_count = -1;
    //精确阅读数
    public String read_count_general;
    public String like_count_general;
    public String comment_count_general;
    //评论数
    public long comment_count = -1;
    //点赞数
    public long like_count = -1;
    //活动-开始时间
    public long activity_start;
    // 结束时间
    public long activity_end;
    /**
     * activity_status and live_status both default to -1, which lies outside each listed range, so
     * an unset bean matches none of the documented states.
     */
    public int activity_status = -1;// 活动的状态（1:未开始 2:进行中 3:已结束）
    public int live_status = -1;// 直播的状态（0:未开始 1:视频直播 2:图文直播 3:直播结束）
    public String subtitle;
    //活动-地点名
    public String remark;
    public List<NewsBean> column_news_list;
    public List<CommunityVideoBean> video_news_list;
    //报名人数
    public String activity_register_count;

    //地点名
    public String place_number_name;
    public String live_notice;

    public int mark_read;//标识该稿件状态,0：未读，1：已读
    public int video_pos;

    public String carousel_img_width;//poster 宽
    public String carousel_img_height;//poster 高
    /**
     * 稿件分组 分组名字
     */
    public String group_name;

    public long group_Id;


    /**
     * Sets only the list type and title; every other field keeps its default, including the -1
     * counters and null lists.
     */
    public NewsBean(int listType, String listTitle) {
        list_type = listType;
        list_title = listTitle;
    }

    public NewsBean() {

    }

    /**
     * Reads in the exact order of writeToParcel. Lists come back through createTypedArrayList,
     * which returns null when the writer stored a null list, so null and empty lists both keep
     * their form across the round trip. recommend_list is never read and is null after
     * unparcelling.
     */
    protected NewsBean(Parcel in) {
        banner_icon = in.readString();
        banner_type = in.readInt();
        banner_url = in.readString();
        title = in.readString();
        banner_list = in.createTypedArrayList(CREATOR);
        customImgWidth = in.readString();
        customImgHeight = in.readString();
        channel_children = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        local_number_classifications = in.createTypedArrayList(NewsMoreLocalNumberBean.CREATOR);
        share_url = in.readString();
        video_duration = in.readLong();
        video_size = in.readLong();
        video_url = in.readString();
        id = in.readString();
        mlf_id = in.readString();
        list_title = in.readString();
        // A plain string list, paired with writeStringList in the writer rather than a typed list.
        list_pics = in.createStringArrayList();
        list_tag = in.readString();
        list_type = in.readInt();
        doc_type = in.readInt();
        url = in.readString();
        fixed_number = in.readInt();
        original_id = in.readString();
        src_metadata_id = in.readString();
        like_enabled = in.readByte() != 0;
        comment_level = in.readInt();
        channel_id = in.readString();
        channel_name = in.readString();
        channel_code = in.readString();
        category_code = in.readString();
        source_channel_id = in.readString();
        doc_title = in.readString();
        summary = in.readString();
        web_link = in.readString();
        sort_number = in.readString();
        published_at = in.readLong();
        tenant_id = in.readString();
        read_count = in.readLong();
        comment_count = in.readLong();
        like_count = in.readLong();
        activity_start = in.readLong();
        activity_end = in.readLong();
        activity_status = in.readInt();
        live_status = in.readInt();
        subtitle = in.readString();
        remark = in.readString();
        column_news_list = in.createTypedArrayList(CREATOR);
        video_news_list = in.createTypedArrayList(CommunityVideoBean.CREATOR);
        read_count_general = in.readString();
        like_count_general = in.readString();
        comment_count_general = in.readString();
        activity_register_count = in.readString();
        place_number_name = in.readString();
        live_notice = in.readString();
        mark_read = in.readInt();
        video_pos = in.readInt();
        carousel_img_width = in.readString();
        carousel_img_height = in.readString();
        group_name = in.readString();
        group_Id = in.readLong();
    }


    /**
     * Used for this class's own nested lists as well as by the framework, so a change to the field
     * order affects every level of the tree.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    public String getListTag() {
        return list_tag;
    }


    /**
     * Returns only the first URL in list_pics, or null when the list is null or empty; later
     * entries are ignored.
     */
    public String getImagePic() {
        if (list_pics != null) {
            if (list_pics.size() == 0)
                return null;
            return list_pics.get(0);
        }
        return null;
    }

    public String getListTitle() {
        return list_title;
    }

    /**
     * Works only on its arguments, not on this bean's fields with the same names, so the caller
     * chooses which width and height pair to measure.
     */
    public float getHeightWidthProportion(String customImgWidth, String customImgHeight) {
        try {
            // Null or empty input returns -1 early; text that is not a number throws inside
            // parseFloat, and the catch also returns -1.
            if (TextUtils.isEmpty(customImgWidth) || TextUtils.isEmpty(customImgHeight))
                return -1;
            float width = Float.parseFloat(customImgWidth);
            float height = Float.parseFloat(customImgHeight);
            // Rounds height/width to four decimals: width "3" and height "2" give 0.6666667, times
            // 10000 is 6666.667, Math.round makes 6667, and dividing by 10000 gives 0.6667.
            return Math.round(height / width * 10000) / (float) 10000;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(banner_icon);
        dest.writeInt(banner_type);
        dest.writeString(banner_url);
        dest.writeString(title);
        dest.writeTypedList(banner_list);
        dest.writeString(customImgWidth);
        dest.writeString(customImgHeight);
        dest.writeTypedList(channel_children);
        dest.writeTypedList(local_number_classifications);
        dest.writeString(share_url);
        dest.writeLong(video_duration);
        dest.writeLong(video_size);
        dest.writeString(video_url);
        dest.writeString(id);
        dest.writeString(mlf_id);
        dest.writeString(list_title);
        dest.writeStringList(list_pics);
        dest.writeString(list_tag);
        dest.writeInt(list_type);
        dest.writeInt(doc_type);
        dest.writeString(url);
        dest.writeInt(fixed_number);
        dest.writeString(original_id);
        dest.writeString(src_metadata_id);
        // Encoded as one byte, 1 or 0, matching the readByte() != 0 check in the constructor.
        dest.writeByte((byte) (like_enabled ? 1 : 0));
        dest.writeInt(comment_level);
        dest.writeString(channel_id);
        dest.writeString(channel_name);
        dest.writeString(channel_code);
        dest.writeString(category_code);
        dest.writeString(source_channel_id);
        dest.writeString(doc_title);
        dest.writeString(summary);
        dest.writeString(web_link);
        dest.writeString(sort_number);
        dest.writeLong(published_at);
        dest.writeString(tenant_id);
        dest.writeLong(read_count);
        dest.writeLong(comment_count);
        dest.writeLong(like_count);
        dest.writeLong(activity_start);
        dest.writeLong(activity_end);
        dest.writeInt(activity_status);
        dest.writeInt(live_status);
        dest.writeString(subtitle);
        dest.writeString(remark);
        // writeTypedList writes each element with its own writeToParcel, so column_news_list
        // recurses into NewsBean and video_news_list into CommunityVideoBean.
        dest.writeTypedList(column_news_list);
        dest.writeTypedList(video_news_list);
        dest.writeString(read_count_general);
        dest.writeString(like_count_general);
        dest.writeString(comment_count_general);
        dest.writeString(activity_register_count);
        dest.writeString(place_number_name);
        dest.writeString(live_notice);
        dest.writeInt(mark_read);
        dest.writeInt(video_pos);
        dest.writeString(carousel_img_width);
        dest.writeString(carousel_img_height);
        dest.writeString(group_name);
        dest.writeLong(group_Id);
    }
}

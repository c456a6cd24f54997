/*
 * Holds one community post as public fields and carries it between Android components as a
 * Parcelable. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them, and CREATOR is how the framework rebuilds instances, including when NewsBean
 * unpacks its video_news_list. getVideoTime turns the duration text into seconds, using -1 for
 * anything it cannot parse.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CommunityVideoBean implements Parcelable {

    public String id;//id

    public String thread_title;//标题

    public int thread_type;//问题 1 视频

    public String thread_content;//内容

    public String thread_pic;//封面图

    public String attachments;//附件

    public String account_id;//发帖人id

    public String account_name;//发帖人昵称

    public String portrait;//头像

    public String forum_id;//论坛ID

    public long like_count;//点赞数

    public long fake_like_count;//虚假点赞数

    public long comment_count;//评论数

    public int read_count;//阅读数

    public long fake_read_count;//虚假阅读数

    public String location_name;//地理位置

    public int comment_option;//评论级别 0

    public int like_option;//赞的级别 0

    public String video_url;//视频url

    public long created_at;//创建时间

    public long updated_at;//更新时间

    public String tenant_id;

    public String share_url;//分享url

    public boolean is_like;//是否已经点过赞

    public String pic;//视频截图

    public String cover;//封面  小图

    public String sort_rank;//图片排序

    public long video_size;//视频大小

    /**
     * Kept as text; getVideoTime is the only shown code that turns it into a number.
     */
    public String duration;//时间 多少秒

    /**
     * 获取视频时长,秒为单位
     */
    public long getVideoTime() {
        // Null and "" both return -1 before any parsing, so callers get one value for a missing
        // duration.
        if (TextUtils.isEmpty(duration))
            return -1;
        // "90" gives 90, while "1.5" or "1:30" make Long.parseLong throw and fall to the catch,
        // which also returns -1.
        try {
            return Long.parseLong(duration);
        } catch (Exception e) {
            return -1;
        }
    }

    public CommunityVideoBean() {
    }

    /**
     * Must read values in the same order and with the same widths as writeToParcel; read_count is
     * an int but fake_read_count is a long on both sides, and any mismatch shifts every later
     * field.
     */
    protected CommunityVideoBean(Parcel in) {
        id = in.readString();
        thread_title = in.readString();
        thread_type = in.readInt();
        thread_content = in.readString();
        thread_pic = in.readString();
        attachments = in.readString();
        account_id = in.readString();
        account_name = in.readString();
        portrait = in.readString();
        forum_id = in.readString();
        like_count = in.readLong();
        fake_like_count = in.readLong();
        comment_count = in.readLong();
        read_count = in.readInt();
        fake_read_count = in.readLong();
        location_name = in.readString();
        comment_option = in.readInt();
        like_option = in.readInt();
        video_url = in.readString();
        created_at = in.readLong();
        updated_at = in.readLong();
        tenant_id = in.readString();
        share_url = in.readString();
        // Booleans travel as a single byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        is_like = in.readByte() != 0;
        pic = in.readString();
        cover = in.readString();
        sort_rank = in.readString();
        video_size = in.readLong();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(thread_title);
        dest.writeInt(thread_type);
        dest.writeString(thread_content);
        dest.writeString(thread_pic);
        dest.writeString(attachments);
        dest.writeString(account_id);
        dest.writeString(account_name);
        dest.writeString(portrait);
        dest.writeString(forum_id);
        dest.writeLong(like_count);
        dest.writeLong(fake_like_count);
        dest.writeLong(comment_count);
        dest.writeInt(read_count);
        dest.writeLong(fake_read_count);
        dest.writeString(location_name);
        dest.writeInt(comment_option);
        dest.writeInt(like_option);
        dest.writeString(video_url);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeString(tenant_id);
        dest.writeString(share_url);
        dest.writeByte((byte) (is_like ? 1 : 0));
        dest.writeString(pic);
        dest.writeString(cover);
        dest.writeString(sort_rank);
        dest.writeLong(video_size);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Called by the framework and by Parcel.createTypedArrayList to rebuild instances; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<CommunityVideoBean> CREATOR = new Creator<CommunityVideoBean>() {
        @Override
        public CommunityVideoBean createFromParcel(Parcel in) {
            return new CommunityVideoBean(in);
        }

        @Override
        public CommunityVideoBean[] newArray(int size) {
            return new CommunityVideoBean[size];
        }
    };
}

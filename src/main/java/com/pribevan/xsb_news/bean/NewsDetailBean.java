/*
 * Holds an article's detail data on top of NewsBean and carries part of it through a Parcel. The
 * Parcel constructor reads the NewsBean part through super and then its own fields, in exactly the
 * order writeToParcel writes them. Adding a field therefore means adding it at the same position
 * in both methods, or every later field is read wrongly. Only part of the data travels:
 * illustration, down_illustration, head_illustration, article_video_rels, album_image_list and
 * hot_comments are not written, so they come back null after a round trip.
 * NewsDetailBeanVideoAlbum instances count as equal when their id matches.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailBean extends NewsBean implements Parcelable {
    public boolean followed;//是否关注
    public boolean liked;//是否喜欢
    public String subject_pic; //头图
    public String article_pic; //头图
    public String subject_focus_url;//文章详情专题关注图链接(跳转地址)
    public String subject_focus_image;//文章详情专题关注图
    public String subject_focus_description;//文章详情专题关注语
    public String source;//来源
    public String author;//作者
    public String content;//正文
    public long read_count_config;//阅读数配置
    public long like_count_config;//喜欢数配置
    public List<NewsBean> related_news;//相关新闻
    public List<NewsBean> related_subjects;//相关专题
    public List<NewsTopicGroup> subject_groups;//专题信息
    public String subject_focusl_url;//文章详情专题关注图
    public int pageType;//页面样式类型
    public List<String> content_js_list;//正文部分需要添加的js动态加载
    public List<String> content_css_list;//正文部分需要添加的css动态加载
    /**
     * Defaults to true for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with the stored byte.
     */
    public boolean support_share = true; // 是否支持分享
    public long play_count;//播放数
    public String play_count_general;//播放数(字符串类型)
    public String other_type;//1.纯文章 2.编辑直播 3.热点追踪  (other_type 值为null时，请直接使用type作为type)
    public String type_play_conabstract;//每日一题播放视频【1视频 2音频】
    public String conabstract;//视频时长【单位秒】
    public IllustrationBean illustration;//对应html中{{headillustrationkeys}}去处理对应的html样式数据，
    public List<IllustrationBean> down_illustration;//对应html中{{downillustrationkeys}}去处理对应的html样式数据，
    public List<IllustrationBean> head_illustration;//头部插图在内容中替换下对应名称
    /*
      视频列表
     */
    public List<NewsDetailBeanVideoAlbum> article_video_rels;
    public List<String> article_video_album;// 视频列表附件聚合码array
    public List<NewsPhoto> album_image_list;//图片合辑
    public String subtitle;
    public String live_url;

    public NewsDetailBean() {
    }
    public List<NewsCommentBean> hot_comments;//热门评论
    /*
     视频
     */
    public static class NewsDetailBeanVideoAlbum{
        public String id;//文稿详情的ID 跟视频稿件非同一个ID
        public long duration;//视频时长
        public String video_title;//视频标题
        public String channel_article_id;// 稿件的news_id
        public String   audio_video_id;// 视频附件聚合码
        public String   video_url;// 视频播放链接
        public long   video_size;//视频大小，单位字节
        public String comment_count_general;//评论条数
        public long  comment_count;
        public List<NewsCommentBean> hot_comments;//热门评论
        public int comment_level=1;
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewsDetailBeanVideoAlbum album = (NewsDetailBeanVideoAlbum) o;
            // Two entries whose id is null also count as equal.
            return id != null ? id.equals(album.id) : album.id == null;
        }

        @Override
        public int hashCode() {
            // Matches equals by hashing only id, with 0 for a null id.
            return id != null ? id.hashCode() : 0;
        }
    }

    /**
     * Plain data for one illustration entry. It has no Parcel support, and the detail bean does
     * not parcel any illustration fields.
     */
    public static class IllustrationBean{
         public int id;//ID
         public int tenant_id;//租户ID
         public String name;//名称
         public String image_url; //链接
         public String relation_data; // 该值类似于{{headillustrationkeys}}, 对应html中{{headillustrationkeys}}去处理对应的html样式数据
         public int type; //1:PC ; 2:移动
         public int status; //状态  1启用 2停用
         public long created_at;//创建时间
         public String created_by;//创建人
         public long updated_at;//更新时间
         public String updated_by;//更新人
         public boolean deleted;//是否删除 true 是  false 否
    }

    /**
     * Reads fields in writeToParcel's order, not in the order they are declared, e.g.
     * subject_focus_url comes last. Each boolean is one byte, and any value other than 0 means
     * true.
     */
    protected NewsDetailBean(Parcel in) {
        super(in);
        followed = in.readByte() != 0;
        liked = in.readByte() != 0;
        article_pic = in.readString();
        source = in.readString();
        author = in.readString();
        content = in.readString();
        read_count_config = in.readLong();
        like_count_config = in.readLong();
        // A list written as null comes back null from createTypedArrayList, not as an empty list.
        related_news = in.createTypedArrayList(NewsBean.CREATOR);
        related_subjects = in.createTypedArrayList(NewsBean.CREATOR);
        // NewsTopicGroup does not parcel group_articles, so groups rebuilt here have null article
        // lists.
        subject_groups = in.createTypedArrayList(NewsTopicGroup.CREATOR);
        subject_focus_description = in.readString();
        subject_focus_image = in.readString();
        subject_pic = in.readString();
        subject_focusl_url = in.readString();
        live_url=in.readString();
        pageType = in.readInt();
        content_js_list = in.createStringArrayList();
        content_css_list = in.createStringArrayList();
        support_share = in.readByte() != 0;
        article_video_album=in.createStringArrayList();
        play_count=in.readLong();
        play_count_general=in.readString();
        other_type=in.readString();
        conabstract=in.readString();
        subtitle=in.readString();
        type_play_conabstract=in.readString();
        subject_focus_url=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The NewsBean part must be written first, because the Parcel constructor reads it first
        // through super(in).
        super.writeToParcel(dest, flags);
        // Booleans are written as one byte each, 1 or 0, to match the readByte() != 0 checks.
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeString(article_pic);
        dest.writeString(source);
        dest.writeString(author);
        dest.writeString(content);
        dest.writeLong(read_count_config);
        dest.writeLong(like_count_config);
        dest.writeTypedList(related_news);
        dest.writeTypedList(related_subjects);
        dest.writeTypedList(subject_groups);
        dest.writeString(subject_focus_description);
        dest.writeString(subject_focus_image);
        dest.writeString(subject_pic);
        dest.writeString(subject_focusl_url);
        dest.writeString(live_url);
        dest.writeInt(pageType);
        dest.writeStringList(content_js_list);
        dest.writeStringList(content_css_list);
        dest.writeByte((byte) (support_share ? 1 : 0));
        dest.writeStringList(article_video_album);
        dest.writeLong(play_count);
        dest.writeString(play_count_general);
        dest.writeString(other_type);
        dest.writeString(conabstract);
        dest.writeString(subtitle);
        dest.writeString(type_play_conabstract);
        dest.writeString(subject_focus_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this creator. It rebuilds the bean through the Parcel constructor, and
     * newArray allocates typed arrays.
     */
    public static final Creator<NewsDetailBean> CREATOR = new Creator<NewsDetailBean>() {
        @Override
        public NewsDetailBean createFromParcel(Parcel in) {
            return new NewsDetailBean(in);
        }

        @Override
        public NewsDetailBean[] newArray(int size) {
            return new NewsDetailBean[size];
        }
    };
}

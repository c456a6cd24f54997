/*
 * Holds one comment, plus optional fields describing the parent it replies to. Unlike the other
 * beans here it is not Parcelable. Equality and hashing use only id, so two instances with the
 * same id count as the same comment in sets, maps and list lookups, whatever their other fields
 * hold.
 */
package com.pribevan.xsb_news_common.bean;

public class NewsCommentBean {
    public String id;
    public String mlf_id;
    public String channel_article_id;
    public String portrait_url;
    public String content;
    public String nick_name;
    /**
     * Starts at -1 rather than 0 when the count is never set.
     */
    public long like_count = -1;
    public boolean liked;
    public long created_at;
    public String account_id;
    public int account_type;
    // 二级评论
    //父内容-是否有效
    public boolean own;
    //父内容-ID
    public String parent_id;
    //父内容-状态
    public int parent_status;
    //父内容-时间
    public long parent_created_at;
    //父内容-内容
    public String parent_content;
    //父内容-头像url
    public String parent_portrait_url;
    //父内容-昵称
    public String parent_nick_name;
    //后台已采用，已被删除
    public boolean parent_own;
    //父用户-账号Id
    public String parent_account_id;
    //父用户-账号类型
    public int parent_account_type;
    //父内容-点赞数
    public long parent_like_count;
    public boolean parent_liked;

    //频道ID
    public String channel_id;
    public String channel_name;
    //精确阅读数
    public String read_count_general;
    //精确点赞数
    public String like_count_general;
    //精确回复数
    public String comment_count_general;

    public String url;
    public String video_url;
    public String sort_number;// 排序号
    public String remark;
    public int status;
    public String title;
    public boolean isLastOne;//是否是最后一条评论

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsCommentBean that = (NewsCommentBean) o;

        // Two comments whose ids are both null are equal; hashCode returns 0 for them, which keeps
        // equals and hashCode consistent.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}

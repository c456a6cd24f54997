package com.pribevan.api;

import com.core.network.BaseTask;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.mvp.news_title.WeatherDataBean;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_news.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetWeatherDataRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.request.NewsHorizontalListRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;

/**
 * 新闻模块的接口
 */
public interface NewsApi {

    /**
     * 地方号分类列表
     */
    @GET("local_number/classification_list")
    BaseTask<RT<NewsMoreLocalNumberResponse>> getMoreLocalNumber();

    /**
     * 关注、取消关注地方号
     */
    @POST("local_number/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);

    /**
     * 打开、关闭地方号推送
     */
    @POST("local_number/push")
    BaseTask<RT<BaseResponse>> pushLocalNumber(PushLocalNumberRequest request);

    /**
     * 批量设置地方号推送
     */
    @POST("local_number/push_list")
    BaseTask<RT<BaseResponse>> pushList(AttentionLocalNumberRequest request);

    /**
     * 地方号的新闻列表
     */
    @GET("local_number/article_list")
    BaseTask<RT<NewsListResponse>> getDiangHaoNewsList(NewsListRequest request);

    /**
     * 地方号的新闻列表：下拉刷新
     */
    @GET("local_number/article_list")
    BaseTask<RT<NewsListResponse>> refreshDiangHaoNewsList(NewsListRequest request);

    /**
     * 地方号的新闻列表：加载更多（start 为上一页最后一条）
     */
    @GET("local_number/article_list")
    BaseTask<RT<NewsListResponse>> loadMoreDiangHaoNewsList(NewsListRequest request);

    /**
     * 频道列表：已订阅和未订阅的频道
     */
    @GET("channel/list")
    BaseTask<RT<NewsTabResponse>> getNewsTab();

    /**
     * 保存频道订阅
     */
    @POST("channel/batch_subscribe")
    BaseTask<RT<BaseResponse>> batchSubscribe(BatchSubscribeRequest request);

    /**
     * 频道的新闻列表
     */
    @GET("article/list")
    BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request);

    /**
     * 频道的新闻列表：下拉刷新
     */
    @GET("article/list")
    BaseTask<RT<NewsListResponse>> refreshNewsList(NewsListRequest request);

    /**
     * 频道的新闻列表：加载更多（start 为上一页最后一条）
     */
    @GET("article/list")
    BaseTask<RT<NewsListResponse>> loadMoreNewsList(NewsListRequest request);

    /**
     * 资讯标签（channel_code）的新闻列表
     */
    @GET("article/tag_list")
    BaseTask<RT<NewsListResponse>> getTagNewsList(NewsListRequest request);

    /**
     * 资讯标签的新闻列表：下拉刷新
     */
    @GET("article/tag_list")
    BaseTask<RT<NewsListResponse>> refreshTagNewsList(NewsListRequest request);

    /**
     * 资讯标签的新闻列表：加载更多（start 为上一页最后一条）
     */
    @GET("article/tag_list")
    BaseTask<RT<NewsListResponse>> loadMoreTagNewsList(NewsListRequest request);

    /**
     * 直播频道的列表
     */
    @GET("article/live_list")
    BaseTask<RT<NewsLiveTabFragmentResponse>> getNewsLiveTabList(NewsLiveTabRequest request);

    /**
     * 新闻详情
     */
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest request);

    /**
     * 收藏、取消收藏稿件
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectNews(NewsDetailZanOrCollectionRequest request);

    /**
     * 点赞稿件
     */
    @POST("article/like")
    BaseTask<RT<BaseResponse>> likeNews(NewsDetailZanOrCollectionRequest request);

    /**
     * 上报稿件的阅读时长
     */
    @POST("article/read_time")
    BaseTask<RT<BaseResponse>> createRequest(ReadTimeRequest request);

    /**
     * 专题分组的新闻列表
     */
    @GET("subject/group_article_list")
    BaseTask<RT<NewsListResponse>> getNewsTopicListGroup(NewsDetailTopicListRequest request);

    /**
     * 专题（只有一个分组时）的新闻列表
     */
    @GET("subject/article_list")
    BaseTask<RT<NewsListResponse>> getTopicNewsList(NewsDetailTopicListRequest request);

    /**
     * 专题更多页：某个分组的新闻列表
     */
    @GET("subject/group_article_list")
    BaseTask<RT<NewsListResponse>> getGroupNewsList(NewsDetailTopicListRequest request);

    /**
     * 视频专辑中播放某个视频
     */
    @GET("article/video_album")
    BaseTask<RT<BaseResponse>> createRequest(GetNewsVideoPlayRequest request);

    /**
     * 横版列表
     */
    @GET("article/horizontal_list")
    BaseTask<RT<NewsHorizontalListResponse>> getHorizontalMessageList(NewsHorizontalListRequest request);

    /**
     * 稿件的评论列表
     */
    @GET("comment/list")
    BaseTask<RT<NewsCommentResponse>> getCommentList(GetNewsCommentRequest request);

    /**
     * 发表评论或回复评论
     */
    @POST("comment/create")
    BaseTask<RT<BaseResponse>> submitNewsComment(GetNewsCommentRequest request);

    /**
     * 评论点赞
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> createRequest(GetNewsCommentZanRequest request);

    /**
     * 删除自己的评论
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest request);

    /**
     * 社区视频列表
     */
    @GET("forum/thread/list")
    BaseTask<RT<CommunityVideoListResponse>> createRequest(CommunityVideoListRequest request);

    /**
     * 社区动态或评论点赞
     */
    @POST("forum/like")
    BaseTask<RT<BaseResponse>> communityZan(CommunityZanRequest request);

    /**
     * 社区动态的评论列表
     */
    @GET("forum/comment/list")
    BaseTask<RT<NewsCommentResponse>> getCommunityCommentList(GetNewsCommentRequest request);

    /**
     * 评论社区动态
     */
    @POST("forum/comment/create")
    BaseTask<RT<BaseResponse>> submitCommunityComment(CommunityCommentRequest request);

    /**
     * 发布视频时可选的位置列表
     */
    @GET("forum/location_list")
    BaseTask<RT<SubmitCommunityAddressResponse>> getLocationList();

    /**
     * 屏蔽动态的发布者（不感兴趣）
     */
    @POST("forum/pull_black")
    BaseTask<RT<BaseResponse>> pullBlack(PullBlackRequest request);

    /**
     * 举报动态
     */
    @POST("forum/report")
    BaseTask<RT<BaseResponse>> reportVideo(ReportVideoRequest request);

    /**
     * 本地频道：按经纬度定位的城市及其栏目
     */
    @GET("area/local")
    BaseTask<RT<OtherCityListResponse>> getLocalTab(LocalFragmentRequest request);

    /**
     * 本地频道：指定城市（area_id）的栏目
     */
    @GET("area/local")
    BaseTask<RT<OtherCityListResponse>> getAreaLocalTab(LocalFragmentRequest request);

    /**
     * 可切换的城市列表
     */
    @GET("area/city_list")
    BaseTask<RT<OtherCityListResponse>> getOtherCityList();

    /**
     * 下级区县的栏目
     */
    @GET("area/subordinate_list")
    BaseTask<RT<OtherCityListResponse>> getSubordinateTab(GetNewsLocalTabRequest request);

    /**
     * 下级区县栏目的本地缓存，只用它的缓存键读写，不请求
     */
    @GET("area/subordinate_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    BaseTask<RT<OtherCityListResponse>> getSubordinateTabCache(GetNewsLocalTabRequest request);

    /**
     * 频道的天气
     */
    @GET("weather/info")
    BaseTask<RT<WeatherDataBean>> getWeatherData(GetWeatherDataRequest request);

    /**
     * 搜索页的热搜词
     */
    @GET("search/hot")
    BaseTask<RT<NewsHotSearchResponse>> getSearchHot();

    /**
     * 输入中的关键字联想词
     */
    @GET("search/keyword_list")
    BaseTask<RT<NewsHotSearchResponse>> getKeyWordList(NewsKeyWordSearchRequest request);

    /**
     * 地方号搜索：关键字联想词
     */
    @GET("local_number/keyword_list")
    BaseTask<RT<NewsHotSearchResponse>> getLocalNumberKeyWordList(NewsKeyWordSearchRequest request);

    /**
     * 关键字搜索稿件（from 为已加载条数）
     */
    @GET("search/list")
    BaseTask<RT<NewsListResponse>> keyWordSearch(NewsKeyWordSearchRequest request);

    /**
     * 搜索条件：类型、频道、时间
     */
    @GET("search/conditions")
    BaseTask<RT<GetSearchConditionsResponse>> getSearchConditions();
}

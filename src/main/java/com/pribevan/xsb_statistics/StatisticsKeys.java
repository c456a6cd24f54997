/*
 * Holds the string keys used as parameter names in event maps. Each constant's value is the
 * literal name written into the params that EventBuilder collects and Analytics sends. Within this
 * package only PAGE_TYPE and SE_NAME are referenced: the EventBuilder constructor writes PAGE_TYPE
 * and reportPage reads it, while reportPage overwrites SE_NAME.
 */
package com.pribevan.xsb_statistics;

/**
 * A final class holding only static constants, so it is used purely through its fields.
 */
public final class StatisticsKeys {
    /**
     * ============以下为基本属性===============
     */
    public static final String CLICK_BUTTON_TYPE = "clickButtonType";
    public static final String OPERATION_TYPE = "operationType";
    public static final String SHARE_TYPE = "shareType";
    public static final String SE_ACTION = "se_action";
    public static final String SHARE_CLASS = "shareClass";
    public static final String COMMENT_TYPE = "commentType";
    public static final String SUPPORT_TYPE = "supportType";
    public static final String IS_HOT_WORD_USED = "isHotWordUsed";
    public static final String IS_HISTORY_WORD_USED = "isHistoryWordUsed";
    public static final String SORT_TYPE = "sortType";
    /**
     * ============以下为栏目属性===============
     */
    public static final String CLASS_ID = "classID";
    public static final String CLASS_NAME = "className";
    public static final String REFER_CLASS_ID = "referClassID";
    public static final String REFER_CLASS_NAME = "referClassName";
    /**
     * ============以下为基本页面属性===============
     */
    public static final String EVENT_DURATION = "event_duration";
    /**
     * ============以下为用户属性===============
     */
    public static final String FIRST_TIME_FLAG = "$is_first_time";
    public static final String RESUME_FROM_BACKGROUND = "resume_from_background";//从后台进入

    /**
     * ===========================以下是维度===============================
     */
    //tab栏
    public static final String CLICK_TAB_NAME = "clickTabName";// tab按钮点击

    public static final String ELEMENT_STATUS = "elementStatus"; //推广状态
    /**
     * The utm_ keys use the common campaign-tagging parameter names, lowercase with underscores,
     * unlike the camelCase keys around them.
     */
    public static final String UTM_CAMPAIGN = "utm_campaign"; //推广类别

    public static final String UTM_SOURCE = "utm_source"; //推广渠道

    public static final String UTM_MEDIUM = "utm_medium";//推广媒介

    public static final String UTM_TERM = "utm_term";

    public static final String UTM_CONTENT = "utm_content";//推广内容

    /**
     * reportPage always overwrites this key with the event category, so a value put into a builder
     * under se_name never reaches the trackers.
     */
    public static final String SE_NAME = "se_name";//事件名称

    public static final String NEWS_ID = "newsID";// 新闻id

    public static final String SE_OBJECT_ID = "se_objectID";

    public static final String SELF_NEWS_ID = "selfNewsID";// 自媒体新闻id

    public static final String SE_SELF_OBJECT_ID = "se_selfObjectID";

    /**
     * EventBuilder's constructor stores its property argument under this key, and reportPage reads
     * it back as the page type for the Daily page event.
     */
    public static final String PAGE_TYPE = "pageType";//页面类型

    /**
     * Plain keys and se_ prefixed keys are different strings, e.g. pageType and se_pageType, so a
     * value stored under one is not found under the other.
     */
    public static final String SE_PAGE_TYPE = "se_pageType";//页面类型

    public static final String OBJECT_TYPE = "objectType";

    public static final String SE_OBJECT_TYPE = "se_objectType";

    public static final String SE_ILURL = "se_ilurl";
    public static final String SEARCH_WORD = "searchWord";// 搜索词
    public static final String SE_SEARCH_WORD = "se_searchWord";// 搜索词

    /**
     * Keys are case-sensitive, so userID here and the userid key that trackEventWithMode writes
     * are separate entries.
     */
    public static final String USER_ID = "userID"; // 用户id
    public static final String NEWS_TITLE = "newsTitle";// 新闻标题
    public static final String SE_OBJECT_SHORT_NAME = "se_objectShortName";

    public static final String SELF_CHANNEL_ID = "selfChannelID";// 自媒体栏目id
    public static final String SE_CLASS_ID = "se_classID";// 栏目id

    public static final String CHANNEL_NAME = "channelName";// 栏目名称
    public static final String SE_CLASS_SHORT_NAME = "se_classShortName";// 栏目简称

    public static final String TASK_NAME = "taskName"; //任务名称
    public static final String TASK_ID = "taskID";     //任务id
    public static final String SERVICE_ID = "serviceID";//服务id
    public static final String SERVICE_NAME = "serviceName"; //服务名称

    public static final String LOGIN_TYPE = "loginType";//登录方式
    public static final String SIGN_UP_TYPE = "signUpType";//注册方式
    public static final String RELATED_CONTENT_CLICK_TYPE = "relatedContentClickType";//关联内容点击方式
}
